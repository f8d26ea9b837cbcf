/*
 * Binds MapDetailActivity's toolbar and map button, and wires the button's clicks to goMap. unbind
 * clears the fields, removes the listener and throws if it is called twice.
 */
package legato.com.sasa.membership.Activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MapDetailActivity_ViewBinding implements Unbinder {
  private MapDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View goGoogleView;

  @UiThread
  public MapDetailActivity_ViewBinding(final MapDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.go_google, "field 'mapButton' and method 'goMap'");
    target.mapButton = Utils.castView(view, R.id.go_google, "field 'mapButton'", ImageView.class);
    goGoogleView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a quick double tap calls goMap
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.goMap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mapButton = null;

    // Removing the listener drops its reference to the activity, so the view does not keep the
    // activity alive after unbinding.
    goGoogleView.setOnClickListener(null);
    goGoogleView = null;
  }
}
