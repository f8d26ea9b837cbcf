/*
 * Binds StepRootFragment's step layout view and loads its four step-label string arrays from
 * resources. The arrays are read through the source view's context, so they follow that context's
 * configuration, for example its locale. unbind() clears only mStepLayout and leaves the arrays in
 * place. Like the StepView binding, it can be cleared only once.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.Utils;

public class StepRootFragment_ViewBinding implements Unbinder {
  private StepRootFragment target;

  @UiThread
  public StepRootFragment_ViewBinding(StepRootFragment target, View source) {
    this.target = target;

    target.mStepLayout = Utils.findRequiredViewAsType(source, R.id.step_layout, "field 'mStepLayout'", ConstraintLayout.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.newUserTwoStepArray = res.getStringArray(R.array.new_user_two_step);
    target.newUserTwoStepSocialArray = res.getStringArray(R.array.new_user_two_step_social);
    target.newUserThreeStepArray = res.getStringArray(R.array.new_user_three_step);
    target.vipUserThreeStepArray = res.getStringArray(R.array.vip_user_three_step);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepRootFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStepLayout = null;
  }
}
