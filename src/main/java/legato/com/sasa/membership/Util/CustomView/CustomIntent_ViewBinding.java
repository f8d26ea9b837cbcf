/*
 * ButterKnife binder that, when constructed, finds the RecyclerView with id rv_sharelist in the
 * source view and stores it in the dialog's field, failing if the view is absent or of another
 * type.
 */
package legato.com.sasa.membership.Util.CustomView;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.Utils;

public class CustomIntent_ViewBinding implements Unbinder {
  private CustomIntent target;

  @UiThread
  public CustomIntent_ViewBinding(CustomIntent target, View source) {
    this.target = target;

    target.rvShareList = Utils.findRequiredViewAsType(source, R.id.rv_sharelist, "field 'rvShareList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomIntent target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShareList = null;
  }
}
