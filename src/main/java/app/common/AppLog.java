/*
 * Wraps Android logging behind a global on/off switch, and builds log tags of at most 23
 * characters by putting a fixed 5-character prefix before a class or given name.
 */
package app.common;

import android.util.Log;

// Purpose: Centralize logging with app-specific tags, prefix truncation, and debug toggle.
public class AppLog {
    public static boolean enabled;

    private static final int prefixLength = 5;

    public static void debug(String tag, String message) {
        if (enabled && Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static String tagForClass(Class classType) {
        String name = classType.getSimpleName();
        return buildTag(name);
    }

    public static String buildTag(String name) {
        // Names over 18 characters keep only their first 17, so a 20-character name becomes the
        // prefix plus 17 characters, 22 in all.
        if (name.length() > 23 - prefixLength) {
            String truncated = name.substring(0, 23 - prefixLength - 1);
            return "acme_" + truncated;
        } else {
            return "acme_" + name;
        }
    }
}
