/*
 * Spinner that notifies its listener each time setSelection leaves the requested position
 * selected, including when the same position is chosen again.
 */
package legato.com.sasa.membership.Util.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

public class CustomSpinner extends AppCompatSpinner {
    AdapterView.OnItemSelectedListener itemSelectedListener;

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        // The listener is stored only here and not passed to the base spinner, so setSelection
        // below is what notifies it, with a null parent and an id of 0.
        this.itemSelectedListener = listener;
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        // notify the listener even when the same position is selected again
        if (position == getSelectedItemPosition()) {
            if(itemSelectedListener != null)
                itemSelectedListener.onItemSelected(null, this, position, 0);
        }
    }
}
