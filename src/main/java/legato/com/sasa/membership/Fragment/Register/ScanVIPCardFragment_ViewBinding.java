/*
 * Connects ScanVIPCardFragment's annotated fields and handlers to views in its inflated layout.
 * The constructor looks up each required id, casts the view and assigns the field. It then
 * attaches a TextWatcher and a click listener that call back into the fragment. unbind reverses
 * this: it nulls the fields and detaches both listeners through the saved view references. Calling
 * unbind a second time throws.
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

import com.journeyapps.barcodescanner.BarcodeView;

import hk.com.sasa.membership.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import legato.com.sasa.membership.Util.CustomView.NumberRow;

public class ScanVIPCardFragment_ViewBinding implements Unbinder {
  private ScanVIPCardFragment target;

  private View editCodeView;

  private TextWatcher editCodeTextWatcher;

  private View nextBtnView;

  @UiThread
  public ScanVIPCardFragment_ViewBinding(final ScanVIPCardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.edit_code, "field 'edit_code' and method 'afterTextChanged'");
    target.edit_code = Utils.castView(view, R.id.edit_code, "field 'edit_code'", EditText.class);
    editCodeView = view;
    // Only onTextChanged forwards. The fragment's afterTextChanged therefore runs at onTextChanged
    // time, with the text cast to Editable.
    editCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.afterTextChanged(
            Utils.castParam(text, "onTextChanged", 0, "afterTextChanged", 0, Editable.class)
    );
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(editCodeTextWatcher);
    target.number_row = Utils.findRequiredViewAsType(source, R.id.number_row, "field 'number_row'", NumberRow.class);
    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcodeView, "field 'barcodeView'", BarcodeView.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'next_btn' and method 'next'");
    target.next_btn = Utils.castView(view, R.id.next_btn, "field 'next_btn'", Button.class);
    nextBtnView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so next() is not fired several
    // times by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanVIPCardFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_code = null;
    target.number_row = null;
    target.barcodeView = null;
    target.next_btn = null;

    ((TextView) editCodeView).removeTextChangedListener(editCodeTextWatcher);
    editCodeTextWatcher = null;
    editCodeView = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
