/*
 * Binds SocialMediaView's sixteen fields to views in source by id and gives each of the four
 * buttons a click listener that calls the matching mBtnOneOnClick to mBtnFourOnClick method on the
 * view. A lookup fails if its id is missing or the view has another type. unbind clears the
 * fields, removes the four click listeners through the saved button references and then drops
 * those references. It works once; a second call throws IllegalStateException.
 */
package legato.com.sasa.membership.Util.CustomView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SocialMediaView_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which treats null as already unbound.
   */
  private SocialMediaView target;

  /**
   * The four buttons are kept as plain Views only so unbind can clear the click listeners set on
   * them.
   */
  private View btnOneView;
  private View btnTwoView;
  private View btnThreeView;
  private View btnFourView;

  /**
   * UI-thread only; the twelve slot fields are plain lookups, while each button also gets a
   * listener.
   */
  @UiThread
  public SocialMediaView_ViewBinding(SocialMediaView target, View source) {
    this.target = target;

    View view;
    target.mRlOne = Utils.findRequiredViewAsType(source, R.id.one_rl, "field 'mRlOne'", RelativeLayout.class);
    target.mImgOne = Utils.findRequiredViewAsType(source, R.id.one_img, "field 'mImgOne'", ImageView.class);
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.one_tv, "field 'mTvOne'", TextView.class);
    target.mRlTwo = Utils.findRequiredViewAsType(source, R.id.two_rl, "field 'mRlTwo'", RelativeLayout.class);
    target.mImgTwo = Utils.findRequiredViewAsType(source, R.id.two_img, "field 'mImgTwo'", ImageView.class);
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.two_tv, "field 'mTvTwo'", TextView.class);
    target.mRlThree = Utils.findRequiredViewAsType(source, R.id.three_rl, "field 'mRlThree'", RelativeLayout.class);
    target.mImgThree = Utils.findRequiredViewAsType(source, R.id.three_img, "field 'mImgThree'", ImageView.class);
    target.mTvThree = Utils.findRequiredViewAsType(source, R.id.three_tv, "field 'mTvThree'", TextView.class);
    target.mRlFour = Utils.findRequiredViewAsType(source, R.id.four_rl, "field 'mRlFour'", RelativeLayout.class);
    target.mImgFour = Utils.findRequiredViewAsType(source, R.id.four_img, "field 'mImgFour'", ImageView.class);
    target.mTvFour = Utils.findRequiredViewAsType(source, R.id.four_tv, "field 'mTvFour'", TextView.class);
    // Each button is found once as a View, cast for the field, stored for unbind, then given a
    // DebouncingOnClickListener that drops a click arriving immediately after another.
    view = Utils.findRequiredView(source, R.id.btn_one, "field 'mBtnOne' and method 'mBtnOneOnClick'");
    target.mBtnOne = Utils.castView(view, R.id.btn_one, "field 'mBtnOne'", ImageButton.class);
        btnOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is ignored because the handler methods take no arguments.
        target.mBtnOneOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_two, "field 'mBtnTwo' and method 'mBtnTwoOnClick'");
    target.mBtnTwo = Utils.castView(view, R.id.btn_two, "field 'mBtnTwo'", ImageButton.class);
        btnTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mBtnTwoOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_three, "field 'mBtnThree' and method 'mBtnThreeOnClick'");
    target.mBtnThree = Utils.castView(view, R.id.btn_three, "field 'mBtnThree'", ImageButton.class);
        btnThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mBtnThreeOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_four, "field 'mBtnFour' and method 'mBtnFourOnClick'");
    target.mBtnFour = Utils.castView(view, R.id.btn_four, "field 'mBtnFour'", ImageButton.class);
        btnFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mBtnFourOnClick();
      }
    });
  }

  /**
   * Clears the sixteen fields before removing listeners; the saved button Views, not the cleared
   * fields, are used for removal.
   */
  @Override
  @CallSuper
  public void unbind() {
    SocialMediaView target = this.target;
    // Checked before any change, so a repeated call throws without side effects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlOne = null;
    target.mImgOne = null;
    target.mTvOne = null;
    target.mRlTwo = null;
    target.mImgTwo = null;
    target.mTvTwo = null;
    target.mRlThree = null;
    target.mImgThree = null;
    target.mTvThree = null;
    target.mRlFour = null;
    target.mImgFour = null;
    target.mTvFour = null;
    target.mBtnOne = null;
    target.mBtnTwo = null;
    target.mBtnThree = null;
    target.mBtnFour = null;

    // Each listener is removed before its View reference is dropped, since the removal needs that
    // reference.
    btnOneView.setOnClickListener(null);
    btnOneView = null;
    btnTwoView.setOnClickListener(null);
    btnTwoView = null;
    btnThreeView.setOnClickListener(null);
    btnThreeView = null;
    btnFourView.setOnClickListener(null);
    btnFourView = null;
  }
}
