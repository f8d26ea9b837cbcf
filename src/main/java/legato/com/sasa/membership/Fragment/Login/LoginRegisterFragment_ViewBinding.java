/*
 * Finds LoginRegisterFragment's root layout, tab layout and view pager by id and assigns them to
 * its fields. unbind nulls them again and throws if it is called a second time. No listeners are
 * attached, so there is nothing else to detach.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import hk.com.sasa.membership.R;

import butterknife.internal.Utils;

public class LoginRegisterFragment_ViewBinding implements Unbinder {
  private LoginRegisterFragment target;

  @UiThread
  public LoginRegisterFragment_ViewBinding(LoginRegisterFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_login_rl, "field 'mRootLayout'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mLoginViewPager = Utils.findRequiredViewAsType(source, R.id.login_vp, "field 'mLoginViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginRegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mTabLayout = null;
    target.mLoginViewPager = null;
  }
}
