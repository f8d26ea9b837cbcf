/*
 * Connects a MainFilter to its inflated layout: it fills the three label TextViews and the reset
 * button, sends clicks on the reset button to reset(), and sends clicks on the type, brand and
 * price rows to goSelectPage. Each listener is a DebouncingOnClickListener, which drops repeated
 * taps that arrive in quick succession. unbind reverses the work and may run only once; a second
 * call throws IllegalStateException.
 */
package legato.com.sasa.membership.Fragment.VIPProduct.Filter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainFilter_ViewBinding implements Unbinder {
  private MainFilter target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View resetView;

  private View typeRowView;

  private View brandRowView;

  private View priceRowView;

  @UiThread
  public MainFilter_ViewBinding(final MainFilter target, View source) {
    this.target = target;

    View view;
    target.type_selected = Utils.findRequiredViewAsType(source, R.id.type_selected, "field 'type_selected'", TextView.class);
    target.brand_selected = Utils.findRequiredViewAsType(source, R.id.brand_selected, "field 'brand_selected'", TextView.class);
    target.price_selected = Utils.findRequiredViewAsType(source, R.id.price_selected, "field 'price_selected'", TextView.class);
    // The reset button is looked up once as a plain View for the listener and then cast for the
    // field; a missing id or wrong type fails here rather than at click time.
    view = Utils.findRequiredView(source, R.id.reset_btn, "field 'reset_btn' and method 'reset'");
    target.reset_btn = Utils.castView(view, R.id.reset_btn, "field 'reset_btn'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.type_rl, "method 'goSelectPage'");
    typeRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that goSelectPage can tell the rows apart by id.
        target.goSelectPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.brand_rl, "method 'goSelectPage'");
    brandRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSelectPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.price_rl, "method 'goSelectPage'");
    priceRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSelectPage(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFilter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeat call hits the check above.
    this.target = null;

    target.type_selected = null;
    target.brand_selected = null;
    target.price_selected = null;
    target.reset_btn = null;

    resetView.setOnClickListener(null);
    resetView = null;
    typeRowView.setOnClickListener(null);
    typeRowView = null;
    brandRowView.setOnClickListener(null);
    brandRowView = null;
    priceRowView.setOnClickListener(null);
    priceRowView = null;
  }
}
