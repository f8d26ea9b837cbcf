/*
 * Wires NewPasswordFragment to its layout as a ButterKnife Unbinder. The constructor looks up the
 * password field, the Next button and the show-password toggle. It assigns the two fields and
 * forwards text changes, debounced clicks and checked changes to the fragment's methods. unbind()
 * detaches each listener and nulls every reference, and it may run only once.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewPasswordFragment_ViewBinding implements Unbinder {
  private NewPasswordFragment target;

  private View passwordEditView;

  private TextWatcher passwordEditTextWatcher;

  private View btnNextView;

  private View showPwdView;

  @UiThread
  public NewPasswordFragment_ViewBinding(final NewPasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string only names the binding
    // in that error.
    view = Utils.findRequiredView(source, R.id.password_edit, "field 'password_edit' and method 'onTextChanged'");
    target.password_edit = Utils.castView(view, R.id.password_edit, "field 'password_edit'", EditText.class);
    passwordEditView = view;
    // Only onTextChanged is forwarded, so the button state updates on each edit; the other two
    // callbacks do nothing.
    passwordEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'login'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start login()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    // The toggle is kept only so unbind can remove its listener; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.show_pwd, "method 'showPassword'");
    showPwdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.showPassword(buttonView, isChecked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPasswordFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password_edit = null;
    target.btn_next = null;

    ((TextView) passwordEditView).removeTextChangedListener(passwordEditTextWatcher);
    passwordEditTextWatcher = null;
    passwordEditView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ((CompoundButton) showPwdView).setOnCheckedChangeListener(null);
    showPwdView = null;
  }
}
