/*
 * Binds the header TextView of a FilterStickyAdapter header holder to the view with id header and
 * clears that reference again on unbind; ButterKnife.bind in HeaderViewHolder builds this binding,
 * and unbind may run only once per binding.
 */
package legato.com.sasa.membership.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.Utils;

public class FilterStickyAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private FilterStickyAdapter.HeaderViewHolder target;

  @UiThread
  public FilterStickyAdapter$HeaderViewHolder_ViewBinding(FilterStickyAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view found is not a TextView.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterStickyAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
  }
}
