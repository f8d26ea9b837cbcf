/*
 * Cancellation listener that unregisters one listener from the LocationServiceClient by its key
 * when the token is cancelled. It passes true as the flag, where LocationCallbackHolder passes
 * false, along with a fresh result source, and ignores a RemoteException.
 */
package app.location.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;

public final class RetryCallback implements tasks.CancelListener {
    public final LocationServiceClient client;
    public final ListenerHolder.ListenerKey listenerKey;

    public RetryCallback(LocationServiceClient locationServiceClient, ListenerHolder.ListenerKey listenerKey) {
        this.client = locationServiceClient;
        this.listenerKey = listenerKey;
    }

    @Override // tasks.CancelListener
    public final void onCanceled() {
        LocationServiceClient client = this.client;
        ListenerHolder.ListenerKey listenerKey = this.listenerKey;
        try {
            client.unregisterListener(listenerKey, true, new tasks.AsyncResultSource<>());
        } catch (RemoteException e) {
        }
    }
}
