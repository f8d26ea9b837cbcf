/*
 * Factory that the GoogleApi framework reaches through FusedLocationClient.API to create a
 * LocationServiceClient. The options argument must be an Api.a_2.c_2, or the cast throws
 * ClassCastException. The context, looper, settings and callbacks go straight to the client.
 */
package app.location.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

final class LocationClientBuilder extends Api.AbstractClientBuilder {
    @Override // com.google.android.gms.common.api.Api.AbstractClientBuilder
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        Api.a_2.c_2 options = (Api.a_2.c_2) obj;
        return new LocationServiceClient(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }
}
