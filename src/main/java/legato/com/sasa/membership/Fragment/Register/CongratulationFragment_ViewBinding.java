/*
 * Binds the views of CongratulationFragment. The constructor looks up each view in the inflated
 * layout by id and stores it in the matching field, and unbind clears those fields again.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

import pl.tajchert.waitingdots.DotsTextView;

public class CongratulationFragment_ViewBinding implements Unbinder {
  private CongratulationFragment target;

  @UiThread
  public CongratulationFragment_ViewBinding(CongratulationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, and its message names the field.
    target.dotsTextView = Utils.findRequiredViewAsType(source, R.id.dots, "field 'dotsTextView'", DotsTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'title'", TextView.class);
    target.cong_title = Utils.findRequiredViewAsType(source, R.id.cong_title, "field 'cong_title'", TextView.class);
    target.sasa_member = Utils.findRequiredViewAsType(source, R.id.sasa_member, "field 'sasa_member'", AutofitTextView.class);
    target.cong_root_rl = Utils.findRequiredViewAsType(source, R.id.cong_root_rl, "field 'cong_root_rl'", RelativeLayout.class);
    target.flower_pink = Utils.findRequiredViewAsType(source, R.id.flower_pink, "field 'flower_pink'", ImageView.class);
    target.sasa_img = Utils.findRequiredViewAsType(source, R.id.sasa_img, "field 'sasa_img'", ImageView.class);
    target.loading_rl = Utils.findRequiredViewAsType(source, R.id.loading_rl, "field 'loading_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CongratulationFragment target = this.target;
    // Unbind works once: the target reference is cleared first, so a second call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree, so the views can be
    // released once the fragment's view is destroyed.
    target.dotsTextView = null;
    target.title = null;
    target.cong_title = null;
    target.sasa_member = null;
    target.cong_root_rl = null;
    target.flower_pink = null;
    target.sasa_img = null;
    target.loading_rl = null;
  }
}
