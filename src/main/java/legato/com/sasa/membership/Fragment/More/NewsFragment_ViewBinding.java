/*
 * Finds R.id.recycler and R.id.refresh in NewsFragment's inflated view and stores them in rv and
 * swipeRefreshLayout. Either lookup fails with a message naming the field if the view is missing
 * or of the wrong type. unbind clears both fields. A second call throws IllegalStateException,
 * because the first call nulls the stored target.
 */
package legato.com.sasa.membership.Fragment.More;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import hk.com.sasa.membership.R;

public class NewsFragment_ViewBinding implements Unbinder {
    private NewsFragment target;

    @UiThread
    public NewsFragment_ViewBinding(NewsFragment target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rv'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsFragment target = this.target;
        // Checking before nulling makes a double unbind fail loudly rather than skip the cleanup
        // quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.swipeRefreshLayout = null;
    }
}
