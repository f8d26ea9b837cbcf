/*
 * Decodes a LocationRequestUpdateData from a parcel. After the object header, it reads field
 * headers up to the end offset, fills locals for ids 1 to 6 and 8, and skips any other id. It then
 * passes the raw binders to the constructor, which turns them into typed callbacks.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class LocationRequestUpdateDataCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new LocationRequestUpdateData[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = parcels.ParcelReader.validateObjectHeader(parcel);
        LocationRequestInternal locationRequestInternal = null;
        IBinder listenerBinder = null;
        IBinder callbackBinder = null;
        String listenerId = null;
        PendingIntent pendingIntent = null;
        IBinder fusedCallbackBinder = null;
        // Operation defaults to 1 when field 1 is absent, and every other local starts as null.
        int operation = 1;
        while (parcel.dataPosition() < end) {
            int header = parcels.ParcelReader.readHeader(parcel);
            switch (parcels.ParcelReader.getFieldId(header)) {
                case 1:
                    operation = parcels.ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // Read through LocationRequestInternal.CREATOR, so that object's legacy fields
                    // are applied to its request here.
                    locationRequestInternal = parcels.ParcelReader.createParcelable(parcel, header, LocationRequestInternal.CREATOR);
                    break;
                case 3:
                    listenerBinder = parcels.ParcelReader.readIBinder(parcel, header);
                    break;
                case 4:
                    pendingIntent = parcels.ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 5:
                    callbackBinder = parcels.ParcelReader.readIBinder(parcel, header);
                    break;
                case 6:
                    fusedCallbackBinder = parcels.ParcelReader.readIBinder(parcel, header);
                    break;
                // Id 7 falls into the default branch and is skipped like any unknown id;
                // writeToParcel never writes it.
                case 7:
                default:
                    parcels.ParcelReader.skipUnknownField(parcel, header);
                    break;
                case 8:
                    listenerId = parcels.ParcelReader.createString(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped at the end offset from the header before the object is
        // built.
        parcels.ParcelReader.ensureAtEnd(parcel, end);
        return new LocationRequestUpdateData(operation, locationRequestInternal, listenerBinder, callbackBinder, pendingIntent, fusedCallbackBinder, listenerId);
    }
}
