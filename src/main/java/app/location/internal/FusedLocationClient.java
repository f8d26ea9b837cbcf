/*
 * Entry point for one-shot current-location requests through the GoogleApi framework. API ties
 * LocationClientBuilder to CLIENT_KEY, and LocationSettingsClient uses the same API.
 * getCurrentLocation builds params from the priority and runs a LocationTaskCall through f. When a
 * cancellation token is given, it returns a second, token-bound source instead, fed by a
 * DatePickerHelper listener on the inner task.
 */
package app.location.internal;

import android.content.Context;
import android.location.Location;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;

public final class FusedLocationClient extends GoogleApi implements locationapi.CurrentLocationSource {
    static final Api.ClientKey CLIENT_KEY = new Api.ClientKey<>();
    public static final Api API = new Api<>("LocationServices.API", new LocationClientBuilder(), FusedLocationClient.CLIENT_KEY);

    public FusedLocationClient(Context context) {
        super(context, API, Api.a_2.q, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override // locationapi.CurrentLocationSource
    public final tasks.AsyncResult<Location> getCurrentLocation(int priority, @Nullable tasks.CancelToken cancellationToken) {
        locationapi.CurrentLocationParams.Builder builder = new locationapi.CurrentLocationParams.Builder();
        builder.setPriority(priority);
        locationapi.CurrentLocationParams request = builder.build();
        if (cancellationToken != null) {
            // A token that is already cancelled is rejected with IllegalArgumentException before
            // any call is made.
            Preconditions.checkArgument(!cancellationToken.isCancellationRequested(), "cancellationToken may not be already canceled");
        }
        tasks.AsyncResult task = f(TaskApiCall.builder().run(new LocationTaskCall(request, cancellationToken)).setMethodKey(2415).build());
        if (cancellationToken != null) {
            // The caller gets this token-bound source rather than the inner task, so what it sees
            // depends on what DatePickerHelper writes into it.
            tasks.AsyncResultSource source = new tasks.AsyncResultSource<>(cancellationToken);
            task.addOnCompleteListener(new DatePickerHelper(source));
            return source.getAsyncResult();
        }
        return task;
    }
}
