/*
 * Attaches the five text views of a transaction row to the holder's fields: invoice number, date,
 * detail, total and point movement. unbind sets all five back to null.
 */
package legato.com.sasa.membership.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.com.sasa.membership.R;

public class TransactionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TransactionAdapter.ViewHolder target;

  @UiThread
  public TransactionAdapter$ViewHolder_ViewBinding(TransactionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming its field if the id is absent or the view is not a
    // TextView, so the layout must contain all five ids.
    target.invoiceNum = Utils.findRequiredViewAsType(source, R.id.text_invoice_num, "field 'invoiceNum'", TextView.class);
    target.invoiceDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'invoiceDate'", TextView.class);
    target.invoiceDetail = Utils.findRequiredViewAsType(source, R.id.text_invoice_detail, "field 'invoiceDetail'", TextView.class);
    target.invoiceTotalNum = Utils.findRequiredViewAsType(source, R.id.text_total_num, "field 'invoiceTotalNum'", TextView.class);
    target.invoiceTransactionNum = Utils.findRequiredViewAsType(source, R.id.text_transaction_num, "field 'invoiceTransactionNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionAdapter.ViewHolder target = this.target;
    // The reference is cleared before the fields are nulled, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invoiceNum = null;
    target.invoiceDate = null;
    target.invoiceDetail = null;
    target.invoiceTotalNum = null;
    target.invoiceTransactionNum = null;
  }
}
