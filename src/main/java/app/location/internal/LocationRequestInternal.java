/*
 * Deprecated parcelable wrapper around a LocationRequest that still accepts removed legacy fields.
 * Its constructor, called by the creator and by create, applies each legacy argument that differs
 * from its default as a call on a builder built from the request. It keeps only the rebuilt
 * request and writes it back as field 1. Equality, hash and string form all delegate to that
 * request.
 */
package app.location.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.util.WorkSourceUtil;
import com.google.android.gms.location.LocationRequest;

import java.util.List;

@Deprecated
@SafeParcelable.Class(creator = "LocationRequestInternalCreator")
public final class LocationRequestInternal extends parcels.ParcelableBase {
    public static final Parcelable.Creator<LocationRequestInternal> CREATOR = new LocationRequestInternalCreator();
    @SafeParcelable.Field(defaultValueUnchecked = "null", id = 1)
    LocationRequest locationRequest;

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj instanceof LocationRequestInternal) {
            return Objects.equal(this.locationRequest, ((LocationRequestInternal) obj).locationRequest);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.locationRequest.hashCode();
    }

    @Override
    public final String toString() {
        return this.locationRequest.toString();
    }

    @Deprecated
    public static LocationRequestInternal create(@Nullable String name, LocationRequest locationRequest) {
        // Every legacy argument gets its default, so none of the constructor's legacy branches run
        // and the request is only passed through the builder.
        return new LocationRequestInternal(locationRequest, null, false, false, null, false, false, null, Long.MAX_VALUE);
    }

    LocationRequestInternal(LocationRequest locationRequest, @Nullable @SafeParcelable.RemovedParam(defaultValueUnchecked = "null", id = 5) List clients, @SafeParcelable.RemovedParam(defaultValue = "false", id = 8) boolean legacyFlag8, @SafeParcelable.RemovedParam(defaultValue = "false", id = 9) boolean legacyFlag9, @Nullable @SafeParcelable.RemovedParam(defaultValueUnchecked = "null", id = 10) String legacyName10, @SafeParcelable.RemovedParam(defaultValue = "false", id = 11) boolean legacyFlag11, @SafeParcelable.RemovedParam(defaultValue = "false", id = 12) boolean legacyFlag12, @Nullable @SafeParcelable.RemovedParam(defaultValueUnchecked = "null", id = 13) String legacyName13, @SafeParcelable.RemovedParam(defaultValueUnchecked = "Long.MAX_VALUE", id = 14) long legacyValue14) {
        WorkSource workSource;
        LocationRequest.a_2 builder = new LocationRequest.a_2(locationRequest);
        // A null list leaves k uncalled. An empty list calls k with null, and a non-empty list
        // calls it with a WorkSource holding each client's uid and package name.
        if (clients != null) {
            if (clients.isEmpty()) {
                workSource = null;
            } else {
                workSource = new WorkSource();
                for (ClientIdentity clientIdentity : (List<ClientIdentity>) clients) {
                    WorkSourceUtil.add(workSource, clientIdentity.uid, clientIdentity.packageName);
                }
            }
            builder.k(workSource);
        }
        if (legacyFlag8) {
            builder.c(1);
        }
        if (legacyFlag9) {
            builder.j(2);
        }
        // Name 10 takes precedence, and name 13 is used only when 10 is null.
        if (legacyName10 != null) {
            builder.i(legacyName10);
        } else if (legacyName13 != null) {
            builder.i(legacyName13);
        }
        if (legacyFlag11) {
            builder.h(true);
        }
        if (legacyFlag12) {
            builder.g(true);
        }
        // Long.MAX_VALUE matches the parcel default and means the value is unset, so only other
        // values reach d.
        if (legacyValue14 != Long.MAX_VALUE) {
            builder.d(legacyValue14);
        }
        // The legacy values survive only as changes made through the builder, not as fields of
        // this object.
        this.locationRequest = builder.a();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // Only field 1 is written, so reading this parcel back yields just the request, with the
        // legacy values already applied to it.
        int header = parcels.ParcelWriter.beginObjectHeader(parcel);
        parcels.ParcelWriter.writeParcelable(parcel, 1, this.locationRequest, flags, false);
        parcels.ParcelWriter.finishObjectHeader(parcel, header);
    }
}
