/*
 * Binds VIPListFragment's RecyclerView from the layout's recycler id and clears it in unbind,
 * which throws IllegalStateException if called a second time.
 */
package legato.com.sasa.membership.Fragment.VIPProduct;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.Utils;

public class VIPListFragment_ViewBinding implements Unbinder {
  private VIPListFragment target;

  @UiThread
  public VIPListFragment_ViewBinding(VIPListFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first is what makes a repeat unbind fail at the check above.
    this.target = null;

    target.rv = null;
  }
}
