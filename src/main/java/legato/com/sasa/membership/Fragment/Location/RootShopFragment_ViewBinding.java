/*
 * ButterKnife binder for RootShopFragment. It assigns the pager, region bar and label into the
 * fragment, and it wires both the left and right arrow views to onChangeViewpager through
 * debouncing click listeners. The arrow views are kept in fields only so that unbind can detach
 * their listeners. unbind also nulls the fragment's fields and throws if it is called a second
 * time.
 */
package legato.com.sasa.membership.Fragment.Location;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Util.CustomView.InfiniteNonSwipeViewPager;

public class RootShopFragment_ViewBinding implements Unbinder {
  private RootShopFragment target;

  private View leftArrowView;

  private View rightArrowView;

  @UiThread
  public RootShopFragment_ViewBinding(final RootShopFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.infinite_viewpager, "field 'viewPager'", InfiniteNonSwipeViewPager.class);
    target.regionLayout = Utils.findRequiredViewAsType(source, R.id.layout_region, "field 'regionLayout'", LinearLayout.class);
    target.regionText = Utils.findRequiredViewAsType(source, R.id.text, "field 'regionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_arrow, "method 'onChangeViewpager'");
    leftArrowView = view;
    // ButterKnife's debouncing listener ignores clicks that follow in quick succession, so one tap
    // toggles the pager only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeViewpager();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_arrow, "method 'onChangeViewpager'");
    rightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeViewpager();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RootShopFragment target = this.target;
    if (target == null)throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.regionLayout = null;
    target.regionText = null;

    // Removing the listeners drops the anonymous listeners, which hold the final target reference,
    // from views that may outlive the fragment.
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;
  }
}
