/*
 * Helpers over ContextCompat and ActivityCompat for checking single permissions, combining a batch
 * of results and asking whether to explain a request.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Map;

// Purpose: Provide runtime permission checks for fragments and activities.
public class PermissionUtils {

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A permission missing from the result map counts as denied, so any absent or false entry
     * returns false; an empty expected array returns true.
     */
    public static boolean allPermissionsGranted(Map<String, Boolean> permissions, String[] expectedPermissions) {
        for (String permission : expectedPermissions) {
            Boolean granted = permissions.get(permission);
            if (granted == null || !granted) {
                return false;
            }
        }
        return true;
    }

    /**
     * Delegates to ActivityCompat, which reports whether an explanation should be shown before
     * asking again.
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
