/*
 * Binds a UserRegistrationFragment's views from its inflated layout: the constructor looks up the
 * social media group and the mobile-number verify button, assigns them to the fragment's fields
 * and routes clicks on the button to mobileNumberOnClick through a debouncing listener. The button
 * view is also kept here so that unbind, which throws IllegalStateException if called a second
 * time, can detach the listener and clear every reference it set.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import legato.com.sasa.membership.Util.CustomView.SocialMediaView;

public class UserRegistrationFragment_ViewBinding implements Unbinder {
  private UserRegistrationFragment target;

  /**
   * The verify button as found in the layout, held here so unbind can remove its click listener
   * after the fragment's fields are cleared.
   */
  private View mobileNumberVerifyView;

  @UiThread
  public UserRegistrationFragment_ViewBinding(final UserRegistrationFragment target, View source) {
    this.target = target;

    View view;
    target.mSocialMediaView = Utils.findRequiredViewAsType(source, R.id.social_group_ll, "field 'mSocialMediaView'", SocialMediaView.class);
    view = Utils.findRequiredView(source, R.id.mobile_number_verify, "field 'mBtnMobileNumber' and method 'mobileNumberOnClick'");
    target.mBtnMobileNumber = Utils.castView(view, R.id.mobile_number_verify, "field 'mBtnMobileNumber'", Button.class);
    mobileNumberVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mobileNumberOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRegistrationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSocialMediaView = null;
    target.mBtnMobileNumber = null;

    mobileNumberVerifyView.setOnClickListener(null);
    mobileNumberVerifyView = null;
  }
}
