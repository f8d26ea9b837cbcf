/*
 * Binds LoginFragment's view fields and its click and checked-change handlers to the layout. Each
 * view that gets a listener is also kept in a field here so unbind can detach it. show_password
 * and btn_boc have no field on the fragment and are looked up only for their handlers. unbind
 * nulls every fragment field it set and removes each listener before dropping the stored views.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Each stored view is the one a listener was attached to, and is kept only so unbind can detach
   * it.
   */
  private View loginButtonView;

  private View registerButtonView;

  private View forgotButtonView;

  private View showPasswordView;

  private View bocButtonView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.loginContainer = Utils.findRequiredViewAsType(source, R.id.container_login, "field 'loginContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'login' and method 'login'");
    target.login = Utils.castView(view, R.id.btn_login, "field 'login'", Button.class);
    loginButtonView = view;
    // The debouncing listener ignores rapid repeat taps, so one tap yields one login call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'register' and method 'register'");
    target.register = Utils.castView(view, R.id.btn_register, "field 'register'", Button.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgot, "field 'forgot' and method 'forgotPassword'");
    target.forgot = Utils.castView(view, R.id.btn_forgot, "field 'forgot'", TextView.class);
    forgotButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
    target.username_edit = Utils.findRequiredViewAsType(source, R.id.username_edit, "field 'username_edit'", EditText.class);
    target.password_edit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'password_edit'", EditText.class);
    // Looked up only for its handler. The cast needs show_password to be a CompoundButton, and the
    // listener passes the button and its new state straight to showPwd.
    view = Utils.findRequiredView(source, R.id.show_password, "method 'showPwd'");
    showPasswordView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.showPwd(p0, p1);
      }
    });
    // Looked up only for its click handler, because LoginFragment declares no field for this
    // button.
    view = Utils.findRequiredView(source, R.id.btn_boc, "method 'BOConClick'");
    bocButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BOConClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws instead of running on cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginContainer = null;
    target.login = null;
    target.register = null;
    target.forgot = null;
    target.username_edit = null;
    target.password_edit = null;

    // Each listener is cleared before its view reference is dropped, so the views stop calling
    // into the fragment.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    forgotButtonView.setOnClickListener(null);
    forgotButtonView = null;
    ((CompoundButton) showPasswordView).setOnCheckedChangeListener(null);
    showPasswordView = null;
    bocButtonView.setOnClickListener(null);
    bocButtonView = null;
  }
}
