package legato.com.sasa.membership.Util.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.com.sasa.membership.R;

/**
 * A row of boxes, one for each digit of a code typed into a hidden EditText. The number of boxes
 * comes from the numberRowDigits attribute (6 by default).
 */
public class NumberRow extends LinearLayout {
    /** Keeps only the digits 0-9 of what is typed or pasted. */
    public static final InputFilter NUMBER_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder digits = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (Character.isDigit(source.charAt(i)) && source.charAt(i) < 128) {
                    digits.append(source.charAt(i));
                }
            }
            return digits.length() == end - start ? null : digits.toString();
        }
    };

    public NumberRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberRow);
        int count = a.getInt(R.styleable.NumberRow_numberRowDigits, 6);
        a.recycle();
        for (int i = 0; i < count; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.setMargins(2, 0, 2, 0);
            addView(cell, params);
        }
        updateDigits("", "");
    }

    /**
     * Shows the digits of current, one a box, and marks the box that the next digit goes into.
     * Only the boxes from the first digit that differs from previous are redrawn.
     */
    public void updateDigits(String previous, String current) {
        int from = 0;
        while (from < previous.length() && from < current.length() && previous.charAt(from) == current.charAt(from)) {
            from++;
        }
        for (int i = 0; i < getChildCount(); i++) {
            TextView cell = (TextView) getChildAt(i);
            if (i >= from) {
                cell.setText(i < current.length() ? current.substring(i, i + 1) : "");
            }
            cell.setSelected(i == current.length());
            // The box images are plain pictures, so the marked box gets its own image.
            cell.setBackgroundResource(i == current.length() ? R.drawable.number_row_cell_selected : R.drawable.number_row_cell);
        }
    }
}
