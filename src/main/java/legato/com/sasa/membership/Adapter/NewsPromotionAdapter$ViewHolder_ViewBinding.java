/*
 * Attaches a news row's views to its holder: the constructor finds the image, message text and
 * progress bar inside the row and stores them in the holder's fields. unbind later sets those
 * fields to null again. The instance keeps the holder only between those two calls.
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

public class NewsPromotionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsPromotionAdapter.ViewHolder target;

  @UiThread
  public NewsPromotionAdapter$ViewHolder_ViewBinding(NewsPromotionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that quotes the description string if the id is missing from
    // the row or the view has another type.
    target.newsImgV = Utils.findRequiredViewAsType(source, R.id.imageV_percentage, "field 'newsImgV'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'message'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsPromotionAdapter.ViewHolder target = this.target;
    // The reference is cleared before the views are released, so a second unbind finds it null and
    // throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsImgV = null;
    target.message = null;
    target.progressBar = null;
  }
}
