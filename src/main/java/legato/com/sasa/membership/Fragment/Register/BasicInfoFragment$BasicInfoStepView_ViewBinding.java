/*
 * Fills the eleven step-indicator fields of the registration form's nested holder from a root
 * view, and clears them again on unbind. The holder is created and bound against the basic_step
 * layout when the form's animation starts. This is where the step icons, counts and labels get
 * their views.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.Utils;

public class BasicInfoFragment$BasicInfoStepView_ViewBinding implements Unbinder {
  private BasicInfoFragment.BasicInfoStepView target;

  @UiThread
  public BasicInfoFragment$BasicInfoStepView_ViewBinding(
      BasicInfoFragment.BasicInfoStepView target, View source) {
    this.target = target;

    // Each lookup throws, quoting the description string, if the id is missing under source or the
    // view has the wrong type. So basic_step must contain all eleven ids.
    target.mStepOneLine = Utils.findRequiredView(source, R.id.step_one_line, "field 'mStepOneLine'");
    target.mStepTwoLine = Utils.findRequiredView(source, R.id.step_two_line, "field 'mStepTwoLine'");
    target.mStepOne = Utils.findRequiredViewAsType(source, R.id.step_one, "field 'mStepOne'", ImageView.class);
    target.mStepOneCount = Utils.findRequiredViewAsType(source, R.id.step_one_count, "field 'mStepOneCount'", TextView.class);
    target.mStepOneText = Utils.findRequiredViewAsType(source, R.id.step_one_text, "field 'mStepOneText'", TextView.class);
    target.mStepTwo = Utils.findRequiredViewAsType(source, R.id.step_two, "field 'mStepTwo'", ImageView.class);
    target.mStepTwoCount = Utils.findRequiredViewAsType(source, R.id.step_two_count, "field 'mStepTwoCount'", TextView.class);
    target.mStepTwoText = Utils.findRequiredViewAsType(source, R.id.step_two_text, "field 'mStepTwoText'", TextView.class);
    target.mStepThree = Utils.findRequiredViewAsType(source, R.id.step_three, "field 'mStepThree'", ImageView.class);
    target.mStepThreeCount = Utils.findRequiredViewAsType(source, R.id.step_three_count, "field 'mStepThreeCount'", TextView.class);
    target.mStepThreeText = Utils.findRequiredViewAsType(source, R.id.step_three_text, "field 'mStepThreeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicInfoFragment.BasicInfoStepView target = this.target;
    // Throws on a second unbind, since target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStepOneLine = null;
    target.mStepTwoLine = null;
    target.mStepOne = null;
    target.mStepOneCount = null;
    target.mStepOneText = null;
    target.mStepTwo = null;
    target.mStepTwoCount = null;
    target.mStepTwoText = null;
    target.mStepThree = null;
    target.mStepThreeCount = null;
    target.mStepThreeText = null;
  }
}
