/*
 * Attaches a share row's icon image and name text to its holder fields, and unbind clears them.
 * The holder is kept only between construction and unbind.
 */
package legato.com.sasa.membership.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.com.sasa.membership.R;

public class ShareIntentAdapter$ShareIntentHolder_ViewBinding implements Unbinder {
  private ShareIntentAdapter.ShareIntentHolder target;

  @UiThread
  public ShareIntentAdapter$ShareIntentHolder_ViewBinding(ShareIntentAdapter.ShareIntentHolder target,
      View source) {
    this.target = target;

    // If either id is missing from the row, or the view has the wrong type, the constructor throws
    // an exception naming the field.
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareIntentAdapter.ShareIntentHolder target = this.target;
    // A second unbind throws here because the first call already cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
  }
}
