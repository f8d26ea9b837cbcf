/*
 * Sets SampleAdapter.ViewHolder's textView from the view with id text, and clears it again in
 * unbind, for use through ButterKnife.bind.
 */
package legato.com.sasa.membership.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import hk.com.sasa.membership.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SampleAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SampleAdapter.ViewHolder target;

    @UiThread
    public SampleAdapter$ViewHolder_ViewBinding(SampleAdapter.ViewHolder target, View source) {
        this.target = target;

        // Throws if no view with that id exists or if it is not a TextView; the string names the
        // field in that error.
        target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SampleAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.textView = null;
        }
    }
}
