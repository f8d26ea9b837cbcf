/*
 * Shows point transactions as rows. Each row fills five text views: the date part of the
 * transaction date, the invoice number, the amount with a dollar sign, the signed point movement,
 * and the shop. onCreateViewHolder inflates the row layout, and onBindViewHolder formats each
 * field from the PointTransaction at that position. The rows set no click handling.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.text.TextUtils;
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

import app.common.AppUtils;
import app.common.DateHelper;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {

    /**
     * inner class of view holder
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.text_invoice_num)
        TextView invoiceNum;

        @BindView(R.id.text_date)
        TextView invoiceDate;

        @BindView(R.id.text_invoice_detail)
        TextView invoiceDetail;

        @BindView(R.id.text_total_num)
        TextView invoiceTotalNum;

        @BindView(R.id.text_transaction_num)
        TextView invoiceTransactionNum;

        /**
         * build view holder
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private LayoutInflater inflater;
    private List<PointTransaction> items;
    private Context context;
    private FragmentManager fragmentManager;


    public TransactionAdapter(Context context, FragmentManager fragmentManager, List<PointTransaction> items) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public TransactionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.transaction_list_data_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // DateHelper.getDatePart reduces the transaction date to its date part before it is shown.
        holder.invoiceDate.setText(DateHelper.getDatePart(items.get(position).getTransactionDate()));

        // The invoice number is passed as the format argument of the transaction_invoice_num
        // string resource.
        holder.invoiceNum.setText(context.getString(R.string.transaction_invoice_num, items.get(position).getInvoiceNo()));

        // The formatted amount is converted with String.valueOf and then filled into the
        // dollor_sign resource string.
        holder.invoiceTotalNum.setText(context.getString(R.string.dollor_sign, String.valueOf(AppUtils.formatAmount(items.get(position).getAmount()))));

        // Zero and positive movements go through the plus_sign resource: 25 becomes that string
        // filled with "25". Negative movements skip it because Integer.toString already adds the
        // minus sign, so -10 is shown as "-10".
        if (items.get(position).getPointMovement() >= 0) {
            holder.invoiceTransactionNum.setText(context.getString(R.string.plus_sign, String.valueOf(items.get(position).getPointMovement())));
        } else {
            holder.invoiceTransactionNum.setText(Integer.toString(items.get(position).getPointMovement()));
        }

        // show the shop name, falling back to the shop code
        if(!TextUtils.isEmpty(items.get(position).getShopName())) {
            holder.invoiceDetail.setText(items.get(position).getShopName());
        } else if(!TextUtils.isEmpty(items.get(position).getShopCode())) {
            holder.invoiceDetail.setText(items.get(position).getShopCode());
        } else {
            // The empty string is set on purpose, because a recycled row would otherwise keep the
            // shop text of the transaction it showed before.
            holder.invoiceDetail.setText("");
        }
    }

    @Override
    public int getItemCount() {

        return items.size();
    }



}
