/*
 * Binds the five view fields of SelectFilter by resource id from a root view and clears them again
 * on unbind, giving the fragment's @BindView fields their values when ButterKnife.bind runs.
 */
package legato.com.sasa.membership.Fragment.VIPProduct.Filter;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import io.github.brightyoyo.IndexBar;

import butterknife.internal.Utils;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SelectFilter_ViewBinding implements Unbinder {
    private SelectFilter target;

    @UiThread
    public SelectFilter_ViewBinding(SelectFilter target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.brand_list = Utils.findRequiredViewAsType(source, R.id.brand_list, "field 'brand_list'", RecyclerView.class);
        target.sH_listview = Utils.findRequiredViewAsType(source, R.id.sH_listview, "field 'sH_listview'", StickyListHeadersListView.class);
        target.brand_rl = Utils.findRequiredViewAsType(source, R.id.brand_rl, "field 'brand_rl'", RelativeLayout.class);
        target.indexbar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'indexbar'", IndexBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectFilter target = this.target;
        // A second unbind call throws because target is nulled on the first, and after unbinding
        // the fragment's view fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.brand_list = null;
        target.sH_listview = null;
        target.brand_rl = null;
        target.indexbar = null;
    }
}
