/*
 * Completes a result source from a location callback. On a result it sets the source to that
 * result's h() value. It then asks the client to unregister the listener keyed by this object and
 * the tag "GetCurrentLocation", passing false and a fresh source, and ignores a RemoteException.
 */
package app.location.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.location.LocationResult;

final class LocationCallbackHolder extends locationapi.LocationResultCallback {
    final LocationServiceClient client;
    final tasks.AsyncResultSource task;

    LocationCallbackHolder(LocationServiceClient locationServiceClient, tasks.AsyncResultSource source) {
        this.client = locationServiceClient;
        this.task = source;
    }

    @Override // locationapi.LocationResultCallback
    public final void onLocationResult(LocationResult locationResult) {
        this.task.setResult(locationResult.h());
        try {
            this.client.unregisterListener(ListenerHolders.createListenerKey(this, "GetCurrentLocation"), false, new tasks.AsyncResultSource<>());
        } catch (RemoteException e) {
        }
    }
}
