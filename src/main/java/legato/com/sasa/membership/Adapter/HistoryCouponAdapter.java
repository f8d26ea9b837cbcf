/*
 * Shows past coupons in a RecyclerView, one row per Coupon with its title and a status-dependent
 * date line, on alternating white and grey backgrounds. setItems replaces the whole list and
 * redraws every row.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hk.com.sasa.membership.R;

import java.util.ArrayList;

import legato.com.sasa.membership.Model.Coupon;

import app.common.AppLog;
import app.common.DateHelper;

public class HistoryCouponAdapter extends RecyclerView.Adapter<HistoryCouponAdapter.ViewHolder>{

    Context context;
    LayoutInflater inflater;
    ArrayList<Coupon> items;
    FragmentManager fragmentManager;

    public HistoryCouponAdapter(Context context,FragmentManager fragmentManager,ArrayList<Coupon> items){
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(ArrayList<Coupon> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.ecouponName.setText(items.get(position).getTitle());
        // Status 4 shows the fixed expired text, status 3 shows the formatted sort date, and any
        // other status leaves the date text as it is.
        if(items.get(position).getStatus()==4){
            holder.ecouponUseDate.setText(R.string.ecoupon_history_expired_date);
        }else if(items.get(position).getStatus() == 3){
            // The sort date is passed together with the pattern "yyyy-MM-dd HH:mm:ss".
            String couponDate = DateHelper.toIsoDate("yyyy-MM-dd HH:mm:ss",items.get(position).getSortDate());
            AppLog.info("History","History Adapter : " + couponDate);
            holder.ecouponUseDate.setText(couponDate);
        }
        // Even positions get white and odd ones light grey, so position 0 is white and position 1
        // grey; both branches set a colour because holders are reused across positions.
        if(position%2==0){
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else{
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.shallowGrey_03));
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.ecoupon_history_data_row,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Static holder whose three views are filled in by ButterKnife.bind from the
     * ecoupon_history_data_row layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.text_ecoupon_name) TextView ecouponName;
        @BindView(R.id.text_ecoupon_use_date) TextView ecouponUseDate;
        @BindView(R.id.ecoupon_history_row_container) LinearLayout container;

        public ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }

    }
}
