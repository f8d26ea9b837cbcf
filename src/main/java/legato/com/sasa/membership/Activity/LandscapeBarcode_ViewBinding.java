/*
 * Assigns the barcode ImageView of LandscapeBarcode from the layout and clears it on unbind. A
 * missing R.id.barcode or a non-ImageView there fails at bind time.
 */
package legato.com.sasa.membership.Activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.com.sasa.membership.R;

/**
 * Binds UI references for the landscape barcode activity.
 */
public class LandscapeBarcode_ViewBinding implements Unbinder {
    private LandscapeBarcode target;

    @UiThread
    public LandscapeBarcode_ViewBinding(LandscapeBarcode target, View source) {
        this.target = target;

        target.barcode = Utils.findRequiredViewAsType(source, R.id.barcode, "field 'barcode'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LandscapeBarcode target = this.target;
        // The target is cleared after the first unbind, so a repeated call throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.barcode = null;
    }
}
