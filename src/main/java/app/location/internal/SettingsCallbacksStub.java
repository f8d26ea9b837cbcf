/*
 * Receiving side of the ISettingsCallbacks binder. Transaction code 1 carries one
 * SettingsCheckResult, which is read, the parcel validated, and the result passed to
 * onSettingsResult. Any other code returns false.
 */
package app.location.internal;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class SettingsCallbacksStub extends ServiceStub implements ISettingsCallbacks {
    public SettingsCallbacksStub() {
        super("com.google.android.gms.location.internal.ISettingsCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            locationapi.SettingsCheckResult result = (locationapi.SettingsCheckResult) Logger.readParcelable(data, locationapi.SettingsCheckResult.CREATOR);
            Logger.validateParcel(data);
            onSettingsResult(result);
            return true;
        }
        return false;
    }
}
