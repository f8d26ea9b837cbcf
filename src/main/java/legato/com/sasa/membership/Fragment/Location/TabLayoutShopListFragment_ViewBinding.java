/*
 * ButterKnife binder for TabLayoutShopListFragment. It looks up the TabLayout and the ViewPager in
 * the inflated layout and assigns them into the fragment, failing if either is missing or has the
 * wrong type. unbind nulls both fields and throws if bindings were already cleared.
 */
package legato.com.sasa.membership.Fragment.Location;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import hk.com.sasa.membership.R;

public class TabLayoutShopListFragment_ViewBinding implements Unbinder {
  private TabLayoutShopListFragment target;

  @UiThread
  public TabLayoutShopListFragment_ViewBinding(TabLayoutShopListFragment target, View source) {
    this.target = target;

    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_layout_shop, "field 'tabTitle'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabLayoutShopListFragment target = this.target;
    if (target == null)throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabTitle = null;
    target.viewPager = null;
  }
}
