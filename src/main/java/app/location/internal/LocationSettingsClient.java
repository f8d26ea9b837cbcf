/*
 * GoogleApi client for location settings checks that reuses FusedLocationClient.API, so it
 * connects through the same LocationServiceClient builder. checkLocationSettings wraps the request
 * in a CheckLocationSettingsCall with a fixed method key and runs it through f. A null request is
 * rejected only when that call executes.
 */
package app.location.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;

public final class LocationSettingsClient extends GoogleApi implements locationapi.SettingsCheckClient {
    public LocationSettingsClient(@NonNull Context context) {
        super(context, FusedLocationClient.API, Api.a_2.q, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override // locationapi.SettingsCheckClient
    public final tasks.AsyncResult<locationapi.SettingsCheckResponse> checkLocationSettings(locationapi.SettingsCheckRequest settingsRequest) {
        return f(TaskApiCall.builder().run(new CheckLocationSettingsCall(settingsRequest)).setMethodKey(2426).build());
    }
}
