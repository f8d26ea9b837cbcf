/*
 * Supplies Region models to a list widget through ArrayAdapter, which uses the layout resource
 * given at construction for each row.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import legato.com.sasa.membership.Model.Region;

public class RegionSpinnerAdapter extends ArrayAdapter<Region>{

    ArrayList<Region> regions;
    LayoutInflater inflater;
    Context context;
    int layout;

    public  RegionSpinnerAdapter(Context context, int resource, ArrayList<Region> regions){
        super(context, resource, regions);
        this.context = context;
        this.layout = resource;
        this.regions = regions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        inflater.inflate(layout, parent, false);

        // ArrayAdapter builds the returned row: it reuses convertView when present or inflates the
        // constructor's resource, and fills the row from each Region's toString().
        return super.getView(position, convertView, parent);
    }
}
