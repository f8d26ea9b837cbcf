/*
 * Wires the container, coupon name and use date views of a HistoryCouponAdapter row holder from
 * the inflated row by id, and unbind sets those three fields back to null. The holder's
 * ButterKnife.bind call builds it; each lookup throws if its id is missing or its view has another
 * type, and a second unbind throws IllegalStateException.
 */
package legato.com.sasa.membership.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.Utils;

public class HistoryCouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryCouponAdapter.ViewHolder target;

  @UiThread
  public HistoryCouponAdapter$ViewHolder_ViewBinding(HistoryCouponAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.ecoupon_history_row_container, "field 'container'", LinearLayout.class);
    target.ecouponName = Utils.findRequiredViewAsType(source, R.id.text_ecoupon_name, "field 'ecouponName'", TextView.class);
    target.ecouponUseDate = Utils.findRequiredViewAsType(source, R.id.text_ecoupon_use_date, "field 'ecouponUseDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryCouponAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.ecouponName = null;
    target.ecouponUseDate = null;
  }
}
