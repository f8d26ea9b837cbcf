/*
 * Supplies filter options to a list view, each row a checkable text with a divider, and toggles
 * the options' selected flags on tap. getView reuses a row through the holder stored in its tag
 * and draws the tick from each item's flag. It also attaches a click handler that changes the
 * flags in the shared items list and then redraws. The mode given at construction picks the rule:
 * mode 3 treats the first item as exclusive, and every other mode toggles items independently.
 */
package legato.com.sasa.membership.Adapter;

import filter.FilterItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hk.com.sasa.membership.R;

import java.util.ArrayList;

import app.common.AppLog;

public class FilterAdapter extends BaseAdapter {

    private static final String TAG = AppLog.tagForClass(FilterAdapter.class);

    ArrayList<FilterItem> items;
    LayoutInflater inflater;
    Context context;
    int mode;

    public FilterAdapter(Context c, ArrayList<FilterItem> mItems, int mMode) {
        context = c;
        items = mItems;
        mode = mMode;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated only when there is no view to recycle; keeping the holder in the tag
        // lets later calls skip the id lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.filter_item_layout, parent, false);

            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The divider is hidden only under the last row; INVISIBLE keeps the space it takes.
        holder.bottom_line.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);

        if (items.get(position).isSelected()) {
            holder.textView.setChecked(true);
            holder.textView.setCheckMarkDrawable(R.drawable.pink_tick);
        } else {
            holder.textView.setChecked(false);
            holder.textView.setCheckMarkDrawable(null);
        }

        holder.textView.setText(items.get(position).getName());

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // in mode 3 the first item excludes all the others
                if (mode == 3) {
                    // Tapping item 0 when it is off clears all the others and turns it on. When it
                    // is already on, it just turns off, leaving nothing selected.
                    if (position == 0) {
                        if (items.get(0).isSelected()) {
                            items.get(0).setSelected(false);
                        } else {
                            for (int i = 0; i < items.size(); i++) {
                                items.get(i).setSelected(false);
                            }
                            items.get(0).setSelected(true);
                        }
                    } else {
                        items.get(0).setSelected(false);
                        items.get(position).setSelected(!items.get(position).isSelected());

                        // selectAll stays true only if none of items 1 onward is selected, so
                        // unticking the last of them turns item 0 back on. For example, with only
                        // item 2 on, tapping item 2 turns it off and item 0 on.
                        boolean selectAll = true;
                        for (int i = 1; i < items.size(); i++) {
                            if (items.get(i).isSelected()) {
                                selectAll = false;
                            }
                        }


                        if (!items.get(0).isSelected() && selectAll) {
                            items.get(0).setSelected(true);
                        }
                    }
                } else {
                    items.get(position).setSelected(!items.get(position).isSelected());
                }

                notifyDataSetChanged();
            }
        });

        return view;
    }

    class ViewHolder {

        @BindView(R.id.item_text)
        CheckedTextView textView;
        @BindView(R.id.bottom_line)
        View bottom_line;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
