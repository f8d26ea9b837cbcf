/*
 * Connects ForgotPasswordFragment's annotated fields and handlers to the inflated layout. The
 * constructor finds each required view by id, assigns it to the fragment, and attaches a text
 * watcher and a click listener that call the fragment's methods. unbind reverses this: it nulls
 * the fragment's view fields and detaches both listeners, so the views no longer call back into
 * the fragment.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  /**
   * Kept so unbind can remove the exact watcher instance that was added.
   */
  private View phoneEditView;

  private TextWatcher phoneEditTextWatcher;

  private View nextButtonView;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container_forgotpassword, "field 'container'", LinearLayout.class);
    target.code_spinner = Utils.findRequiredViewAsType(source, R.id.code_spinner, "field 'code_spinner'", Spinner.class);
    // Looked up once and used for both the field and the watcher. A missing id throws, and the
    // description string names what needed it.
    view = Utils.findRequiredView(source, R.id.phone_edit, "field 'phone_edit' and method 'afterTextChanged'");
    target.phone_edit = Utils.castView(view, R.id.phone_edit, "field 'phone_edit'", EditText.class);
    phoneEditView = view;
    phoneEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The fragment's afterTextChanged is driven from onTextChanged, so it runs while the edit
        // is applied. The CharSequence is cast to Editable, which an EditText supplies.
        target.afterTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'clickNext'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    nextButtonView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, which limits duplicate forgot-password
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // A second unbind fails loudly instead of running on cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.code_spinner = null;
    target.phone_edit = null;
    target.btn_next = null;

    ((TextView) phoneEditView).removeTextChangedListener(phoneEditTextWatcher);
    phoneEditTextWatcher = null;
    phoneEditView = null;

    // The listener is detached before the reference is dropped, so the button stops calling into
    // the fragment.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
