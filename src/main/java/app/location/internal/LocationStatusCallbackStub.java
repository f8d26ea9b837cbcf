/*
 * Receiving side of the ILocationStatusCallback binder. dispatchTransaction handles transaction
 * code 1 by reading a Status and then a Location from the data parcel, validating the parcel and
 * passing both to onLocationStatus.
 */
package app.location.internal;

import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class LocationStatusCallbackStub extends ServiceStub implements LocationStatusListener {
    public LocationStatusCallbackStub() {
        super("com.google.android.gms.location.internal.ILocationStatusCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            Status status = (Status) Logger.readParcelable(data, Status.CREATOR);
            Location location = (Location) Logger.readParcelable(data, Location.CREATOR);
            Logger.validateParcel(data);
            onLocationStatus(status, location);
            return true;
        }
        // Any other transaction code is reported as not handled here.
        return false;
    }
}
