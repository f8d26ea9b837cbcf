/*
 * Describes one shop location, with English and two Chinese address variants, coordinates and
 * business hours, carried between Android components as a Parcelable. No constructor takes a
 * distance. A caller sets it with setDistance after working it out elsewhere, and compareTo then
 * sorts stores nearest first. writeToParcel and the Parcel constructor keep distance, so a sorted
 * list survives being passed on.
 */
package legato.com.sasa.membership.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Store implements Parcelable, Comparable<Store> {


    /**
     * Several storeKeys entries, such as contact_no or the image keys, have no matching field in
     * this class.
     */
    private int storeId;
    private String name;
    private int regionId;
    private int areaId;
    private String address;
    private String addressZh;
    private String addressCn;
    private double latitude;
    private double longitude;
    private String businessHour;
    private int seq;
    private int status;
    private int areaCode;
    /**
     * Zero until setDistance is called. Unset stores therefore sort as if they were at distance
     * zero.
     */
    private float distance;

    public Store(int storeId, String name, int regionId, int areaId, String address, String addressZh, String addressCn, double latitude, double longitude, String businessHour, int seq, int status, int areaCode) {
        this.storeId = storeId;
        this.name = name;
        this.regionId = regionId;
        this.areaId = areaId;
        this.address = address;
        this.addressZh = addressZh;
        this.addressCn = addressCn;
        this.latitude = latitude;
        this.longitude = longitude;
        this.businessHour = businessHour;
        this.seq = seq;
        this.status = status;
        this.areaCode = areaCode;
    }

    /**
     * Key names as plain strings. The list is longer than the constructor's parameter list and
     * ordered differently from it.
     */
    public static final String[] storeKeys = new String[]{
            "store_id",
            "name",
            "name_zh",
            "name_cn",
            "region",
            "area",
            "address",
            "address_zh",
            "address_cn",
            "business_hour",
            "contact_no",
            "latitude",
            "longitude",
            "image",
            "image_zh",
            "image_cn",
            "seq",
            "status",
            "shop_code",
            "area_code"

    };

    /**
     * Rebuilds stores through the protected Parcel constructor and allocates typed arrays for
     * Android.
     */
    public static final Creator<Store> CREATOR = new Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            return new Store(in);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };

    /**
     * Orders by ascending distance. For example, 1.2 against 3.5 gives a negative result, so the
     * nearer store comes first. Float.compare also orders NaN after every number.
     */
    @Override
    public int compareTo(Store other) {
        return Float.compare(this.getDistance(), other.getDistance());
    }

    public String getAddress() {
        return address;
    }

    public int getAreaCode() {
        return areaCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddressZh() {
        return addressZh;
    }

    public String getAddressCn() {
        return addressCn;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * Turns the literal text "null" into an empty string. businessHour itself must be non-null,
     * since equals is called on it.
     */
    public String getBusinessHour() {
        return businessHour.equals("null") ? "" : businessHour;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * distance is written before areaCode, which differs from the constructor's order. The Parcel
     * constructor reads in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(storeId);
        dest.writeString(name);
        dest.writeInt(regionId);
        dest.writeInt(areaId);
        dest.writeString(address);
        dest.writeString(addressZh);
        dest.writeString(addressCn);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(businessHour);
        dest.writeInt(seq);
        dest.writeInt(status);
        dest.writeFloat(distance);
        dest.writeInt(areaCode);
    }

    protected Store(Parcel in) {
        storeId = in.readInt();
        name = in.readString();
        regionId = in.readInt();
        areaId = in.readInt();
        address = in.readString();
        addressZh = in.readString();
        addressCn = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        businessHour = in.readString();
        seq = in.readInt();
        status = in.readInt();
        distance = in.readFloat();
        areaCode = in.readInt();
    }

    /**
     * Leaves every string null, including businessHour, which getBusinessHour needs to be set.
     */
    public Store() {
    }

}
