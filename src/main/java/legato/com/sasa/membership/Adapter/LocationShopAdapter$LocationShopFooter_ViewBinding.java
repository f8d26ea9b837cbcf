/*
 * Connects the LocationShopAdapter footer holder to the button container, image and text in its
 * layout, each found by id and checked against its expected type, and releases the three
 * references in unbind. Construction throws when any view is missing, and unbind throws
 * IllegalStateException once the bindings have already been cleared.
 */
package legato.com.sasa.membership.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.Utils;

public class LocationShopAdapter$LocationShopFooter_ViewBinding implements Unbinder {
  private LocationShopAdapter.LocationShopFooter target;

  @UiThread
  public LocationShopAdapter$LocationShopFooter_ViewBinding(LocationShopAdapter.LocationShopFooter target,
      View source) {
    this.target = target;

    target.layoutBtn = Utils.findRequiredViewAsType(source, R.id.nearby_btn_container, "field 'layoutBtn'", LinearLayout.class);
    target.btnImg = Utils.findRequiredViewAsType(source, R.id.img_btn, "field 'btnImg'", ImageView.class);
    target.textBtn = Utils.findRequiredViewAsType(source, R.id.text_btn, "field 'textBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationShopAdapter.LocationShopFooter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBtn = null;
    target.btnImg = null;
    target.textBtn = null;
  }
}
