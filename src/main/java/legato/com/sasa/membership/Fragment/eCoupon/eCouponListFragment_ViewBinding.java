/*
 * Binds the view with id viewpager to vp and the view with id tablayout to tableLayout in the
 * inflated layout, then clears both fields on unbind.
 */
package legato.com.sasa.membership.Fragment.eCoupon;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import hk.com.sasa.membership.R;

import butterknife.internal.Utils;

public class eCouponListFragment_ViewBinding implements Unbinder {
  private eCouponListFragment target;

  @UiThread
  public eCouponListFragment_ViewBinding(eCouponListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or of another type, and the string
    // names the field in that error.
    target.vp = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vp'", ViewPager.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tableLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    eCouponListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind single-use: a second call throws IllegalStateException
    // before either field is touched.
    this.target = null;

    target.vp = null;
    target.tableLayout = null;
  }
}
