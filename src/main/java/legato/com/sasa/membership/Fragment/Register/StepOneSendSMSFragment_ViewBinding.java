/*
 * Connects StepOneSendSMSFragment to its layout: it finds show_mobile into the fragment's field
 * and routes yes_btn and no_btn clicks to yes() and no() through debouncing listeners. unbind
 * nulls the field, detaches both listeners, and throws IllegalStateException if called a second
 * time.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.com.sasa.membership.R;

public class StepOneSendSMSFragment_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind, which uses null to detect a repeat call.
     */
    private StepOneSendSMSFragment target;

    private View viewYesBtn;
    private View viewNoBtn;

    @UiThread
    public StepOneSendSMSFragment_ViewBinding(final StepOneSendSMSFragment target, View source) {
        this.target = target;

        View view;
        target.showMobile = Utils.findRequiredViewAsType(source, R.id.show_mobile, "field 'showMobile'", TextView.class);
        // The buttons are bound only to methods, so their views are kept here just for unbind.
        view = Utils.findRequiredView(source, R.id.yes_btn, "method 'yes'");
        viewYesBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.yes();
            }
        });
        view = Utils.findRequiredView(source, R.id.no_btn, "method 'no'");
        viewNoBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.no();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StepOneSendSMSFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.showMobile = null;

        viewYesBtn.setOnClickListener(null);
        viewYesBtn = null;
        viewNoBtn.setOnClickListener(null);
        viewNoBtn = null;


    }
}
