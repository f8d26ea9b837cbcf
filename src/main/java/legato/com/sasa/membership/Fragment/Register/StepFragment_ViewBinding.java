/*
 * Connects StepFragment's three ImageView fields to views in its layout. Each lookup throws if the
 * id is missing. unbind nulls the fields, and calling it a second time throws
 * IllegalStateException.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.Utils;

public class StepFragment_ViewBinding implements Unbinder {
  private StepFragment target;

  @UiThread
  public StepFragment_ViewBinding(StepFragment target, View source) {
    this.target = target;

    target.background_img = Utils.findRequiredViewAsType(source, R.id.background_img, "field 'background_img'", ImageView.class);
    target.step_img_one_two = Utils.findRequiredViewAsType(source, R.id.step_img_one_two, "field 'step_img_one_two'", ImageView.class);
    target.step_img_one_two_three = Utils.findRequiredViewAsType(source, R.id.step_img_one_two_three, "field 'step_img_one_two_three'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.background_img = null;
    target.step_img_one_two = null;
    target.step_img_one_two_three = null;
  }
}
