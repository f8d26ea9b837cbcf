/*
 * Binds the view with id recycler in the inflated layout to the fragment's rv field and clears
 * that field again on unbind.
 */
package legato.com.sasa.membership.Fragment.eCoupon;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.Utils;

public class HistoryCouponFragment_ViewBinding implements Unbinder {
  private HistoryCouponFragment target;

  @UiThread
  public HistoryCouponFragment_ViewBinding(HistoryCouponFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or of another type, and the string
    // names the field in that error.
    target.rv = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind single-use: a second call throws.
    this.target = null;

    target.rv = null;
  }
}
