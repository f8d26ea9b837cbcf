/*
 * Connects StepOneAnswerFragment to its inflated layout. The constructor looks up each view by id
 * into the fragment's fields, sends birth_text and calender clicks to calender(), btn_confirm
 * clicks to confirm(), and each text change in old_phone to onTextChanged. unbind undoes this by
 * nulling the fields and detaching every listener; a second unbind throws IllegalStateException.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.com.sasa.membership.R;

public class StepOneAnswerFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind uses the null value to detect a repeat call.
     */
    private StepOneAnswerFragment target;

    /**
     * These views are kept so that unbind can detach the exact listeners set on them.
     */
    private View viewBirthText;
    private View viewOldPhone;
    /**
     * The same watcher instance must be handed to removeTextChangedListener, so it is stored
     * rather than created inline.
     */
    private TextWatcher viewOldPhoneTextWatcher;
    private View viewBtnConfirm;
    private View viewCalender;

    @UiThread
    public StepOneAnswerFragment_ViewBinding(final StepOneAnswerFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups fail with an exception naming the field when the id is missing from
        // the layout or the view has the wrong type.
        target.mTvAnswerTitle = Utils.findRequiredViewAsType(source, R.id.text_answer_title, "field 'mTvAnswerTitle'", TextView.class);
        target.firstN = Utils.findRequiredViewAsType(source, R.id.first_number, "field 'firstN'", TextView.class);
        target.lastN = Utils.findRequiredViewAsType(source, R.id.last_number, "field 'lastN'", TextView.class);
        view = Utils.findRequiredView(source, R.id.birth_text, "field 'birth_text' and method 'calender'");
        target.birth_text = Utils.castView(view, R.id.birth_text, "field 'birth_text'", TextView.class);
        viewBirthText = view;
        // The debouncing listener filters out rapid repeated clicks, so one tap calls calender()
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.calender();
            }
        });
        target.phone_title = Utils.findRequiredViewAsType(source, R.id.phone_title, "field 'phone_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.old_phone, "field 'old_phone' and method 'onTextChanged'");
        target.old_phone = Utils.castView(view, R.id.old_phone, "field 'old_phone'", EditText.class);
        viewOldPhone = view;
        // Only onTextChanged is forwarded; the before and after callbacks do nothing.
        viewOldPhoneTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(viewOldPhoneTextWatcher);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'confirm'");
        target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
        viewBtnConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
        target.birthll = Utils.findRequiredViewAsType(source, R.id.birth_ll, "field 'birthll'", LinearLayout.class);
        target.phonell = Utils.findRequiredViewAsType(source, R.id.phone_ll, "field 'phonell'", LinearLayout.class);
        // The calendar icon has a click binding but no field on the fragment.
        view = Utils.findRequiredView(source, R.id.calender, "method 'calender'");
        viewCalender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.calender();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local before clearing the field, so the fragment's references can
        // still be nulled afterwards.
        StepOneAnswerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvAnswerTitle = null;
        target.firstN = null;
        target.lastN = null;
        target.birth_text = null;
        target.phone_title = null;
        target.old_phone = null;
        target.btn_confirm = null;
        target.birthll = null;
        target.phonell = null;

        // Each listener is removed before its view reference is dropped.
        viewBirthText.setOnClickListener(null);
        viewBirthText = null;
        ((TextView) viewOldPhone).removeTextChangedListener(viewOldPhoneTextWatcher);
        viewOldPhoneTextWatcher = null;
        viewOldPhone = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
        viewCalender.setOnClickListener(null);
        viewCalender = null;


    }
}
