package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Country code spinner adapter: the drop-down lists the full names, the closed spinner shows the
 * short code ("+852") of the selected entry. Both arrays are in the same order.
 */
public class CountryCodeAdapter extends ArrayAdapter<String> {
    private final String[] selectedLabels;

    public CountryCodeAdapter(Context context, int resource, String[] labels, String[] selectedLabels) {
        super(context, resource, labels);
        this.selectedLabels = selectedLabels;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(selectedLabels[position]);
        return view;
    }
}
