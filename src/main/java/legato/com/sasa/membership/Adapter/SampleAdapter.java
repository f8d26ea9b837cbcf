/*
 * Shows each string as one RecyclerView row inflated from sample_list_item, with its text view
 * bound by ButterKnife when the holder is created; binding sets the text and horizontal padding.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hk.com.sasa.membership.R;

import java.util.ArrayList;

import app.common.AppUtils;

public class SampleAdapter extends RecyclerView.Adapter<SampleAdapter.ViewHolder> {

    Context context;
    ArrayList<String> strings;
    LayoutInflater inflater;

    public SampleAdapter(Context context, ArrayList<String> strings){
        this.context = context;
        this.strings = strings;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(strings.get(position));
        // Both branches set all four padding values because holders are recycled: a holder that
        // was once the last row would otherwise keep its 15dp right padding when reused mid-list.
        // With 5 strings, only position 4 is padded on both sides.
        if(position == getItemCount()-1){
            holder.textView.setPadding(AppUtils.dpToPx(15), 0, AppUtils.dpToPx(15), 0);
        }else {
            holder.textView.setPadding(AppUtils.dpToPx(15), 0, 0, 0);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sample_list_item, parent, false);
        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.text) TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // textView is set only once this returns, so onBindViewHolder depends on it having
            // run.
            ButterKnife.bind(this, itemView);
        }
    }
}
