/*
 * ButterKnife binder for TutorialCardActivity. It looks up each required view in the source and
 * assigns it to the activity's fields. The close container and close image are wired through
 * debouncing listeners to the activity's two close handlers, both of which call onBackPressed.
 * unbind nulls the fields, detaches the two listeners through the view references kept here, and
 * throws if called again.
 */
package legato.com.sasa.membership.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

public class TutorialCardActivity_ViewBinding implements Unbinder {
  private TutorialCardActivity target;

  /**
   * These view references are kept only so unbind can remove the listeners from them.
   */
  private View closeContainerView;

  private View closeImgView;

  @UiThread
  public TutorialCardActivity_ViewBinding(TutorialCardActivity target, View source
  ) {
    this.target = target;

    View view;
    // Fetched as a plain View first so it serves both the field cast and the click listener; a
    // missing id fails here.
    view = Utils.findRequiredView(source, R.id.close_container, "field 'linearLayoutCloseContainer' and method 'onCloseContainerClick'");
    target.linearLayoutCloseContainer = Utils.castView(view, R.id.close_container, "field 'linearLayoutCloseContainer'", LinearLayout.class);
    closeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseContainerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onCloseImgClick'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseImgClick();
      }
    });
    // The remaining views need no listeners and are fetched already cast to their types.
    target.textCardType = Utils.findRequiredViewAsType(source, R.id.text_card, "field 'textCardType'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'userName'", TextView.class);
    target.cardNum = Utils.findRequiredViewAsType(source, R.id.text_card_num, "field 'cardNum'", TextView.class);
    target.textExpireDate = Utils.findRequiredViewAsType(source, R.id.text_vip_card_expire, "field 'textExpireDate'", TextView.class);
    target.barcode = Utils.findRequiredViewAsType(source, R.id.img_barcode, "field 'barcode'", ImageView.class);
    target.img_sasa_logo = Utils.findRequiredViewAsType(source, R.id.img_sasa_logo, "field 'img_sasa_logo'", ImageView.class);
    target.bg_tutorial_card = Utils.findRequiredViewAsType(source, R.id.bg_tutorial_card, "field 'bg_tutorial_card'", RelativeLayout.class);
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.bg_boc_top = Utils.findRequiredViewAsType(source, R.id.bg_boc_top, "field 'bg_boc_top'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialCardActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayoutCloseContainer = null;
    target.imgClose = null;
    target.textCardType = null;
    target.userName = null;
    target.cardNum = null;
    target.textExpireDate = null;
    target.barcode = null;
    target.img_sasa_logo = null;
    target.bg_tutorial_card = null;
    target.img_icon = null;
    target.bg_boc_top = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    closeContainerView.setOnClickListener(null);
    closeContainerView = null;
    closeImgView.setOnClickListener(null);
    closeImgView = null;
  }
}
