/*
 * Wires the two registration buttons of VIPRegistrationSelectionFragment: the VIP number button
 * calls OnVipClick and the phone number button calls OnPhoneClick, each through a debouncing click
 * listener. No fields of the fragment are assigned; only the two button views are held, so unbind
 * detaches both listeners and throws IllegalStateException if called again.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VIPRegistrationSelectionFragment_ViewBinding implements Unbinder {

  private VIPRegistrationSelectionFragment target;

  /**
   * Held only for unbind; the fragment has no field for either button.
   */
  private View vipNumberButton;

  private View phoneNumberButton;

  @UiThread
  public VIPRegistrationSelectionFragment_ViewBinding(
      final VIPRegistrationSelectionFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_vip_number_register, "method 'OnVipClick'");
    vipNumberButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnVipClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone_number_register, "method 'OnPhoneClick'");
    phoneNumberButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnPhoneClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPRegistrationSelectionFragment target = this.target;
    // Set to null just below, so this guards a repeated unbind.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    vipNumberButton.setOnClickListener(null);
    vipNumberButton = null;
    phoneNumberButton.setOnClickListener(null);
    phoneNumberButton = null;
  }
}
