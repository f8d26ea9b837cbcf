/*
 * Connects a BasicInfoFragment to its inflated layout. It looks up each required view by id and
 * stores it in the fragment's fields. It routes done-button clicks to done, sub_radio checked
 * changes to setSub and checkview clicks to showTC. The binding keeps its own references to the
 * three views that carry listeners, so unbind can detach those listeners after the fragment's
 * fields are cleared. unbind may run only once.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import legato.com.sasa.membership.Util.CustomView.RegistrationView;

public class BasicInfoFragment_ViewBinding implements Unbinder {
  private BasicInfoFragment target;

  /**
   * Kept apart from target.btn_done so unbind can still remove the listener after the fragment's
   * field is nulled; the two view fields below follow the same pattern.
   */
  private View btnDoneView;

  private View subRadioView;

  private View checkView;

  @UiThread
  public BasicInfoFragment_ViewBinding(final BasicInfoFragment target, View source) {
    this.target = target;

    View view;
    target.basic_step = Utils.findRequiredViewAsType(source, R.id.basic_step, "field 'basic_step'", ConstraintLayout.class);
    target.tc_radio = Utils.findRequiredViewAsType(source, R.id.tc_radio, "field 'tc_radio'", CheckBox.class);
    target.email_edit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'email_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btn_done' and method 'done'");
    target.btn_done = Utils.castView(view, R.id.btn_done, "field 'btn_done'", Button.class);
    btnDoneView = view;
    // The debouncing listener drops a second click that lands before the main thread re-enables
    // clicks, so a double tap runs done once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.done();
      }
    });
    view = Utils.findRequiredView(source, R.id.sub_radio, "field 'sub_radio' and method 'setSub'");
    target.sub_radio = Utils.castView(view, R.id.sub_radio, "field 'sub_radio'", CheckBox.class);
    subRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.setSub(buttonView, isChecked);
      }
    });
    target.mRegistrationView = Utils.findRequiredViewAsType(source, R.id.root_register_view, "field 'mRegistrationView'", RegistrationView.class);
    // checkview is looked up only for its click handler; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.checkview, "method 'showTC'");
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTC();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicInfoFragment target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.basic_step = null;
    target.tc_radio = null;
    target.email_edit = null;
    target.btn_done = null;
    target.sub_radio = null;
    target.mRegistrationView = null;

    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    ((CompoundButton) subRadioView).setOnCheckedChangeListener(null);
    subRadioView = null;
    checkView.setOnClickListener(null);
    checkView = null;
  }
}
