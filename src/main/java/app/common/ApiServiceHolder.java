/*
 * Lazily fetches the default EventBus on first request and hands back that same cached instance
 * afterwards.
 */
package app.common;

import org.greenrobot.eventbus.EventBus;

// Purpose: Provide a shared ApiService instance.
public class ApiServiceHolder {
    private static EventBus apiService;

    public static EventBus getService() {
        if (apiService == null) {
            apiService = EventBus.getDefault();
        }
        return apiService;
    }
}
