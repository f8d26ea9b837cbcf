/*
 * Gives each button of an already shown AlertDialog black text.
 */
package update;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

public class DialogUtils {

    /** Gives the shown dialog's buttons the app's black text. */
    public static void applyStyle(AlertDialog dialog) {
        // UpdateChecker calls this after show(). A button the dialog was built without comes back
        // null from getButton and is skipped.
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null) {
                button.setTextColor(Color.BLACK);
            }
        }
    }
}
