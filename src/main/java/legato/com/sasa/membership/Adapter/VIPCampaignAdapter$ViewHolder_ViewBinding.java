/*
 * Attaches the ten views of a VIP product card to the holder's fields: brand and title text, the
 * rounded product image, the clickable card container, the price texts, the unit text and its
 * LinearLayout wrapper, and the image progress bar. unbind sets each field back to null.
 */
package legato.com.sasa.membership.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;

import hk.com.sasa.membership.R;

import me.grantland.widget.AutofitTextView;

public class VIPCampaignAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VIPCampaignAdapter.ViewHolder target;

  @UiThread
  public VIPCampaignAdapter$ViewHolder_ViewBinding(VIPCampaignAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Field names and layout ids differ here: brand_name reads title_eng and title reads title_ch,
    // so renaming either side needs both updated.
    target.brand_name = Utils.findRequiredViewAsType(source, R.id.title_eng, "field 'brand_name'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_ch, "field 'title'", TextView.class);
    target.product_img = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'product_img'", SelectableRoundedImageView.class);
    target.product_item_rl = Utils.findRequiredViewAsType(source, R.id.product_item_rl, "field 'product_item_rl'", ConstraintLayout.class);
    target.member_price = Utils.findRequiredViewAsType(source, R.id.member_price, "field 'member_price'", TextView.class);
    // The price field is bound as an AutofitTextView, so the layout's price view must be that type
    // or the lookup throws.
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", AutofitTextView.class);
    target.util = Utils.findRequiredViewAsType(source, R.id.util, "field 'util'", TextView.class);
    target.old_price = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'old_price'", TextView.class);
    target.util_ll = Utils.findRequiredViewAsType(source, R.id.util_ll, "field 'util_ll'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPCampaignAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder's view references are dropped so that the holder no longer holds the row's views.
    target.brand_name = null;
    target.title = null;
    target.product_img = null;
    target.product_item_rl = null;
    target.member_price = null;
    target.price = null;
    target.util = null;
    target.old_price = null;
    target.util_ll = null;
    target.progressBar = null;
  }
}
