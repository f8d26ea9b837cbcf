package push;

import android.app.Activity;
import android.content.Context;

import app.api.ApiClient;
import app.common.AppPreferences;

/**
 * Push notification hook-up. The push service itself is not part of the app; this keeps the user's
 * on/off choice and registers the stored push token with the server while push is on.
 */
public class StartupTracker {

    public static void trackStartup(Activity activity) {
        if (isEnabled(activity)) {
            enable(activity);
        }
    }

    public static boolean isEnabled(Context context) {
        return AppPreferences.isPushNotificationEnabled(context);
    }

    public static void enable(Context context) {
        ApiClient.getInstance(context).registerPushToken();
    }

    public static void disable(Context context) {
    }
}
