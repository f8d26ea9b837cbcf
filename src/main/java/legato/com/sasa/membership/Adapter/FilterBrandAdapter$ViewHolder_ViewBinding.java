/*
 * Looks up the single text view of a brand filter row by id, checks that it is a TextView and
 * stores it in the holder. unbind clears it once and throws IllegalStateException on any further
 * call.
 */
package legato.com.sasa.membership.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.Utils;

public class FilterBrandAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FilterBrandAdapter.ViewHolder target;

    @UiThread
    public FilterBrandAdapter$ViewHolder_ViewBinding(FilterBrandAdapter.ViewHolder target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source,
                R.id.text, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterBrandAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the field, so a repeated unbind is caught by the check
        // above.
        this.target = null;

        target.textView = null;
    }
}
