/*
 * Wires the four views of an available-coupon row into the holder's fields and later clears them.
 * The constructor looks up each view by id in the given source view and fails with a message
 * naming the field if it is missing. unbind may run only once; a second call finds the target
 * already cleared and throws.
 */
package legato.com.sasa.membership.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.Utils;

public class AvailableCouponAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AvailableCouponAdapter.ViewHolder target;

    @UiThread
    public AvailableCouponAdapter$ViewHolder_ViewBinding(AvailableCouponAdapter.ViewHolder target, View source) {
        this.target = target;

        target.couponImage = Utils.findRequiredViewAsType(source,
                R.id.imageV_coupon, "field 'couponImage'", ImageView.class);
        // The cover is bound as a plain View, so its class is not checked.
        target.couponCoverImage = Utils.findRequiredView(source,
                R.id.imageV_cover_image, "field 'couponCoverImage'");
        target.textComingSoon = Utils.findRequiredViewAsType(source,
                R.id.text_coming_soon, "field 'textComingSoon'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AvailableCouponAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first is what lets a repeated unbind call be detected.
        this.target = null;

        target.couponImage = null;
        target.couponCoverImage = null;
        target.textComingSoon = null;
        target.progressBar = null;
    }
}
