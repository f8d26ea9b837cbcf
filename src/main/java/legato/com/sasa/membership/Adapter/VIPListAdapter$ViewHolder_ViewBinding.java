/*
 * Attaches a VIP campaign row's image, title text and progress bar to its holder fields, and
 * unbind clears them. The holder is kept only between the constructor and unbind.
 */
package legato.com.sasa.membership.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.com.sasa.membership.R;

public class VIPListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VIPListAdapter.ViewHolder target;

  @UiThread
  public VIPListAdapter$ViewHolder_ViewBinding(VIPListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming its field if the id is missing from the row or the
    // view has the wrong type.
    target.newsImgV = Utils.findRequiredViewAsType(source, R.id.imageV_percentage, "field 'newsImgV'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'message'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPListAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the reference was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsImgV = null;
    target.message = null;
    target.progressBar = null;
  }
}
