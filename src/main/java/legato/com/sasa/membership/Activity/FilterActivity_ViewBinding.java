/*
 * Wires the filter_cl view so that a click calls FilterActivity.closeFilter. It keeps the view
 * reference so unbind can remove the listener, and a second unbind throws.
 */
package legato.com.sasa.membership.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.com.sasa.membership.R;

/**
 * Binds the filter activity views and click actions.
 */
public class FilterActivity_ViewBinding implements Unbinder {
    private FilterActivity target;

    private View closeView;

    @UiThread
    public FilterActivity_ViewBinding(final FilterActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.filter_cl, "method 'closeFilter'");
        closeView = view;
        // DebouncingOnClickListener keeps rapid repeated taps from calling closeFilter more than
        // once at a time.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeFilter();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared on the first unbind, so a second call throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
