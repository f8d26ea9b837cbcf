/*
 * Lists inbox messages in a RecyclerView, showing title, date and body per row, bold with a dot
 * for unread ones and an icon chosen by message type. Tapping a row marks the message read in
 * MembershipDatabase and then opens it through FragmentNavigator, using the context and fragment
 * manager given to the constructor.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import database.MembershipDatabase;

import butterknife.BindView;
import butterknife.ButterKnife;

import hk.com.sasa.membership.R;

import java.util.List;

import legato.com.sasa.membership.Model.InboxMessage;

import app.common.AppLog;
import app.common.DateHelper;
import app.common.FragmentNavigator;

public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.ViewHolder>{

    private static final String TAG = AppLog.tagForClass(InboxAdapter.class);

    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Held by reference with no copy, so later changes to the caller's list show up once the
     * adapter is notified.
     */
    private List<InboxMessage> items;
    private LayoutInflater inflater;

    public InboxAdapter(Context context, FragmentManager fragmentManager, List<InboxMessage> items){

        this.context = context;
        this.fragmentManager = fragmentManager;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Each row comes from inbox_data_row, inflated without attaching since RecyclerView adds it.
     */
    @Override
    public InboxAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.inbox_data_row, parent, false);
        InboxAdapter.ViewHolder viewHolder = new InboxAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(InboxAdapter.ViewHolder holder, final int position) {
        holder.inboxTitle.setText(items.get(position).getTitle());

        holder.inboxDate.setText(DateHelper.formatRelativeDate(context, items.get(position).getDate()));
        holder.inboxBody.setText(items.get(position).getDesc());
        // Status 2 marks an unread message
        if(items.get(position).getStatus() == 2){
            holder.inboxTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.inbox_circle_icon, 0, 0, 0);
            holder.inboxTitle.setTypeface(null, Typeface.BOLD);
        }else{
            // Both branches set the drawable and typeface because a recycled holder may still
            // carry the bold style and dot of an unread message.
            holder.inboxTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.inboxTitle.setTypeface(null, Typeface.NORMAL);
        }

        // The type picks the icon. Types 1, 2 and 3 have their own drawables, and any other
        // value falls back to the ring icon.
        switch (items.get(position).getType()){
            case 1:
                holder.inboxIcon.setImageResource(R.drawable.menu_icon_discount_active);
                break;
            case 2:
                holder.inboxIcon.setImageResource(R.drawable.inbox_new_icon);
                break;
            case 3:
                holder.inboxIcon.setImageResource(R.drawable.menu_icon_vip_active);
                break;
            default:
                holder.inboxIcon.setImageResource(R.drawable.inbox_icon_ring);
        }

        // position is captured when the row is bound, so the click acts on that item; the database
        // write happens before the message is opened.
        holder.inboxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MembershipDatabase.getInstance(context).markInboxRead(items.get(position).getInboxId());
                FragmentNavigator.getInstance(context,fragmentManager).openInboxMessage(items.get(position));
            }
        });

    }

    /**
     * Counts only messages; this adapter has no header or footer rows.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holder with five views bound by ButterKnife.bind; all of them are required in
     * inbox_data_row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.InboxDataRowContainer) LinearLayout inboxContainer;
        @BindView(R.id.imgV_inbox_icon) ImageView inboxIcon;
        @BindView(R.id.text_inbox_title) TextView inboxTitle;
        @BindView(R.id.text_inbox_body) TextView inboxBody;
        @BindView(R.id.text_inbox_date) TextView inboxDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
