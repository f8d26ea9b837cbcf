/*
 * Passes task cancellation on to the remote side: when its token fires, onCanceled calls cancel on
 * the stored c_2 handle.
 */
package app.location.internal;

import android.os.RemoteException;

public final class CancellationCallback implements tasks.CancelListener {
    public final com.google.android.gms.common.internal.c_2 clientFuture;

    public CancellationCallback(com.google.android.gms.common.internal.c_2 clientFuture) {
        this.clientFuture = clientFuture;
    }

    @Override // tasks.CancelListener
    public final void onCanceled() {
        com.google.android.gms.common.internal.c_2 clientFuture = this.clientFuture;
        int clientVersion = LocationServiceClient.CLIENT_VERSION;
        try {
            // A RemoteException from the cancel is caught and dropped, so a remote failure does
            // not reach whoever cancelled the token.
            clientFuture.cancel();
        } catch (RemoteException e) {
        }
    }
}
