/*
 * Wraps a settings-check request as a remote call. The GoogleApi framework calls accept with the
 * connected LocationServiceClient and the result source. accept then sends the request to the
 * service's checkLocationSettings, with a SettingsTaskAdapter that carries the reply into that
 * source.
 */
package app.location.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;

public final class CheckLocationSettingsCall implements RemoteCall {
    public final locationapi.SettingsCheckRequest settingsRequest;

    public CheckLocationSettingsCall(locationapi.SettingsCheckRequest settingsRequest) {
        this.settingsRequest = settingsRequest;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object clientObject, Object sourceObject) throws RemoteException {
        locationapi.SettingsCheckRequest settingsRequest = this.settingsRequest;
        BaseGmsClient client = (LocationServiceClient) clientObject;
        tasks.AsyncResultSource source = (tasks.AsyncResultSource) sourceObject;
        // The null check runs when the call executes, not when it is built, so a null request only
        // fails at that point, with IllegalArgumentException.
        Preconditions.checkArgument(settingsRequest != null, "locationSettingsRequest can't be null");
        ((ILocationService) client.getService()).checkLocationSettings(settingsRequest, new SettingsTaskAdapter(source), null);
    }
}
