/*
 * Connects a personal-info profile fragment to its inflated layout. The constructor looks up each
 * required view under the given root and stores it in a fragment field. Six of those views also
 * get debounced click listeners that call handlers on the fragment. Two string arrays are read
 * from resources. unbind() undoes the field and listener wiring, and may be called only once per
 * binding.
 */
package legato.com.sasa.membership.Fragment.MyProfile;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonalInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. It also records whether the binding is live: null means the
   * bindings were already cleared.
   */
  private PersonalInfoFragment target;

  /**
   * Kept only so unbind can detach the click listeners from these six views. The fragment's own
   * fields are cleared separately.
   */
  private View textPromoteView;
  private View imgTickView;
  private View passwordChangeView;
  private View logoutView;
  private View editPhoneView;
  private View birthdayView;

  @UiThread
  public PersonalInfoFragment_ViewBinding(final PersonalInfoFragment target, View source) {
    this.target = target;

    // Reused for each view that has both a field and a click handler: it is looked up once, cast
    // into the field, remembered in a member, then given a listener.
    View view;
    // Each lookup throws, quoting the description string, if the id is missing under source or the
    // view has the wrong type. So the layout must contain every id used below.
    target.name_edit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'name_edit'", EditText.class);
    target.birthday_text = Utils.findRequiredViewAsType(source, R.id.birthday_text, "field 'birthday_text'", TextView.class);
    target.district_spinner = Utils.findRequiredViewAsType(source, R.id.district_spinner, "field 'district_spinner'", Spinner.class);
    // sex_spinner is bound to the view whose id is title_spinner.
    target.sex_spinner = Utils.findRequiredViewAsType(source, R.id.title_spinner, "field 'sex_spinner'", Spinner.class);
    target.region_spinner = Utils.findRequiredViewAsType(source, R.id.region_spinner, "field 'region_spinner'", Spinner.class);
    target.code_spinner = Utils.findRequiredViewAsType(source, R.id.code_spinner, "field 'code_spinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.text_promote, "field 'textPromotion' and method 'onClickTextPromote'");
    target.textPromotion = Utils.castView(view, R.id.text_promote, "field 'textPromotion'", TextView.class);
    textPromoteView = view;
    // Debounced listeners drop rapid repeat clicks. Each one forwards to a no-argument handler on
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTextPromote();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_tick, "field 'imgTick' and method 'onClickImageTick'");
    target.imgTick = Utils.castView(view, R.id.img_tick, "field 'imgTick'", ImageView.class);
    imgTickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImageTick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_password_change, "field 'btn_password_change' and method 'onClickPasswordChangeDialog'");
    target.btn_password_change = Utils.castView(view, R.id.btn_password_change, "field 'btn_password_change'", Button.class);
    passwordChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPasswordChangeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'onClickLogout'");
    target.btn_logout = Utils.castView(view, R.id.btn_logout, "field 'btn_logout'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogout();
      }
    });
    target.phone_edit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phone_edit'", TextView.class);
    // email_edit is bound to the id email_edit_text, and mImgMobileVerify below to
    // right_arrow_phone.
    target.email_edit = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'email_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_phone_rl, "field 'edit_phone_rl' and method 'changePhoneNumber'");
    target.edit_phone_rl = Utils.castView(view, R.id.edit_phone_rl, "field 'edit_phone_rl'", RelativeLayout.class);
    editPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePhoneNumber();
      }
    });
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
    target.title_underline = Utils.findRequiredView(source, R.id.title_underline, "field 'title_underline'");
    target.mImgMobileVerify = Utils.findRequiredViewAsType(source, R.id.right_arrow_phone, "field 'mImgMobileVerify'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'mRlBirthday' and method 'showDatePicker'");
    target.mRlBirthday = Utils.castView(view, R.id.rl_birthday, "field 'mRlBirthday'", RelativeLayout.class);
    birthdayView = view;
    // Unlike the other handlers, showDatePicker receives the clicked row view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDatePicker(v);
      }
    });
    target.mLogoutGroup = Utils.findRequiredView(source, R.id.sub_bottom_container, "field 'mLogoutGroup'");
    target.countryArrowIv = Utils.findRequiredView(source, R.id.right_arrow_country, "field 'countryArrowIv'");
    target.regionArrowIv = Utils.findRequiredView(source, R.id.right_arrow_region, "field 'regionArrowIv'");
    // Both string arrays come from the resources of the root view's context, and unbind leaves
    // them in place.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTitleList = res.getStringArray(R.array.title);
    target.mBocTitleList = res.getStringArray(R.array.boctitle);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoFragment target = this.target;
    // A second unbind call throws, because target is nulled before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_edit = null;
    target.birthday_text = null;
    target.district_spinner = null;
    target.sex_spinner = null;
    target.region_spinner = null;
    target.code_spinner = null;
    target.textPromotion = null;
    target.imgTick = null;
    target.btn_password_change = null;
    target.btn_logout = null;
    target.phone_edit = null;
    target.email_edit = null;
    target.edit_phone_rl = null;
    target.title_rl = null;
    target.title_underline = null;
    target.mImgMobileVerify = null;
    target.mRlBirthday = null;
    target.mLogoutGroup = null;
    target.countryArrowIv = null;
    target.regionArrowIv = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which capture
    // the fragment.
    textPromoteView.setOnClickListener(null);
    textPromoteView = null;
    imgTickView.setOnClickListener(null);
    imgTickView = null;
    passwordChangeView.setOnClickListener(null);
    passwordChangeView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    editPhoneView.setOnClickListener(null);
    editPhoneView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
  }
}
