/*
 * Deprecated parcelable describing one location-update operation sent through
 * updateLocationRequest. It holds an operation code, a wrapped request, up to three callbacks, a
 * PendingIntent and a listener id. Each callback crosses the parcel as a raw IBinder: the
 * constructor wraps the binders from the creator into typed interfaces, and writeToParcel turns
 * them back into binders.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@Deprecated
@SafeParcelable.Class(creator = "LocationRequestUpdateDataCreator")
public final class LocationRequestUpdateData extends parcels.ParcelableBase {
    public static final Parcelable.Creator<LocationRequestUpdateData> CREATOR = new LocationRequestUpdateDataCreator();
    /**
     * When field 1 is missing, the creator falls back to 1.
     */
    @SafeParcelable.Field(defaultValueUnchecked = "LocationRequestUpdateData.OPERATION_ADD", getter = "getOperation", id = 1)
    private final int operation;
    @Nullable
    @SafeParcelable.Field(defaultValueUnchecked = "null", getter = "getLocationRequest", id = 2)
    private final LocationRequestInternal locationRequest;
    /**
     * Declared to the parcel as an IBinder, so it is written as asBinder() and read back as a raw
     * binder that the constructor wraps again; the same holds for fields 5 and 6.
     */
    @Nullable
    @SafeParcelable.Field(defaultValueUnchecked = "null", getter = "getLocationListenerAsBinder", id = 3, type = "android.os.IBinder")
    private final locationapi.LocationListenerBinder locationListener;
    @Nullable
    @SafeParcelable.Field(defaultValueUnchecked = "null", getter = "getPendingIntent", id = 4)
    private final PendingIntent pendingIntent;
    @Nullable
    @SafeParcelable.Field(defaultValueUnchecked = "null", getter = "getLocationCallbackAsBinder", id = 5, type = "android.os.IBinder")
    private final locationapi.LocationCallbackBinder locationCallback;
    @Nullable
    @SafeParcelable.Field(defaultValueUnchecked = "null", getter = "getFusedLocationProviderCallbackAsBinder", id = 6, type = "android.os.IBinder")
    private final FusedLocationCallback fusedLocationCallback;
    @Nullable
    @SafeParcelable.Field(defaultValueUnchecked = "null", getter = "getListenerId", id = 8)
    private final String listenerId;

    LocationRequestUpdateData(int operation, @Nullable LocationRequestInternal locationRequest, @Nullable IBinder listenerBinder, @Nullable IBinder callbackBinder, @Nullable PendingIntent pendingIntent, @Nullable IBinder fusedCallbackBinder, @Nullable String listenerId) {
        this.operation = operation;
        this.locationRequest = locationRequest;
        // A null binder stays null instead of being wrapped.
        this.locationListener = listenerBinder != null ? locationapi.LocationListenerBinderStub.asInterface(listenerBinder) : null;
        this.pendingIntent = pendingIntent;
        this.locationCallback = callbackBinder != null ? locationapi.LocationCallbackBinderStub.asInterface(callbackBinder) : null;
        FusedLocationCallback fusedCallback = null;
        if (fusedCallbackBinder != null) {
            // For a binder in the same process, queryLocalInterface returns the local object,
            // which is used directly if it is a FusedLocationCallback. Otherwise the binder is
            // wrapped in a FusedLocationCallbackStub.
            IInterface queryLocalInterface = fusedCallbackBinder.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            fusedCallback = queryLocalInterface instanceof FusedLocationCallback ? (FusedLocationCallback) queryLocalInterface : new FusedLocationCallbackStub(fusedCallbackBinder);
        }
        this.fusedLocationCallback = fusedCallback;
        this.listenerId = listenerId;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = parcels.ParcelWriter.beginObjectHeader(parcel);
        parcels.ParcelWriter.writeInt(parcel, 1, this.operation);
        parcels.ParcelWriter.writeParcelable(parcel, 2, this.locationRequest, flags, false);
        locationapi.LocationListenerBinder listener = this.locationListener;
        // Starts as null, so field 6 is written as a null binder when there is no fused callback.
        IBinder fusedCallbackBinder = null;
        parcels.ParcelWriter.writeIBinder(parcel, 3, listener == null ? null : listener.asBinder(), false);
        parcels.ParcelWriter.writeParcelable(parcel, 4, this.pendingIntent, flags, false);
        locationapi.LocationCallbackBinder callback = this.locationCallback;
        // A missing callback is written as a null binder rather than being left out.
        parcels.ParcelWriter.writeIBinder(parcel, 5, callback == null ? null : callback.asBinder(), false);
        FusedLocationCallback fusedCallback = this.fusedLocationCallback;
        if (fusedCallback != null) {
            fusedCallbackBinder = fusedCallback.asBinder();
        }
        parcels.ParcelWriter.writeIBinder(parcel, 6, fusedCallbackBinder, false);
        // Field 7 is never written, and the creator skips it when reading.
        parcels.ParcelWriter.writeString(parcel, 8, this.listenerId, false);
        parcels.ParcelWriter.finishObjectHeader(parcel, header);
    }
}
