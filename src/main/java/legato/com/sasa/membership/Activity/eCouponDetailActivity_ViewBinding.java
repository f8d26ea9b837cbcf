/*
 * Binds the coupon detail activity's view fields to views found in the given source view. Clicks
 * on the terms button go to onClickTC and clicks on the usage button go to onClickUsageCoupon. The
 * constructor fills every field and wires both listeners. unbind reverses this by clearing the
 * fields and detaching the listeners, and it may run only once.
 */
package legato.com.sasa.membership.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.rd.PageIndicatorView;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Util.CustomView.CustomSeekbar;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class eCouponDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  private eCouponDetailActivity target;

  /**
   * Kept so unbind can detach the listener from the same view it was set on.
   */
  private View viewBtnTc;

  private View viewBtnUnlimitedCoupon;

  @UiThread
  public eCouponDetailActivity_ViewBinding(final eCouponDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textCouponExpireDate = Utils.findRequiredViewAsType(source, R.id.text_coupon_date, "field 'textCouponExpireDate'", TextView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mPager'", ViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_View, "field 'scrollView'", ScrollView.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicator'", PageIndicatorView.class);
    // One lookup serves both the field and the click method, so any error text names both.
    view = Utils.findRequiredView(source, R.id.btn_tc, "field 'btnTC' and method 'onClickTC'");
    target.btnTC = Utils.castView(view, R.id.btn_tc, "field 'btnTC'", Button.class);
    viewBtnTc = view;
    // The debouncing listener drops a click that arrives while a previous one is still pending;
    // this comes before the activity's own one-second check in isDoubleTap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTC();
      }
    });
    target.textTC = Utils.findRequiredViewAsType(source, R.id.text_tc, "field 'textTC'", HtmlTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_unlimited_coupon, "field 'btnUnlimitedCoupon' and method 'onClickUsageCoupon'");
    target.btnUnlimitedCoupon = Utils.castView(view, R.id.btn_unlimited_coupon, "field 'btnUnlimitedCoupon'", Button.class);
    viewBtnUnlimitedCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUsageCoupon();
      }
    });
    target.timeReminder = Utils.findRequiredViewAsType(source, R.id.text_time_reminder, "field 'timeReminder'", TextView.class);
    target.sneekbarContainer = Utils.findRequiredViewAsType(source, R.id.seekbar_container, "field 'sneekbarContainer'", LinearLayout.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar_slide, "field 'seekbar'", CustomSeekbar.class);
    target.text_coupon_title = Utils.findRequiredViewAsType(source, R.id.text_coupon_title, "field 'text_coupon_title'", TextView.class);
    target.text_coupon_description = Utils.findRequiredViewAsType(source, R.id.text_coupon_description, "field 'text_coupon_description'", HtmlTextView.class);
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
    target.coming_soon_rl = Utils.findRequiredViewAsType(source, R.id.coming_soon_rl, "field 'coming_soon_rl'", RelativeLayout.class);
    target.text_time_reminder_content = Utils.findRequiredViewAsType(source, R.id.text_time_reminder_content, "field 'text_time_reminder_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    eCouponDetailActivity target = this.target;
    // A second unbind throws instead of quietly clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any later unbind call fails at the check
    // above.
    this.target = null;

    target.toolbar = null;
    target.textCouponExpireDate = null;
    target.mPager = null;
    target.scrollView = null;
    target.pageIndicator = null;
    target.btnTC = null;
    target.textTC = null;
    target.btnUnlimitedCoupon = null;
    target.timeReminder = null;
    target.sneekbarContainer = null;
    target.seekbar = null;
    target.text_coupon_title = null;
    target.text_coupon_description = null;
    target.shimmer_view_container = null;
    target.coming_soon_rl = null;
    target.text_time_reminder_content = null;

    // Removing the listeners stops clicks from reaching the activity after its view fields have
    // been set to null.
    viewBtnTc.setOnClickListener(null);
    viewBtnTc = null;
    viewBtnUnlimitedCoupon.setOnClickListener(null);
    viewBtnUnlimitedCoupon = null;
  }
}
