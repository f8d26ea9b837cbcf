/*
 * Lists share targets, each shown as an icon and a title from a MenuItem. Every holder gets the
 * adapter's ShareTargetListener when it is created. A tap anywhere on the row passes the holder's
 * current adapter position to that listener. The adapter reports no item to the listener, only the
 * index, so the caller must look the item up in its own list.
 */
package legato.com.sasa.membership.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hk.com.sasa.membership.R;

import java.util.List;

import legato.com.sasa.membership.Model.MenuItem;

public class ShareIntentAdapter extends RecyclerView.Adapter<ShareIntentAdapter.ShareIntentHolder> {



    /**
     * Static, so the holder keeps no link to the adapter; it reaches the listener only through the
     * reference passed to its constructor.
     */
    static class ShareIntentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_icon)
        ImageView icon;

        @BindView(R.id.iv_name)
        TextView name;

        private ShareTargetListener listener;

        /**
         * build view holder
         */
        public ShareIntentHolder(View itemView, ShareTargetListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is the click target, and the holder handles the click itself through
            // onClick.
            itemView.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current index, which can differ from the index it
            // was bound at after inserts or removals. It is RecyclerView.NO_POSITION (-1) while no
            // position is known.
            listener.onTargetClick(getAdapterPosition());
        }
    }

    private List<MenuItem> items;
    private ShareTargetListener listener;

    public ShareIntentAdapter(List<MenuItem> items, ShareTargetListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ShareIntentHolder holder, int position) {
        MenuItem menuItem = items.get(position);
        // For a null entry both setters are skipped, so the row keeps whatever title and icon it
        // showed when it was last bound.
        if(menuItem != null) {
            holder.name.setText(menuItem.getTitle());
            holder.icon.setImageDrawable(menuItem.getIcon());
        }
    }

    @Override
    public ShareIntentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_datarow, parent, false);
        return new ShareIntentHolder(view, listener);
    }

    public interface ShareTargetListener {
        void onTargetClick(int position);
    }
}
