/*
 * Wires ShopDetailActivity's seven view fields and its two click handlers to the layout, and
 * undoes both on unbind.
 */
package legato.com.sasa.membership.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  private ShopDetailActivity target;

  private View phoneView;

  private View addressView;

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgShop = Utils.findRequiredViewAsType(source, R.id.img_shop, "field 'imgShop'", ImageView.class);
    target.textShopName = Utils.findRequiredViewAsType(source, R.id.text_shop_name, "field 'textShopName'", TextView.class);
    View view;
    // text_phone_num is both a field and a click target, so it is found once as a plain View, cast
    // for the field, and kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.text_phone_num, "field 'textPhoneNum' and method 'onClickPhoneNum'");
    target.textPhoneNum = Utils.castView(view, R.id.text_phone_num, "field 'textPhoneNum'", TextView.class);
    phoneView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
    // handled, so a quick double tap does not open two dialers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPhoneNum();
      }
    });
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // address_rl has no field, only a click handler, so addressView is the only reference kept to
    // it.
    view = Utils.findRequiredView(source, R.id.address_rl, "method 'OnClickAddress'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailActivity target = this.target;
    // A second unbind throws, because target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imgShop = null;
    target.textShopName = null;
    target.textPhoneNum = null;
    target.textAddress = null;
    target.textTime = null;
    target.progressBar = null;

    // The listeners capture target, so they are removed to stop the views holding the activity;
    // the kept view references are then dropped.
    phoneView.setOnClickListener(null);
    phoneView = null;
    addressView.setOnClickListener(null);
    addressView = null;
  }
}
