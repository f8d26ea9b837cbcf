/*
 * ButterKnife binder for ShopListFragment. It assigns six views into the fragment's fields and
 * attaches debouncing click listeners that call onClickAllShopBtn. Any missing view, or one of the
 * wrong type, makes the constructor fail. unbind reverses all of this once and throws on a second
 * call.
 */
package legato.com.sasa.membership.Fragment.Location;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.com.sasa.membership.R;

public class ShopListFragment_ViewBinding implements Unbinder {
  private ShopListFragment target;

  private View allShopButtonView;

  private View nearbyButtonContainerView;

  @UiThread
  public ShopListFragment_ViewBinding(final ShopListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.noShopNearbyLayout = Utils.findRequiredViewAsType(source, R.id.no_shop_nearby_layout, "field 'noShopNearbyLayout'", LinearLayout.class);
    target.noShopInListLayout = Utils.findRequiredViewAsType(source, R.id.no_shop_list_layout, "field 'noShopInListLayout'", LinearLayout.class);
    // btn_all_shop is both a bound field and a click source, so it is looked up as a plain View
    // and then cast separately; the same View object is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_all_shop, "field 'btnAllShop' and method 'onClickAllShopBtn'");
    target.btnAllShop = Utils.castView(view, R.id.btn_all_shop, "field 'btnAllShop'", Button.class);
    allShopButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAllShopBtn();
      }
    });
    target.shopContainerLayout = Utils.findRequiredViewAsType(source, R.id.shop_container, "field 'shopContainerLayout'", LinearLayout.class);
    target.noShopScollView = Utils.findRequiredViewAsType(source, R.id.noshop_scollView, "field 'noShopScollView'", ScrollView.class);
    // nearby_btn_container is only a click source with no field in the fragment, so this binder
    // keeps the only reference to it.
    view = Utils.findRequiredView(source, R.id.nearby_btn_container, "method 'onClickAllShopBtn'");
    nearbyButtonContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAllShopBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListFragment target = this.target;
    if (target == null)throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noShopNearbyLayout = null;
    target.noShopInListLayout = null;
    target.btnAllShop = null;
    target.shopContainerLayout = null;
    target.noShopScollView = null;

    // Detaching both listeners releases the fragment reference that their anonymous classes hold.
    allShopButtonView.setOnClickListener(null);
    allShopButtonView = null;
    nearbyButtonContainerView.setOnClickListener(null);
    nearbyButtonContainerView = null;
  }
}
