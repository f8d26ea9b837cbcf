/*
 * Assigns the four views LoginRegisterActivity uses for its toolbar, overlay, layout and back
 * icon, and nulls them on unbind. Required lookups make a layout missing any of these ids fail at
 * bind time.
 */
package legato.com.sasa.membership.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.com.sasa.membership.R;

/**
 * Binds the login register activity views.
 */
public class LoginRegisterActivity_ViewBinding implements Unbinder {
    private LoginRegisterActivity target;

    @UiThread
    public LoginRegisterActivity_ViewBinding(LoginRegisterActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // toolbar_white is fetched as a plain View with no type check, since only its visibility
        // is changed.
        target.mToolbarWhite = Utils.findRequiredView(source, R.id.toolbar_white, "field 'mToolbarWhite'");
        target.loginR_ll = Utils.findRequiredViewAsType(source, R.id.loginR_ll, "field 'loginR_ll'", LinearLayout.class);
        target.imageBack = Utils.findRequiredViewAsType(source, R.id.imageBack, "field 'imageBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginRegisterActivity target = this.target;
        // Clearing target before the views makes a repeated unbind throw IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.mToolbarWhite = null;
        target.loginR_ll = null;
        target.imageBack = null;
    }
}
