/*
 * Connects MyProfileFragment's annotated fields to views in its inflated layout and sends clicks
 * on seven views to the fragment's handlers. The constructor finds each view by id, casts it to
 * the field's type and, for clickable views, keeps the view and attaches a debouncing listener.
 * unbind undoes this: it nulls the fragment's view fields and detaches every listener so neither
 * side keeps the other.
 */
package legato.com.sasa.membership.Fragment.MyProfile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; null after unbind, which makes a second unbind throw.
   */
  private MyProfileFragment target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the fragment's own
   * fields have been nulled.
   */
  private View viewAccumulatedSpend;

  private View viewAccumulatedSpendNum;

  private View viewPersonal;

  private View viewTransaction;

  private View viewBonusPoint;

  private View viewTc;

  private View viewSocialMedia;

  /**
   * Each description string names the field, and the method where there is one, so that a missing
   * view or wrong type fails with a message naming them.
   */
  @UiThread
  public MyProfileFragment_ViewBinding(final MyProfileFragment target, View source) {
    this.target = target;

    View view;
    target.myprofile_container = Utils.findRequiredViewAsType(source, R.id.myprofile_container, "field 'myprofile_container'", LinearLayout.class);
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.text_stamp_own = Utils.findRequiredViewAsType(source, R.id.text_stamp_own, "field 'text_stamp_own'", TextView.class);
    target.bonusPointTv = Utils.findRequiredViewAsType(source, R.id.bonusPointTv, "field 'bonusPointTv'", TextView.class);
    // The view with id expiredTv is stored in the field text_stamp; the id and field name differ.
    target.text_stamp = Utils.findRequiredViewAsType(source, R.id.expiredTv, "field 'text_stamp'", TextView.class);
    // Both spending views send their clicks to the same onClickAccumatedSpend handler.
    view = Utils.findRequiredView(source, R.id.btn_accmulated_spend, "field 'btn_accmulated_spend' and method 'onClickAccumatedSpend'");
    target.btn_accmulated_spend = Utils.castView(view, R.id.btn_accmulated_spend, "field 'btn_accmulated_spend'", TextView.class);
    viewAccumulatedSpend = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap does not open the
    // sub-page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccumatedSpend();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_accmulated_spend_num, "field 'btn_accmulated_spend_num' and method 'onClickAccumatedSpend'");
    target.btn_accmulated_spend_num = Utils.castView(view, R.id.btn_accmulated_spend_num, "field 'btn_accmulated_spend_num'", TextView.class);
    viewAccumulatedSpendNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccumatedSpend();
      }
    });
    // The personal row opens personal info, while the transaction, bonus point and terms views
    // below each call their own handler.
    view = Utils.findRequiredView(source, R.id.btn_personal, "field 'btn_personal' and method 'personal'");
    target.btn_personal = Utils.castView(view, R.id.btn_personal, "field 'btn_personal'", TextView.class);
    viewPersonal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personal();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_transaction, "field 'btn_transaction' and method 'transaction'");
    target.btn_transaction = Utils.castView(view, R.id.btn_transaction, "field 'btn_transaction'", TextView.class);
    viewTransaction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transaction();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bonuspoint, "field 'btn_bonuspoint' and method 'bonus'");
    target.btn_bonuspoint = Utils.castView(view, R.id.btn_bonuspoint, "field 'btn_bonuspoint'", TextView.class);
    viewBonusPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bonus();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tc, "field 'btn_tc' and method 'tc'");
    target.btn_tc = Utils.castView(view, R.id.btn_tc, "field 'btn_tc'", TextView.class);
    viewTc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tc();
      }
    });
    // Views with no click handler are only looked up and cast.
    target.head_icon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'head_icon'", ImageView.class);
    target.expiredDescTv = Utils.findRequiredViewAsType(source, R.id.expiredDescTv, "field 'expiredDescTv'", TextView.class);
    // The social media link button is the last clickable view; the linked-account row and its
    // parts below are display-only.
    view = Utils.findRequiredView(source, R.id.btn_social_media, "field 'mBtnSocialMedia' and method 'onSocialMediaClick'");
    target.mBtnSocialMedia = Utils.castView(view, R.id.btn_social_media, "field 'mBtnSocialMedia'", TextView.class);
    viewSocialMedia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSocialMediaClick();
      }
    });
    target.mRlSocialMedia = Utils.findRequiredViewAsType(source, R.id.rl_social_media, "field 'mRlSocialMedia'", RelativeLayout.class);
    target.mTvAlreadyLoggedIn = Utils.findRequiredViewAsType(source, R.id.tv_already_logged_in, "field 'mTvAlreadyLoggedIn'", TextView.class);
    target.mImgLinkSocialIcon = Utils.findRequiredViewAsType(source, R.id.img_link_social_media_icon, "field 'mImgLinkSocialIcon'", ImageView.class);
    target.vipUpgradeDescTv = Utils.findRequiredViewAsType(source, R.id.vipUpgradeDescTv, "field 'vipUpgradeDescTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other step, so a repeated call hits the exception above and
    // does not run twice.
    this.target = null;

    // Nulling the fragment's fields keeps it from holding views once they are released.
    target.myprofile_container = null;
    target.text_name = null;
    target.text_stamp_own = null;
    target.bonusPointTv = null;
    target.text_stamp = null;
    target.btn_accmulated_spend = null;
    target.btn_accmulated_spend_num = null;
    target.btn_personal = null;
    target.btn_transaction = null;
    target.btn_bonuspoint = null;
    target.btn_tc = null;
    target.head_icon = null;
    target.expiredDescTv = null;
    target.mBtnSocialMedia = null;
    target.mRlSocialMedia = null;
    target.mTvAlreadyLoggedIn = null;
    target.mImgLinkSocialIcon = null;
    target.vipUpgradeDescTv = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, then the
    // held view is released.
    viewAccumulatedSpend.setOnClickListener(null);
    viewAccumulatedSpend = null;
    viewAccumulatedSpendNum.setOnClickListener(null);
    viewAccumulatedSpendNum = null;
    viewPersonal.setOnClickListener(null);
    viewPersonal = null;
    viewTransaction.setOnClickListener(null);
    viewTransaction = null;
    viewBonusPoint.setOnClickListener(null);
    viewBonusPoint = null;
    viewTc.setOnClickListener(null);
    viewTc = null;
    viewSocialMedia.setOnClickListener(null);
    viewSocialMedia = null;
  }
}
