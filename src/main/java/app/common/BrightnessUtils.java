package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness of one window (1 full, -1 the system's). Without the write-settings
 * permission the settings screen is opened first; the caller applies the brightness again when
 * request 101 returns.
 */
public class BrightnessUtils {

    public static void setBrightness(Activity activity, float brightness) {
        if (!hasWriteSettingsPermission(activity)) {
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName())), 101);
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
    }

    public static boolean isBrightnessOverridden(Activity activity) {
        return activity.getWindow().getAttributes().screenBrightness
                != WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
    }

    public static boolean hasWriteSettingsPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }
}
