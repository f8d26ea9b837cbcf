package app.common;

import api.ApiService;

// Purpose: Provide a shared ApiService instance.
public class ApiServiceHolder {
    private static ApiService apiService;

    /**
     * Built on the first call and reused for every later call.
     */
    public static ApiService getService() {
        if (apiService == null) {
            apiService = ApiService.c();
        }
        return apiService;
    }
}
