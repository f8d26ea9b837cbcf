/*
 * Looks up the checked text view and the divider view of a FilterStickyAdapter row holder and
 * stores them in its fields; unbind nulls both fields and throws IllegalStateException if it is
 * called a second time.
 */
package legato.com.sasa.membership.Adapter;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.Utils;

public class FilterStickyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterStickyAdapter.ViewHolder target;

  @UiThread
  public FilterStickyAdapter$ViewHolder_ViewBinding(FilterStickyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'textView'", CheckedTextView.class);
    // findRequiredView returns a plain View, so bottom_line needs no type check, but a missing id
    // still throws.
    target.bottom_line = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterStickyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.bottom_line = null;
  }
}
