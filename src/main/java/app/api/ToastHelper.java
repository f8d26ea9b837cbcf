/*
 * Keeps one helper per process, holding the application context, with the last show time of each
 * id.
 */
package app.api;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

/**
 * Shows a toast unless one with the same id was shown less than the given time ago.
 */
public class ToastHelper {

    private static ToastHelper instance;
    private final Context context;
    private final HashMap<Integer, Long> shownAt = new HashMap<>();

    private ToastHelper(Context context) {
        this.context = context;
    }

    public static synchronized ToastHelper getInstance(Context context) {
        if (instance == null) {
            // Holds the application context, not the caller's, so no activity is kept alive.
            instance = new ToastHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void show(int id, String msg, long ms) {
        long now = System.currentTimeMillis();
        Long last = shownAt.get(id);
        // Example with ms 2000: shown at t=1000, a call at 2500 is skipped and a call at 3000
        // shows. A skipped call does not reset the timer.
        if (last == null || now - last >= ms) {
            shownAt.put(id, now);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
