/*
 * Connects the four text views of a point transaction row to its holder. Each view is looked up by
 * id and checked to be a TextView, with a message naming the field if it is missing. unbind clears
 * the stored target before nulling the fields, so it succeeds once and a second call throws
 * IllegalStateException.
 */
package legato.com.sasa.membership.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.Utils;

public class BonusPointAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BonusPointAdapter.ViewHolder target;

    @UiThread
    public BonusPointAdapter$ViewHolder_ViewBinding(BonusPointAdapter.ViewHolder target, View source) {
        this.target = target;

        target.invoiceNum = Utils.findRequiredViewAsType(source,
                R.id.text_invoice_num, "field 'invoiceNum'", TextView.class);
        target.invoiceDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'invoiceDate'", TextView.class);
        target.invoiceDetail = Utils.findRequiredViewAsType(source,
                R.id.text_invoice_detail, "field 'invoiceDetail'", TextView.class);
        target.invoiceTransactionNum = Utils.findRequiredViewAsType(source,
                R.id.text_total_num, "field 'invoiceTransactionNum'", TextView.class);




    }

    @Override
    @CallSuper
    public void unbind() {
        BonusPointAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target here is what lets any later unbind call detect the repeat.
        this.target = null;

        target.invoiceNum = null;
        target.invoiceDate = null;
        target.invoiceDetail = null;
        target.invoiceTransactionNum = null;


    }
}
