/*
 * Fills VIPCampaignFragment's fields from its inflated layout: the recycler, three plain underline
 * views, the total label, three filter tabs and four arrow images. The three tabs share one
 * handler, filter, which receives the tapped view, and each tab's listener debounces repeated
 * taps. unbind nulls every field it filled and removes the tab listeners; it throws
 * IllegalStateException if the binding was already cleared.
 */
package legato.com.sasa.membership.Fragment.VIPProduct;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VIPCampaignFragment_ViewBinding implements Unbinder {
  private VIPCampaignFragment target;

  /**
   * Only the three tabs carry listeners, so only they are kept here for unbind.
   */
  private View filterNewView;

  private View filterBrandView;

  private View filterPriceView;

  @UiThread
  public VIPCampaignFragment_ViewBinding(final VIPCampaignFragment target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rv'", RecyclerView.class);
    // The underline views are bound as plain Views with no type check, unlike the TextView and
    // ImageView fields.
    target.filter_new_line = Utils.findRequiredView(source, R.id.filter_new_line, "field 'filter_new_line'");
    target.filter_brand_line = Utils.findRequiredView(source, R.id.filter_brand_line, "field 'filter_brand_line'");
    target.filter_price_line = Utils.findRequiredView(source, R.id.filter_price_line, "field 'filter_price_line'");
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    // Each tab is found once, cast into its field and kept, so the same view gets both the field
    // and the listener; a missing id or wrong type fails during binding.
    view = Utils.findRequiredView(source, R.id.filter_new, "field 'filter_new' and method 'filter'");
    target.filter_new = Utils.castView(view, R.id.filter_new, "field 'filter_new'", TextView.class);
    filterNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets filter tell the three tabs apart.
        target.filter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_brand, "field 'filter_brand' and method 'filter'");
    target.filter_brand = Utils.castView(view, R.id.filter_brand, "field 'filter_brand'", TextView.class);
    filterBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_price, "field 'filter_price' and method 'filter'");
    target.filter_price = Utils.castView(view, R.id.filter_price, "field 'filter_price'", TextView.class);
    filterPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter(p0);
      }
    });
    target.brand_asc = Utils.findRequiredViewAsType(source, R.id.brand_asc, "field 'brand_asc'", ImageView.class);
    target.brand_desc = Utils.findRequiredViewAsType(source, R.id.brand_desc, "field 'brand_desc'", ImageView.class);
    target.price_asc = Utils.findRequiredViewAsType(source, R.id.price_asc, "field 'price_asc'", ImageView.class);
    target.price_desc = Utils.findRequiredViewAsType(source, R.id.price_desc, "field 'price_desc'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPCampaignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind fail at the check above rather
    // than touch nulled views.
    this.target = null;

    target.rv = null;
    target.filter_new_line = null;
    target.filter_brand_line = null;
    target.filter_price_line = null;
    target.total = null;
    target.filter_new = null;
    target.filter_brand = null;
    target.filter_price = null;
    target.brand_asc = null;
    target.brand_desc = null;
    target.price_asc = null;
    target.price_desc = null;

    // Listeners are removed after the fields are nulled, using the views kept in this binding.
    filterNewView.setOnClickListener(null);
    filterNewView = null;
    filterBrandView.setOnClickListener(null);
    filterBrandView = null;
    filterPriceView.setOnClickListener(null);
    filterPriceView = null;
  }
}
