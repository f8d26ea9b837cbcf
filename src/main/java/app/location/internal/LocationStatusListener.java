/*
 * Binder callback that delivers a Status together with a Location; LocationStatusCallbackStub
 * decodes it from incoming transactions.
 */
package app.location.internal;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface LocationStatusListener extends IInterface {
    void onLocationStatus(Status status, Location location) throws RemoteException;
}
