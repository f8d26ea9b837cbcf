/*
 * Holds one store's details, names its database table and columns as constants, and passes between
 * Android components as a Parcelable. A Shop is filled by the thirteen-argument constructor or
 * rebuilt from a Parcel through CREATOR. Its distance stays 0 until setDistance is called, and
 * compareTo sorts shops by that distance. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order.
 */
package legato.com.sasa.membership.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Shop implements Parcelable ,Comparable<Shop>{

    public static final String TABLE_NAME = "store_table";
    public static final String STORE_ID = "store_id";
    public static final String NAME = "name";
    public static final String NAME_ZH = "name_zh";
    public static final String NAME_CN = "name_cn";
    public static final String REGION = "region";
    public static final String AREA = "area";
    public static final String ADDRESS = "address";
    public static final String ADDRESS_ZH = "address_zh";
    public static final String ADDRESS_CN = "address_cn";
    public static final String BUSINESS_HOUR = "business_hour";
    public static final String CONTACT_NO = "contact_no";
    public static final String LATITUDE = "latitude";
    public static final String LOGITUDE = "longitude";
    public static final String IMAGE = "image";
    public static final String IMAGE_ZH = "image_zh";
    public static final String IMAGE_CN = "image_cn";
    public static final String SEQ = "seq";
    public static final String STATUS = "status";
    public static final String SHOPCODE = "shop_code";
    public static final String AREA_CODE="area_code";

    /**
     * Column names built from the constants above, in the order listed. The zh and cn variants of
     * name, address and image appear here, though the class keeps only one field for each of them.
     */
    public static final String[] columns={
            STORE_ID,NAME,NAME_ZH,NAME_CN,REGION,AREA,ADDRESS,ADDRESS_ZH,ADDRESS_CN,BUSINESS_HOUR,CONTACT_NO,LATITUDE,LOGITUDE,IMAGE,IMAGE_ZH,IMAGE_CN,SEQ,STATUS,SHOPCODE,AREA_CODE
    };

    private int storeId,region,area,seq,status,area_code;
    private String name,contactNum,address,businessHour,image;
    /**
     * Distance is 0 until setDistance is called or a Parcel supplies it; compareTo sorts on this
     * value alone.
     */
    private float distance;
    private double latitude,logitude;

    public Shop() {
    }
    public String getAddress() {
        return address;
    }

    public int getArea() {
        return area;
    }

    public int getArea_code() {
        return area_code;
    }

    public String getBusinessHour() {
        return businessHour;
    }

    public String getContactNum() {
        return contactNum;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * A stored text "null" is returned as an empty string, so callers get "" instead of that
     * literal. Any other value, including "", is returned unchanged.
     */
    public String getImage() {
        return image.equals("null") ? "" : image;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLogitude() {
        return logitude;
    }

    public String getName() {
        return name;
    }

    public int getRegion() {
        return region;
    }

    public int getSeq() {
        return seq;
    }

    public int getStatus() {
        return status;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setArea_code(int area_code) {
        this.area_code = area_code;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    @Override
    public int describeContents() {
            return 0;
        }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.storeId);
        dest.writeString(this.name);
        dest.writeInt(this.region);
        dest.writeInt(this.area);
        dest.writeString(this.address);
        dest.writeString(this.businessHour);
        dest.writeString(this.contactNum);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.logitude);
        dest.writeString(this.image);
        dest.writeInt(this.seq);
        dest.writeInt(this.status);
        dest.writeFloat(this.distance);
        dest.writeInt(this.area_code);
    }

    /**
     * Sets every field except distance, which stays 0; callers that sort these shops must call
     * setDistance first.
     */
    public Shop(int storeId, String name, int region, int area, String address, String businessHour, String contactNum, double latitude, double logitude, String image, int seq, int status,int area_code) {
        this.storeId = storeId;
        this.name = name;
        this.region = region;
        this.area = area;
        this.address = address;
        this.businessHour = businessHour;
        this.contactNum = contactNum;
        this.latitude = latitude;
        this.logitude = logitude;
        this.image = image;
        this.seq = seq;
        this.status = status;
        this.area_code=area_code;
    }


    @Override
    public int compareTo(Shop o) {
            return Float.compare(getDistance(),o.getDistance());
    }

    /**
     * Reads the fourteen values in exactly the order writeToParcel wrote them.
     */
    protected Shop(Parcel in) {
            this.storeId = in.readInt();
            this.name = in.readString();
            this.region = in.readInt();
            this.area = in.readInt();
            this.address = in.readString();
            this.businessHour = in.readString();
            this.contactNum = in.readString();
            this.latitude = in.readDouble();
            this.logitude = in.readDouble();
            this.image = in.readString();
            this.seq = in.readInt();
            this.status = in.readInt();
            this.distance = in.readFloat();
            this.area_code=in.readInt();
    }

    /**
     * Lets Android rebuild single Shop instances and Shop arrays from a Parcel.
     */
    public static final Creator<Shop> CREATOR = new Creator<Shop>() {
            @Override
            public Shop createFromParcel(Parcel source) {
                    return new Shop(source);
                }

            @Override
            public Shop[] newArray(int size) {
                    return new Shop[size];
                }
        };
}
