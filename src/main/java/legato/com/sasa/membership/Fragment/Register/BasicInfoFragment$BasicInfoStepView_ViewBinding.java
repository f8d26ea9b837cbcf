package legato.com.sasa.membership.Fragment.Register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import j0.d_2;

/**
 * Binds the step-indicator views. The ids are looked up inside basic_step, not the fragment root,
 * so they must exist in that container.
 */
public class BasicInfoFragment$BasicInfoStepView_ViewBinding implements Unbinder {
  private BasicInfoFragment.BasicInfoStepView target;

  @UiThread
  public BasicInfoFragment$BasicInfoStepView_ViewBinding(
      BasicInfoFragment.BasicInfoStepView target, View source) {
    this.target = target;

    target.mStepOneLine = d_2.d(source, R.id.step_one_line, "field 'mStepOneLine'");
    target.mStepTwoLine = d_2.d(source, R.id.step_two_line, "field 'mStepTwoLine'");
    target.mStepOne = d_2.e(source, R.id.step_one, "field 'mStepOne'", ImageView.class);
    target.mStepOneCount = d_2.e(source, R.id.step_one_count, "field 'mStepOneCount'", TextView.class);
    target.mStepOneText = d_2.e(source, R.id.step_one_text, "field 'mStepOneText'", TextView.class);
    target.mStepTwo = d_2.e(source, R.id.step_two, "field 'mStepTwo'", ImageView.class);
    target.mStepTwoCount = d_2.e(source, R.id.step_two_count, "field 'mStepTwoCount'", TextView.class);
    target.mStepTwoText = d_2.e(source, R.id.step_two_text, "field 'mStepTwoText'", TextView.class);
    target.mStepThree = d_2.e(source, R.id.step_three, "field 'mStepThree'", ImageView.class);
    target.mStepThreeCount = d_2.e(source, R.id.step_three_count, "field 'mStepThreeCount'", TextView.class);
    target.mStepThreeText = d_2.e(source, R.id.step_three_text, "field 'mStepThreeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicInfoFragment.BasicInfoStepView target = this.target;
    // Unbinding twice throws rather than clearing the fields again.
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
