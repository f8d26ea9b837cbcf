/*
 * Fills RootFilter's back arrow, title and two header buttons from the inflated layout, and clears
 * them again in unbind; no listeners are set here, since setupHeader does that.
 */
package legato.com.sasa.membership.Fragment.VIPProduct.Filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.Utils;

public class RootFilter_ViewBinding implements Unbinder {
  private RootFilter target;

  @UiThread
  public RootFilter_ViewBinding(RootFilter target, View source) {
    this.target = target;

    target.button_arrow = Utils.findRequiredViewAsType(source, R.id.button_arrow, "field 'button_arrow'", ImageView.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
    target.btn_pos = Utils.findRequiredViewAsType(source, R.id.btn_pos, "field 'btn_pos'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RootFilter target = this.target;
    // unbind may run once per binding; the target is dropped before the fields, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_arrow = null;
    target.btn_cancel = null;
    target.btn_pos = null;
    target.title = null;
  }
}
