/*
 * Assigns NewsAndPromotion's vp and tableLayout from R.id.viewpager and R.id.tablayout, failing
 * with a message naming the field if either view is missing or of the wrong type. unbind clears
 * both fields. Only its first call succeeds, because the stored target is nulled then and a second
 * call throws IllegalStateException.
 */
package legato.com.sasa.membership.Fragment.More;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import hk.com.sasa.membership.R;

public class NewsAndPromotion_ViewBinding implements Unbinder {
    private NewsAndPromotion target;

    @UiThread
    public NewsAndPromotion_ViewBinding(NewsAndPromotion target, View source) {
        this.target = target;

        target.vp = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vp'", ViewPager.class);
        target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tableLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsAndPromotion target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references means the fragment no longer holds views from a layout that
        // has been torn down.
        target.vp = null;
        target.tableLayout = null;
    }
}
