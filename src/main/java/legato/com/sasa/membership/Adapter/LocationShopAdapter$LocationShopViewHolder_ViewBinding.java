/*
 * Sets the row container, shop name, address and distance fields of a LocationShopAdapter store
 * row holder by finding each view by id in the inflated row, failing at once if any is missing or
 * of the wrong type. unbind nulls all four fields and forgets the holder; a repeated unbind throws
 * IllegalStateException instead of clearing twice.
 */
package legato.com.sasa.membership.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.Utils;

public class LocationShopAdapter$LocationShopViewHolder_ViewBinding implements Unbinder {
  private LocationShopAdapter.LocationShopViewHolder target;

  @UiThread
  public LocationShopAdapter$LocationShopViewHolder_ViewBinding(LocationShopAdapter.LocationShopViewHolder target,
      View source) {
    this.target = target;

    target.layoutDataRow = Utils.findRequiredViewAsType(source, R.id.layout_shop_data_row, "field 'layoutDataRow'", LinearLayout.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.text_shop, "field 'shopName'", TextView.class);
    target.addressName = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'addressName'", TextView.class);
    target.textDistance = Utils.findRequiredViewAsType(source, R.id.text_distance, "field 'textDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationShopAdapter.LocationShopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutDataRow = null;
    target.shopName = null;
    target.addressName = null;
    target.textDistance = null;
  }
}
