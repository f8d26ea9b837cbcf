/*
 * Binder interface of the remote location service. It checks settings, answering through
 * ISettingsCallbacks, and requests or removes location updates for a LocationRequestTarget with a
 * callback. It also has two deprecated methods: one sends a LocationRequestUpdateData, and the
 * other starts a current-location request and returns a c_2 handle, the type that
 * CancellationCallback cancels.
 */
package app.location.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

public interface ILocationService extends IInterface {
    void checkLocationSettings(locationapi.SettingsCheckRequest settingsRequest, ISettingsCallbacks settingsCallbacks, String name) throws RemoteException;

    @Deprecated
    com.google.android.gms.common.internal.c_2 getCurrentLocation(locationapi.CurrentLocationParams request, LocationStatusListener locationStatusListener) throws RemoteException;

    void removeLocationUpdates(LocationRequestTarget locationRequestTarget, com.google.android.gms.common.api.internal.a_2 callback) throws RemoteException;

    void requestLocationUpdates(LocationRequestTarget locationRequestTarget, LocationRequest locationRequest, com.google.android.gms.common.api.internal.a_2 callback) throws RemoteException;

    @Deprecated
    void updateLocationRequest(LocationRequestUpdateData locationRequestUpdateData) throws RemoteException;
}
