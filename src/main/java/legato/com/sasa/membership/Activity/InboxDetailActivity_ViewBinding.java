/*
 * Assigns the four views of InboxDetailActivity from the inflated layout, and nulls them again on
 * unbind. Each lookup is required, so a layout missing one of these ids fails at bind time rather
 * than later in showInbox.
 */
package legato.com.sasa.membership.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.com.sasa.membership.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Binds the inbox detail activity UI elements.
 */
public class InboxDetailActivity_ViewBinding implements Unbinder {
    private InboxDetailActivity target;

    @UiThread
    public InboxDetailActivity_ViewBinding(InboxDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType also checks the view's class, so a layout element of the wrong
        // type fails here.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.inboxDetailTitle = Utils.findRequiredViewAsType(source, R.id.text_inbox_detail_title, "field 'inboxDetailTitle'", TextView.class);
        target.inboxDetailDateTime = Utils.findRequiredViewAsType(source, R.id.text_inbox_detail_date_time, "field 'inboxDetailDateTime'", TextView.class);
        target.inboxDetailBody = Utils.findRequiredViewAsType(source, R.id.text_inbox_detail_body, "field 'inboxDetailBody'", HtmlTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and the field cleared before the views are nulled, so a second
        // unbind throws instead of clearing twice.
        InboxDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.inboxDetailTitle = null;
        target.inboxDetailDateTime = null;
        target.inboxDetailBody = null;
    }
}
