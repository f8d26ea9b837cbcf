/*
 * Backs a sticky-header list of selectable FilterItem labels that can be narrowed to one sequence
 * number. getView draws each row with a tick when its item is selected and toggles that flag on
 * tap, while getHeaderId and getHeaderView group rows under the upper-cased first character of the
 * label, with initials that AppUtils.containsChinese flags put under "#". The Filter swaps
 * displayedItems between the full items list and a subset, and every position-based method reads
 * displayedItems, so after publishResults all positions refer to the filtered list.
 */
package legato.com.sasa.membership.Adapter;

import filter.FilterItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import hk.com.sasa.membership.R;

import java.util.ArrayList;

import app.common.AppUtils;

public class FilterStickyAdapter extends BaseAdapter implements StickyListHeadersAdapter, Filterable {

    Context context;
    LayoutInflater inflater;
    /**
     * Rows currently shown; it starts as the same list object as items, and publishResults later
     * replaces it with either items or a new subset list holding the same FilterItem objects, so
     * selection toggles reach the items list either way.
     */
    ArrayList<FilterItem> displayedItems;
    /**
     * Full source list; filtering reads it and never changes it.
     */
    ArrayList<FilterItem> items;
    int lastPosition = 0;


    public FilterStickyAdapter(Context context, ArrayList<FilterItem> items){
        this.context = context;
        this.items = items;
        this.displayedItems = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return displayedItems.size();
    }

    @Override
    public Object getItem(int position) {
        return displayedItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if(view == null){
            view = inflater.inflate(R.layout.filter_item_layout,parent,false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        // The divider is hidden on the last row only; INVISIBLE keeps its space so the last row
        // has the same height as the others.
        if(position == getCount() - 1){
            viewHolder.bottom_line.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.bottom_line.setVisibility(View.VISIBLE);
        }


        if(displayedItems.get(position).isSelected()){
            viewHolder.textView.setChecked(true);
            viewHolder.textView.setCheckMarkDrawable(R.drawable.pink_tick);
        }else{
            viewHolder.textView.setChecked(false);
            viewHolder.textView.setCheckMarkDrawable(null);
        }

        viewHolder.textView.setText(displayedItems.get(position).getLabel());
        // The listener is set again on each bind, so a recycled view toggles the item at its
        // current position, and notifyDataSetChanged redraws the tick.
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayedItems.get(position).setSelected(!displayedItems.get(position).isSelected());
                notifyDataSetChanged();
            }
        });


        return view;
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
        HeaderViewHolder viewHolder;
        if(view == null){
            view = inflater.inflate(R.layout.sticky_header,parent,false);
            viewHolder = new HeaderViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (HeaderViewHolder) view.getTag();
        }

        String label = displayedItems.get(position).getLabel();
        // The label must be non-empty, since subSequence(0,1) throws on an empty string.
        char firstChar = label.toUpperCase().subSequence(0,1).charAt(0);
        String firstCharStr = firstChar + "";

        if(AppUtils.containsChinese(firstCharStr)){
            viewHolder.header.setText("#");
        }else {
            viewHolder.header.setText("" + firstChar);
        }

        return view;
    }

    /**
     * Returns the initial as a char code, so rows with equal initials share a header; for example
     * "apple" and "Avocado" both give 'A', which is 65, and a flagged Chinese initial gives '#',
     * which is 35.
     */
    @Override
    public long getHeaderId(int position) {
        // Items are grouped by the first letter of their label; Chinese initials share the "#" group
        String label = displayedItems.get(position).getLabel();
        char firstChar = label.toUpperCase().subSequence(0,1).charAt(0);
        String firstCharStr = firstChar + "";

        if(AppUtils.containsChinese(firstCharStr)){
            return "#".charAt(0);
        }
        return firstChar;
    }

    /**
     * Returns the displayed list, which after a non-empty constraint is the filtered subset and
     * not the full items list.
     */
    public ArrayList<FilterItem> getItems(){
        return displayedItems;
    }

    /**
     * performFiltering runs on the worker thread of android.widget.Filter and publishResults on
     * the UI thread. A null or empty constraint restores the full list; otherwise, for constraint
     * "3", only items whose getSequence() is 2 are kept.
     */
    @Override
    public Filter getFilter(){
        return new Filter(){
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if(constraint == null || constraint.length() == 0){
                    filterResults.values = items;
                    filterResults.count = items.size();
                }else{
                    // The constraint is a 1-based sequence number
                    ArrayList<FilterItem> tempArr = new ArrayList<>();
                    for(int i=0;i<items.size();i++) {
                        // parseInt runs inside the loop, so a non-numeric constraint throws
                        // NumberFormatException as soon as items holds at least one element.
                        if (items.get(i).getSequence()+1 == Integer.parseInt(constraint.toString())) {
                            tempArr.add(items.get(i));
                        }
                    }

                    filterResults.values = tempArr;
                    filterResults.count = tempArr.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The count field is not read here; the adapter's size comes from the new list
                // through getCount.
                displayedItems = (ArrayList<FilterItem>) results.values;
                notifyDataSetChanged();

            }
        };
    }


    class HeaderViewHolder {
        @BindView(R.id.header) TextView header;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    class ViewHolder{
        @BindView(R.id.item_text) CheckedTextView textView;
        @BindView(R.id.bottom_line) View bottom_line;

        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
