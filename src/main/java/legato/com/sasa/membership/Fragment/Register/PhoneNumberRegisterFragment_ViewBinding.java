/*
 * Connects PhoneNumberRegisterFragment to its layout. The spinner, phone field and next button are
 * looked up into the fragment's fields. Text changes in the phone field are forwarded to
 * onTextChanged, and taps on the button go to next. The views and listeners are kept so unbind can
 * detach them.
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

public class PhoneNumberRegisterFragment_ViewBinding implements Unbinder {
  private PhoneNumberRegisterFragment target;

  private View nextBtnView;

  private View phoneEditView;

  private TextWatcher phoneEditTextWatcher;

  @UiThread
  public PhoneNumberRegisterFragment_ViewBinding(final PhoneNumberRegisterFragment target,
      View source) {
    this.target = target;

    View view;
    target.code_spinner = Utils.findRequiredViewAsType(source, R.id.code_spinner, "field 'code_spinner'", Spinner.class);
    // findRequiredView throws if the id is absent, and castView then checks the type; the
    // description names both the field and the method the view serves.
    view = Utils.findRequiredView(source, R.id.phone_edit, "field 'phone_edit' and method 'onTextChanged'");
    target.phone_edit = Utils.castView(view, R.id.phone_edit, "field 'phone_edit'", EditText.class);
    phoneEditView = view;
    // Only onTextChanged is forwarded; the other two watcher callbacks do nothing.
    phoneEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTextChanged(text, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'next'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    nextBtnView = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap calls next once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneNumberRegisterFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared first, then the watcher and click listener are detached, so the views
    // no longer reach the fragment after unbind.
    target.code_spinner = null;
    target.phone_edit = null;
    target.btn_next = null;

    ((TextView) phoneEditView).removeTextChangedListener(phoneEditTextWatcher);
    phoneEditTextWatcher = null;
    phoneEditView = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
