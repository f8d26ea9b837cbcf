/*
 * Lists point transactions, one row per transaction showing the date, description, shop and signed
 * point change. Rows are inflated with the inflater built from the constructor's context.
 * onBindViewHolder reads every value from the transaction at the row's position in the list it was
 * given.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hk.com.sasa.membership.R;

import java.util.List;

import legato.com.sasa.membership.Model.PointTransaction;

import app.common.AppLog;
import app.common.AppUtils;
import app.common.DateHelper;

public class BonusPointAdapter extends RecyclerView.Adapter<BonusPointAdapter.ViewHolder> {

    private static final String TAG = AppLog.tagForClass(BonusPointAdapter.class);
    private LayoutInflater inflater;
    private Context context;
    private List<PointTransaction> items;
    private FragmentManager fragmentManager;

    public BonusPointAdapter(Context context, FragmentManager fragmentManager, List<PointTransaction> items) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null transaction list makes this throw NullPointerException.
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Only the date part of the transaction timestamp is shown, as DateHelper.getDatePart
        // returns it.
        holder.invoiceDate.setText(DateHelper.getDatePart(items.get(position).getTransactionDate()));
        holder.invoiceDetail.setText(items.get(position).getDesc());
        // The shop name takes priority; the shop code is shown only when it is empty, and when
        // both are empty this text is cleared.
        if (!AppUtils.isNullOrEmpty(items.get(position).getShopName()))
            holder.invoiceNum.setText(items.get(position).getShopName());
        else
        if (!AppUtils.isNullOrEmpty(items.get(position).getShopCode()))
            holder.invoiceNum.setText(items.get(position).getShopCode());
        else
            holder.invoiceNum.setText("");



        // Zero and positive movements are formatted through the plus_sign string. Negative ones
        // already carry their minus from Integer.toString, so 50 fills plus_sign with "50" while
        // -30 shows as "-30".
        if(items.get(position).getPointMovement() >= 0)
            holder.invoiceTransactionNum.setText(context.getString(R.string.plus_sign, Integer.toString(items.get(position).getPointMovement())));
        else
            holder.invoiceTransactionNum.setText(Integer.toString(items.get(position).getPointMovement()));
        // The colour is the same whatever the sign, and it is set on every bind so all recycled
        // rows match.
        holder.invoiceTransactionNum.setTextColor(context.getResources().getColor(R.color.pink_02));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.transaction_list_data_row, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_invoice_num)
        TextView invoiceNum;

        @BindView(R.id.text_date)
        TextView invoiceDate;

        @BindView(R.id.text_invoice_detail)
        TextView invoiceDetail;

        @BindView(R.id.text_total_num)
        TextView invoiceTransactionNum;






        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
