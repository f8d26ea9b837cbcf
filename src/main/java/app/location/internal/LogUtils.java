/*
 * Formats millisecond durations as compact strings such as "1d2h3m4s5ms". formatDuration reuses
 * one shared builder under its lock and returns a new string. appendDuration writes the same text
 * into a builder the caller supplies.
 */
package app.location.internal;

import androidx.annotation.GuardedBy;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class LogUtils {
    private static final SimpleDateFormat DATE_FORMAT_MS = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.ROOT);
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.ROOT);
    @GuardedBy("sharedStringBuilder")
    private static final StringBuilder BUILDER = new StringBuilder(33);

    public static String formatDuration(long millis) {
        String result;
        StringBuilder builder = BUILDER;
        // Reset, append and toString happen under one lock because all callers share BUILDER.
        synchronized (builder) {
            builder.setLength(0);
            appendDuration(millis, builder);
            result = builder.toString();
        }
        return result;
    }

    public static void appendDuration(long millis, StringBuilder builder) {
        // Only zero produces "0s"; otherwise zero-valued units are left out, so 60000 gives just
        // "1m".
        if (millis == 0) {
            builder.append("0s");
            return;
        }
        builder.ensureCapacity(builder.length() + 27);
        boolean wasMinValue = millis == Long.MIN_VALUE;
        // Negative values get a leading minus and are then formatted as positive. Long.MIN_VALUE
        // cannot be negated, so its day count comes from Long.MAX_VALUE and its remainder is set
        // below.
        if (millis < 0) {
            builder.append("-");
            if (!wasMinValue) {
                millis = -millis;
            } else {
                millis = Long.MAX_VALUE;
            }
        }
        // Example: 90061001 gives 1d with 3661001 left, then 1h with 61001 left, 1m with 1001
        // left, then 1s and 1ms, producing "1d1h1m1s1ms".
        if (millis >= 86400000) {
            builder.append(millis / 86400000);
            builder.append("d");
            millis %= 86400000;
        }
        // -Long.MIN_VALUE overflows, so use 2^63 ms modulo one day directly
        if (wasMinValue) {
            millis = 25975808;
        }
        if (millis >= 3600000) {
            builder.append(millis / 3600000);
            builder.append("h");
            millis %= 3600000;
        }
        if (millis >= 60000) {
            builder.append(millis / 60000);
            builder.append("m");
            millis %= 60000;
        }
        if (millis >= 1000) {
            builder.append(millis / 1000);
            builder.append("s");
            millis %= 1000;
        }
        if (millis > 0) {
            builder.append(millis);
            builder.append("ms");
        }
    }
}
