/*
 * Binds the checkable text and the bottom divider of a filter row to its holder by id, and nulls
 * them again on unbind. The text lookup also checks the view's class. unbind throws
 * IllegalStateException once the bindings are already cleared.
 */
package legato.com.sasa.membership.Adapter;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.Utils;

public class FilterAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FilterAdapter.ViewHolder target;

    @UiThread
    public FilterAdapter$ViewHolder_ViewBinding(FilterAdapter.ViewHolder target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source,
                R.id.item_text, "field 'textView'", CheckedTextView.class);
        // The divider is a plain View, so any view class with this id is accepted.
        target.bottom_line = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.textView = null;
        target.bottom_line = null;
    }
}
