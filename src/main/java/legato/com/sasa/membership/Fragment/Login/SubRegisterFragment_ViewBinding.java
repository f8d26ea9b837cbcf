/*
 * Wires the three registration buttons of SubRegisterFragment to its click methods through
 * debouncing listeners, as a ButterKnife Unbinder. No fragment fields are assigned, so unbind()
 * only clears the listeners and the saved view references. A second call to unbind() throws.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubRegisterFragment_ViewBinding implements Unbinder {
  private SubRegisterFragment target;

  private View btnNewUserView;

  private View btnVipUserView;

  private View btnBocUserView;

  @UiThread
  public SubRegisterFragment_ViewBinding(final SubRegisterFragment target, View source) {
    this.target = target;

    View view;
    // A missing button id makes the lookup throw at bind time rather than fail later on click.
    view = Utils.findRequiredView(source, R.id.btn_new_user, "method 'NewUserOnClick'");
    btnNewUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.NewUserOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_vip_user, "method 'VipUserOnClick'");
    btnVipUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.VipUserOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_boc_user, "method 'BocUserOnClick'");
    btnBocUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BocUserOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Clearing each listener drops the reference back to the fragment held by the button.
    btnNewUserView.setOnClickListener(null);
    btnNewUserView = null;
    btnVipUserView.setOnClickListener(null);
    btnVipUserView = null;
    btnBocUserView.setOnClickListener(null);
    btnBocUserView = null;
  }
}
