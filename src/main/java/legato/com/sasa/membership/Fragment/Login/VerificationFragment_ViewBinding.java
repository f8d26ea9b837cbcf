/*
 * Wires VerificationFragment to its layout: the constructor looks up each required view by id,
 * stores it in the fragment's fields, and attaches a text watcher to the code box plus click
 * listeners to resend and Next. Views that carry listeners are also kept in this object, so unbind
 * can clear the fragment's fields and detach the listeners it added.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import legato.com.sasa.membership.Util.CustomView.NumberRow;
import legato.com.sasa.membership.Util.CustomView.SocialMediaView;

public class VerificationFragment_ViewBinding implements Unbinder {
  private VerificationFragment target;

  /**
   * These view and watcher references are kept only so that unbind can remove the exact listeners
   * added in the constructor.
   */
  private View viewEditCode;

  private TextWatcher viewEditCodeTextWatcher;

  private View viewResend;

  private View viewBtnNext;

  @UiThread
  public VerificationFragment_ViewBinding(final VerificationFragment target, View source) {
    this.target = target;

    target.verif_root = Utils.findRequiredViewAsType(source, R.id.verif_root, "field 'verif_root'", LinearLayout.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.edit_code, "field 'edit_code' and method 'afterTextChanged'");
    target.edit_code = Utils.castView(view, R.id.edit_code, "field 'edit_code'", EditText.class);
    viewEditCode = view;
    // Only onTextChanged forwards to the fragment, casting the CharSequence to Editable; the
    // before and after callbacks are empty, so the fragment reacts on every change.
    viewEditCodeTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEditCodeTextWatcher);
    target.number_row = Utils.findRequiredViewAsType(source, R.id.number_row, "field 'number_row'", NumberRow.class);
    target.show_mobile = Utils.findRequiredViewAsType(source, R.id.show_mobile, "field 'show_mobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.resend, "field 'resend' and method 'resendSMS'");
    target.resend = Utils.castView(view, R.id.resend, "field 'resend'", TextView.class);
    viewResend = view;
    // A debouncing listener, so rapid repeat taps do not fire resendSMS several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resendSMS();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'next'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    viewBtnNext = view;
    // The same debouncing applies to Next, guarding against duplicate submit calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    target.socialLayout = Utils.findRequiredViewAsType(source, R.id.ll_social, "field 'socialLayout'", LinearLayout.class);
    target.mSocialMediaView = Utils.findRequiredViewAsType(source, R.id.ll_social_select, "field 'mSocialMediaView'", SocialMediaView.class);
  }

  /**
   * A second call throws, because target is cleared on the first call; the fragment's fields are
   * nulled before the listeners are removed from the saved views.
   */
  @Override
  @CallSuper
  public void unbind() {
    VerificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verif_root = null;
    target.title_text = null;
    target.edit_code = null;
    target.number_row = null;
    target.show_mobile = null;
    target.resend = null;
    target.btn_next = null;
    target.socialLayout = null;
    target.mSocialMediaView = null;

    ((TextView) viewEditCode).removeTextChangedListener(viewEditCodeTextWatcher);
    viewEditCodeTextWatcher = null;
    viewEditCode = null;
    viewResend.setOnClickListener(null);
    viewResend = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
