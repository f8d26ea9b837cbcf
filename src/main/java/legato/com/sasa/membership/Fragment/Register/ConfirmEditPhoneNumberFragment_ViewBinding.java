/*
 * Connects a ConfirmEditPhoneNumberFragment to its layout. It finds the spinner, the phone field,
 * the next and update buttons and the verify-later text by id. The phone field's
 * after-text-changed events go to afterEditPhoneNumber, and the three clicks go to nextBtnOnClick,
 * updateBtnOnClick and laterOnClick. Each view that gets a listener is also kept here, so unbind
 * can detach it after clearing the fragment's fields. unbind may run only once.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConfirmEditPhoneNumberFragment_ViewBinding implements Unbinder {
  private ConfirmEditPhoneNumberFragment target;

  private View phoneEditView;

  /**
   * The exact watcher added to the phone field, needed later by removeTextChangedListener.
   */
  private TextWatcher phoneEditTextWatcher;

  private View btnNextView;

  private View btnUpdateView;

  private View btnVerifyLaterView;

  @UiThread
  public ConfirmEditPhoneNumberFragment_ViewBinding(final ConfirmEditPhoneNumberFragment target,
      View source) {
    this.target = target;

    View view;
    target.mCodeSpinner = Utils.findRequiredViewAsType(source, R.id.code_spinner, "field 'mCodeSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.phone_edit, "field 'mPhoneEdit' and method 'afterEditPhoneNumber'");
    target.mPhoneEdit = Utils.castView(view, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    phoneEditView = view;
    // A local of the same name shadows this field until it is copied into it after registration.
    TextWatcher phoneEditTextWatcher;
    phoneEditTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      // Only afterTextChanged forwards, so the fragment sees the field's finished text for each
      // edit.
      @Override
      public void afterTextChanged(Editable s) {
        target.afterEditPhoneNumber(s);
      }
    };
    ((TextView) view).addTextChangedListener(phoneEditTextWatcher);
    this.phoneEditTextWatcher = phoneEditTextWatcher;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'nextBtnOnClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    // The debouncing listeners drop a second click that lands before the main thread re-enables
    // clicks, so a double tap sends one phone check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextBtnOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'updateBtnOnClick'");
    target.mBtnUpdate = Utils.castView(view, R.id.btn_update, "field 'mBtnUpdate'", Button.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateBtnOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verify_later, "field 'mBtnVerify' and method 'laterOnClick'");
    target.mBtnVerify = Utils.castView(view, R.id.btn_verify_later, "field 'mBtnVerify'", TextView.class);
    btnVerifyLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.laterOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmEditPhoneNumberFragment target = this.target;
    // Throws on a second call rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeSpinner = null;
    target.mPhoneEdit = null;
    target.mBtnNext = null;
    target.mBtnUpdate = null;
    target.mBtnVerify = null;

    ((TextView) phoneEditView).removeTextChangedListener(phoneEditTextWatcher);
    // The watcher is removed through the kept view reference before both references are dropped.
    phoneEditTextWatcher = null;
    phoneEditView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    btnVerifyLaterView.setOnClickListener(null);
    btnVerifyLaterView = null;
  }
}
