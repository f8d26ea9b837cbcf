/*
 * Shows filter items as a single-choice list, with the chosen item in bold black and the rest in
 * plain grey. selectedIndex tracks the last pick. A tap clears that item's flag, sets the tapped
 * item's flag, records its index, tells the optional listener and redraws all rows. getItems
 * returns the same list the adapter changes, so a caller can read the flags from it.
 */
package legato.com.sasa.membership.Adapter;

import filter.FilterItem;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hk.com.sasa.membership.R;

import java.util.ArrayList;

import app.common.AppUtils;

import listener.OnItemSelectedListener;

public class FilterBrandAdapter extends RecyclerView.Adapter<FilterBrandAdapter.ViewHolder> {

    ArrayList<FilterItem> items;
    LayoutInflater inflater;
    Context context;
    OnItemSelectedListener listener;
    /**
     * Starts at 0, so the first tap clears item 0's flag even when the list passed in marked
     * another item as selected, which then stays set.
     */
    int selectedIndex = 0;

    public FilterBrandAdapter(Context c, ArrayList<FilterItem> mItems, OnItemSelectedListener mListener) {
        context = c;
        items = mItems;
        listener = mListener;
        inflater = LayoutInflater.from(c);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public ArrayList<FilterItem> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.textView.setText(items.get(position).getName());

        holder.textView.setTypeface(items.get(position).isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.textView.setTextColor(ContextCompat.getColor(context, items.get(position).isSelected() ? R.color.black : R.color.grey));

        // The last item gets 15 dp on the right as well as on the left, so the list ends with the
        // same gap it starts with.
        if (position == getItemCount() - 1)
            holder.textView.setPadding(AppUtils.dpToPx(15),0,AppUtils.dpToPx(15),0);
        else
            holder.textView.setPadding(AppUtils.dpToPx(15),0,0,0);

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag at selectedIndex is cleared, which keeps a single item selected as
                // long as the flags started out consistent with that index.
                items.get(selectedIndex).setSelected(false);
                items.get(position).setSelected(true);
                selectedIndex = position;
                if (listener != null) {
                    listener.onItemSelected(selectedIndex);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.sample_list_item, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text)
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
