/*
 * Connects a BocCardFragment to its layout. It finds the next button, the code field and the
 * NumberRow by id. Next-button clicks go to onViewClicked, and every text change in the code field
 * goes to afterCodeChanged. unbind clears the fragment's fields, removes the click listener and
 * the stored text watcher, and throws if called twice.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import legato.com.sasa.membership.Util.CustomView.NumberRow;

public class BocCardFragment_ViewBinding implements Unbinder {
  private BocCardFragment target;

  private View btnNextView;

  /**
   * Held so unbind can remove exactly this watcher from the field.
   */
  private TextWatcher edtBocCodeTextWatcher;

  private View edtBocCodeView;

  @UiThread
  public BocCardFragment_ViewBinding(final BocCardFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_boc_code, "field 'edtBocCode' and method 'afterCodeChanged'");
    target.edtBocCode = Utils.castView(view, R.id.edt_boc_code, "field 'edtBocCode'", EditText.class);
    edtBocCodeView = view;
    TextWatcher textWatcher;
    // Only onTextChanged forwards. It passes the field's content as it stands after the edit, cast
    // to Editable, which is the type an EditText holds its text in.
    edtBocCodeTextWatcher = textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterCodeChanged(Utils.castParam(s, "onTextChanged", 0, "afterCodeChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    target.number_row = Utils.findRequiredViewAsType(source, R.id.number_row, "field 'number_row'", NumberRow.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BocCardFragment target = this.target;
    // A second unbind throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.edtBocCode = null;
    target.number_row = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ((TextView) edtBocCodeView).removeTextChangedListener(edtBocCodeTextWatcher);
    edtBocCodeTextWatcher = null;
    edtBocCodeView = null;
  }
}
