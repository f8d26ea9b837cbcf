/*
 * Fills AccountSpendingFragment's eight view fields from the inflated layout and clears them on
 * unbind. Each lookup uses ButterKnife's required-view helper, so a missing id or a view of
 * another class stops binding with an exception naming the field. No listeners are set, so
 * unbinding only nulls fields.
 */
package legato.com.sasa.membership.Fragment.MyProfile;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class AccountSpendingFragment_ViewBinding implements Unbinder {
  private AccountSpendingFragment target;

  @UiThread
  public AccountSpendingFragment_ViewBinding(AccountSpendingFragment target, View source) {
    this.target = target;

    // The fields are written straight into the fragment, which is why they cannot be private
    // there.
    target.relativeLayoutImg = Utils.findRequiredViewAsType(source, R.id.imageView_Container, "field 'relativeLayoutImg'", RelativeLayout.class);
    target.imgView_circle_full = Utils.findRequiredViewAsType(source, R.id.imgView_circle_full, "field 'imgView_circle_full'", ImageView.class);
    target.text_circle_full = Utils.findRequiredViewAsType(source, R.id.text_circle_full, "field 'text_circle_full'", TextView.class);
    target.circular_progress = Utils.findRequiredViewAsType(source, R.id.circularProgressBar, "field 'circular_progress'", ProgressBar.class);
    target.text_user_spend = Utils.findRequiredViewAsType(source, R.id.text_user_spend, "field 'text_user_spend'", TextView.class);
    target.text_target_spend = Utils.findRequiredViewAsType(source, R.id.text_target_spend, "field 'text_target_spend'", TextView.class);
    target.text_body_full = Utils.findRequiredViewAsType(source, R.id.text_body_full_circle, "field 'text_body_full'", HtmlTextView.class);
    target.text_body_progress = Utils.findRequiredViewAsType(source, R.id.text_body_progress_circle, "field 'text_body_progress'", HtmlTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSpendingFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of nulling the
    // fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.relativeLayoutImg = null;
    target.imgView_circle_full = null;
    target.text_circle_full = null;
    target.circular_progress = null;
    target.text_user_spend = null;
    target.text_target_spend = null;
    target.text_body_full = null;
    target.text_body_progress = null;
  }
}
