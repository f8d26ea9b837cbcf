/*
 * Wires SubLoginFragment to its layout as a ButterKnife Unbinder. The constructor assigns the
 * spinner, the phone and password fields, the social view and the social container. It routes the
 * show-password toggle and four buttons to fragment methods through listeners, and it gathers five
 * views into nonSocialViews. unbind() nulls the fragment's fields, clears every listener it set,
 * and throws if it is called a second time.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import legato.com.sasa.membership.Util.CustomView.SocialMediaView;

public class SubLoginFragment_ViewBinding implements Unbinder {
  private SubLoginFragment target;

  private View showPasswordView;

  private View btnForgotView;

  private View btnLoginView;

  private View btnSocialView;

  private View loginBackView;

  @UiThread
  public SubLoginFragment_ViewBinding(final SubLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts the view, so a missing id or a wrong view type
    // fails at bind time.
    target.mCodeSpinner = Utils.findRequiredViewAsType(source, R.id.code_spinner, "field 'mCodeSpinner'", Spinner.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
    target.mSocialMediaView = Utils.findRequiredViewAsType(source, R.id.social_group_ll, "field 'mSocialMediaView'", SocialMediaView.class);
    // The social container is bound as a plain View because only its visibility is changed.
    target.socialViewsContainer = Utils.findRequiredView(source, R.id.social_group, "field 'socialViewsContainer'");
    // The toggle has no fragment field; it is kept here only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.show_password, "method 'showPwd'");
    showPasswordView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.showPwd(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgot, "method 'forgotOnClick'");
    btnForgotView = view;
    // Each button gets a debouncing listener, so quick repeat taps run the fragment method only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgotOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'loginOnClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_social, "method 'socialClicked'");
    btnSocialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.socialClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_back, "method 'backClicked'");
    loginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClicked(v);
      }
    });
    // btn_login and btn_social are looked up again for the list, so those same view objects hold
    // click listeners and are also hidden in social mode; the list keeps the order of the ids.
    target.nonSocialViews = Utils.listFilteringNull(new View[]{
        Utils.findRequiredView(source, R.id.btn_login, "field 'nonSocialViews'"),
        Utils.findRequiredView(source, R.id.btn_social, "field 'nonSocialViews'"),
        Utils.findRequiredView(source, R.id.username_rl, "field 'nonSocialViews'"),
        Utils.findRequiredView(source, R.id.or_rl, "field 'nonSocialViews'"),
        Utils.findRequiredView(source, R.id.password_rl, "field 'nonSocialViews'")});
  }

  @Override
  @CallSuper
  public void unbind() {
    SubLoginFragment target = this.target;
    // A repeated unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeSpinner = null;
    target.mPhoneEdit = null;
    target.mPasswordEdit = null;
    target.mSocialMediaView = null;
    target.socialViewsContainer = null;
    // The fragment loses its view references here, so fragment code that runs after unbind and
    // touches these fields would hit null.
    target.nonSocialViews = null;

    ((CompoundButton) showPasswordView).setOnCheckedChangeListener(null);
    showPasswordView = null;
    btnForgotView.setOnClickListener(null);
    btnForgotView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnSocialView.setOnClickListener(null);
    btnSocialView = null;
    loginBackView.setOnClickListener(null);
    loginBackView = null;
  }
}
