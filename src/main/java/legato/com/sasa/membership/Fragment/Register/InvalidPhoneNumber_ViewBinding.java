/*
 * Connects InvalidPhoneNumber to its layout. Both text views are looked up into the fragment's
 * fields and taps on the yes button are routed to callCS; unbind reverses both.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

public class InvalidPhoneNumber_ViewBinding implements Unbinder {
  private InvalidPhoneNumber target;

  private View yesBtnView;

  @UiThread
  public InvalidPhoneNumber_ViewBinding(final InvalidPhoneNumber target, View source) {
    this.target = target;

    View view;
    target.phone_info = Utils.findRequiredViewAsType(source, R.id.phone_info, "field 'phone_info'", TextView.class);
    target.phone_title = Utils.findRequiredViewAsType(source, R.id.phone_title, "field 'phone_title'", AutofitTextView.class);
    view = Utils.findRequiredView(source, R.id.yes_btn, "method 'callCS'");
    yesBtnView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap runs callCS only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callCS();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvalidPhoneNumber target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_info = null;
    target.phone_title = null;

    // Removing the listener drops the anonymous listener's hold on the fragment along with the
    // button reference.
    yesBtnView.setOnClickListener(null);
    yesBtnView = null;
  }
}
