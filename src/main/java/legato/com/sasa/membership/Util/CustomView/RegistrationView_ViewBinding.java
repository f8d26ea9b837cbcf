/*
 * Connects a RegistrationView to the widgets inside source. Each field is looked up by resource id
 * and cast to its widget type. The password, name and email edit boxes, the eye check box and the
 * birthday text also get listeners that forward events to methods on the target. The constructor
 * also loads four string arrays from resources into the target. Every listener and the view it
 * sits on are kept in fields so unbind can detach exactly those listeners later; unbind works
 * once, since it nulls target and a second call throws IllegalStateException.
 */
package legato.com.sasa.membership.Util.CustomView;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the target plus each listener-bearing view and its listener, which is all unbind needs to
 * undo the binding.
 */
public class RegistrationView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how unbind detects a repeated
   * call.
   */
  private RegistrationView target;

  /**
   * The password box and its watcher are kept as a pair because removeTextChangedListener needs
   * the same watcher instance that was added.
   */
  private View editPasswordView;
  private TextWatcher passwordWatcher;
  private View checkBoxEyeView;
  private View nameView;
  private TextWatcher nameWatcher;
  private View birthdayView;
  private View emailView;
  private TextWatcher emailWatcher;

  /**
   * Must be called on the UI thread. Each findRequired lookup fails with an error quoting the
   * given field description if the id is absent from source or the view has another type, so the
   * layout has to contain every id used here.
   */
  @UiThread
  public RegistrationView_ViewBinding(RegistrationView target, View source) {
    this.target = target;

    View view;
    target.mRootPassword = Utils.findRequiredViewAsType(source, R.id.root_password, "field 'mRootPassword'", RelativeLayout.class);
    target.mStarPassword = Utils.findRequiredViewAsType(source, R.id.star_pwd, "field 'mStarPassword'", ImageView.class);
    // The password box is fetched as a plain View, cast separately for the field, and kept as that
    // View so the watcher can be attached and later removed.
    view = Utils.findRequiredView(source, R.id.edit_pwd, "field 'mEditPassword' and method 'onTextChange'");
    target.mEditPassword = Utils.castView(view, R.id.edit_pwd, "field 'mEditPassword'", EditText.class);
    editPasswordView = view;
    // Only onTextChanged does work, passing the new text on; the position and count arguments are
    // dropped. The same onTextChange also receives text from the name and email boxes, with
    // nothing in the call saying which box sent it.
    passwordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordWatcher);
    // Each toggle of the eye check box passes the button and its new checked state to
    // setShowPassword.
    view = Utils.findRequiredView(source, R.id.right_arrow_pwd, "field 'mCheckBoxEye' and method 'setShowPassword'");
    target.mCheckBoxEye = Utils.castView(view, R.id.right_arrow_pwd, "field 'mCheckBoxEye'", CheckBox.class);
    checkBoxEyeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setShowPassword(p0, p1);
      }
    });
    // The phone and title rows, like the country and region rows further down, only fill fields;
    // none of their widgets gets a listener here.
    target.mRootPhone = Utils.findRequiredViewAsType(source, R.id.root_phone, "field 'mRootPhone'", RelativeLayout.class);
    target.mStarPhone = Utils.findRequiredViewAsType(source, R.id.star_phone, "field 'mStarPhone'", ImageView.class);
    target.mImgPhoneVerify = Utils.findRequiredViewAsType(source, R.id.right_arrow_phone, "field 'mImgPhoneVerify'", ImageView.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mEditPhone'", EditText.class);
    target.mSpinnerCode = Utils.findRequiredViewAsType(source, R.id.code_spinner, "field 'mSpinnerCode'", CustomSpinner.class);
    target.mDownArrow = Utils.findRequiredViewAsType(source, R.id.down_arrow, "field 'mDownArrow'", ImageView.class);
    target.mRootTitle = Utils.findRequiredViewAsType(source, R.id.root_title, "field 'mRootTitle'", RelativeLayout.class);
    target.mStarTitle = Utils.findRequiredViewAsType(source, R.id.star_title, "field 'mStarTitle'", ImageView.class);
    target.mSpinnerTitle = Utils.findRequiredViewAsType(source, R.id.title_spinner, "field 'mSpinnerTitle'", CustomSpinner.class);
    target.mImgArrowTitle = Utils.findRequiredViewAsType(source, R.id.right_arrow_title, "field 'mImgArrowTitle'", ImageView.class);
    target.mRootName = Utils.findRequiredViewAsType(source, R.id.root_name, "field 'mRootName'", RelativeLayout.class);
    target.mStarName = Utils.findRequiredViewAsType(source, R.id.star_name, "field 'mStarName'", ImageView.class);
    // Same wiring as the password box: the watcher forwards new text to onTextChange and is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.name_edit, "field 'mEditName' and method 'onTextChange'");
    target.mEditName = Utils.castView(view, R.id.name_edit, "field 'mEditName'", EditText.class);
    nameView = view;
    nameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(nameWatcher);
    target.mImgArrowName = Utils.findRequiredViewAsType(source, R.id.right_arrow_name, "field 'mImgArrowName'", ImageView.class);
    target.mRootBirthday = Utils.findRequiredViewAsType(source, R.id.root_birthday, "field 'mRootBirthday'", RelativeLayout.class);
    target.mStarBirthday = Utils.findRequiredViewAsType(source, R.id.star_birthday, "field 'mStarBirthday'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.birthday_text, "field 'mTextBirthday' and method 'setBirthday'");
    target.mTextBirthday = Utils.castView(view, R.id.birthday_text, "field 'mTextBirthday'", TextView.class);
    birthdayView = view;
    // Debouncing drops a click that arrives immediately after another, and castParam checks that
    // the clicked view is a TextView before setBirthday receives it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBirthday(Utils.castParam(p0, "doClick", 0, "setBirthday", 0, TextView.class));
      }
    });
    target.mImgArrowBirthday = Utils.findRequiredViewAsType(source, R.id.right_arrow_birthday, "field 'mImgArrowBirthday'", ImageView.class);
    target.mRootCountry = Utils.findRequiredViewAsType(source, R.id.root_country, "field 'mRootCountry'", RelativeLayout.class);
    target.mStarCountry = Utils.findRequiredViewAsType(source, R.id.star_country, "field 'mStarCountry'", ImageView.class);
    target.mSpinnerCountry = Utils.findRequiredViewAsType(source, R.id.country_spinner, "field 'mSpinnerCountry'", CustomSpinner.class);
    target.mImgArrowCountry = Utils.findRequiredViewAsType(source, R.id.right_arrow_country, "field 'mImgArrowCountry'", ImageView.class);
    target.mRootRegion = Utils.findRequiredViewAsType(source, R.id.root_region, "field 'mRootRegion'", RelativeLayout.class);
    target.mStarRegion = Utils.findRequiredViewAsType(source, R.id.star_region, "field 'mStarRegion'", ImageView.class);
    target.mSpinnerRegion = Utils.findRequiredViewAsType(source, R.id.region_spinner, "field 'mSpinnerRegion'", CustomSpinner.class);
    target.mImgArrowRegion = Utils.findRequiredViewAsType(source, R.id.right_arrow_region, "field 'mImgArrowRegion'", ImageView.class);
    target.mRootEmail = Utils.findRequiredViewAsType(source, R.id.root_email, "field 'mRootEmail'", RelativeLayout.class);
    target.mStarEmail = Utils.findRequiredViewAsType(source, R.id.star_email, "field 'mStarEmail'", ImageView.class);
    // The email box is wired like the password and name boxes, with a third watcher feeding the
    // same onTextChange.
    view = Utils.findRequiredView(source, R.id.email_edit, "field 'mEditEmail' and method 'onTextChange'");
    target.mEditEmail = Utils.castView(view, R.id.email_edit, "field 'mEditEmail'", EditText.class);
    emailView = view;
    emailWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(emailWatcher);
    target.mImgArrowEmail = Utils.findRequiredViewAsType(source, R.id.right_arrow_email, "field 'mImgArrowEmail'", ImageView.class);

    // The arrays come from the resources of source's context at bind time; unbind leaves these
    // four array fields set.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTitleList = res.getStringArray(R.array.title);
    target.mBocTitleList = res.getStringArray(R.array.boctitle);
    target.mCountryCodeList = res.getStringArray(R.array.country_code);
    target.mSelectCountryCodeList = res.getStringArray(R.array.select_country_code);
  }

  /**
   * Clears every view field on the target, then removes each listener through the saved view
   * before dropping that view, since the removal needs both the view and its listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegistrationView target = this.target;
    // Runs first so a second unbind fails before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootPassword = null;
    target.mStarPassword = null;
    target.mEditPassword = null;
    target.mCheckBoxEye = null;
    target.mRootPhone = null;
    target.mStarPhone = null;
    target.mImgPhoneVerify = null;
    target.mEditPhone = null;
    target.mSpinnerCode = null;
    target.mDownArrow = null;
    target.mRootTitle = null;
    target.mStarTitle = null;
    target.mSpinnerTitle = null;
    target.mImgArrowTitle = null;
    target.mRootName = null;
    target.mStarName = null;
    target.mEditName = null;
    target.mImgArrowName = null;
    target.mRootBirthday = null;
    target.mStarBirthday = null;
    target.mTextBirthday = null;
    target.mImgArrowBirthday = null;
    target.mRootCountry = null;
    target.mStarCountry = null;
    target.mSpinnerCountry = null;
    target.mImgArrowCountry = null;
    target.mRootRegion = null;
    target.mStarRegion = null;
    target.mSpinnerRegion = null;
    target.mImgArrowRegion = null;
    target.mRootEmail = null;
    target.mStarEmail = null;
    target.mEditEmail = null;
    target.mImgArrowEmail = null;

    ((TextView) editPasswordView).removeTextChangedListener(passwordWatcher);
    passwordWatcher = null;
    editPasswordView = null;
        ((CompoundButton) checkBoxEyeView).setOnCheckedChangeListener(null);
    checkBoxEyeView = null;
    ((TextView) nameView).removeTextChangedListener(nameWatcher);
    nameWatcher = null;
    nameView = null;
    // Clearing the click listener detaches the debouncing listener that called setBirthday.
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    ((TextView) emailView).removeTextChangedListener(emailWatcher);
    emailWatcher = null;
    emailView = null;
  }
}
