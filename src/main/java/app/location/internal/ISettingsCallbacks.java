/*
 * Binder callback that receives the result of a location settings check.
 */
package app.location.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISettingsCallbacks extends IInterface {
    void onSettingsResult(locationapi.SettingsCheckResult result) throws RemoteException;
}
