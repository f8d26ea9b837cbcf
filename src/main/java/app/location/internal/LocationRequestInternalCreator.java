/*
 * Reads a LocationRequestInternal in the SafeParcelable field-header format. After validating the
 * object header, it loops over field headers up to the end offset, decodes each known id into a
 * local and skips the rest. It then passes every value to the constructor, which applies the
 * legacy fields to the request.
 */
package app.location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;

public final class LocationRequestInternalCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new LocationRequestInternal[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = parcels.ParcelReader.validateObjectHeader(parcel);
        // These defaults match the RemovedParam defaults, so an absent field acts as though its
        // default had been written, and the constructor skips that branch.
        ArrayList clients = null;
        boolean legacyFlag8 = false;
        boolean legacyFlag9 = false;
        boolean legacyFlag11 = false;
        boolean legacyFlag12 = false;
        String legacyName10 = null;
        String legacyName13 = null;
        LocationRequest locationRequest = null;
        long legacyValue14 = Long.MAX_VALUE;
        // Fields may come in any order, and an id that appears again overwrites its earlier value.
        while (parcel.dataPosition() < end) {
            int header = parcels.ParcelReader.readHeader(parcel);
            switch (parcels.ParcelReader.getFieldId(header)) {
                case 1:
                    locationRequest = parcels.ParcelReader.createParcelable(parcel, header, LocationRequest.CREATOR);
                    break;
                case 5:
                    clients = parcels.ParcelReader.createTypedList(parcel, header, ClientIdentity.CREATOR);
                    break;
                case 8:
                    legacyFlag8 = parcels.ParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    legacyFlag9 = parcels.ParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    legacyName10 = parcels.ParcelReader.createString(parcel, header);
                    break;
                case 11:
                    legacyFlag11 = parcels.ParcelReader.readBoolean(parcel, header);
                    break;
                case 12:
                    legacyFlag12 = parcels.ParcelReader.readBoolean(parcel, header);
                    break;
                case 13:
                    legacyName13 = parcels.ParcelReader.createString(parcel, header);
                    break;
                case 14:
                    legacyValue14 = parcels.ParcelReader.readLong(parcel, header);
                    break;
                // Ids 2 to 4, 6, 7 and any others are skipped using their headers, so extra fields
                // do not stop the read.
                default:
                    parcels.ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks the read position against the end offset from the object header.
        parcels.ParcelReader.ensureAtEnd(parcel, end);
        // If field 1 was absent, locationRequest is still null when it reaches the constructor.
        return new LocationRequestInternal(locationRequest, clients, legacyFlag8, legacyFlag9, legacyName10, legacyFlag11, legacyFlag12, legacyName13, legacyValue14);
    }
}
