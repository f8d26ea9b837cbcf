/*
 * Carries an image URL, a More.Type value and an optional video id, and can pass through an
 * Android Parcel. id has no setter or constructor argument, so it is 0 unless read from a parcel.
 */
package legato.com.sasa.membership.Model;

import android.os.Parcel;
import android.os.Parcelable;

import legato.com.sasa.membership.Fragment.More.Type;

public class Notification implements Parcelable {
    private int id;
    private String imageUrl;
    private Type type;
    private String videoId;

    public String getImageUrl() {
        return imageUrl;
    }

    public Type getType() {
        return type;
    }

    public String getVideoId() {
        return videoId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * type must be non-null here. It is written by enum name and rebuilt with valueOf, so renaming
     * a Type constant breaks reading an existing parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(imageUrl);
        dest.writeString(type.name());
        dest.writeString(videoId);
    }

    public Notification(String imageUrl, Type type, String videoId) {
        this.imageUrl = imageUrl;
        this.type = type;
        this.videoId = videoId;
    }

    /**
     * videoId stays null.
     */
    public Notification(String imageUrl, Type type) {
        this.imageUrl = imageUrl;
        this.type = type;
    }

    /**
     * Reads in the order writeToParcel wrote. Type.valueOf throws IllegalArgumentException for a
     * name that is not a Type constant, and NullPointerException if the string read is null.
     */
    private Notification(Parcel in) {
        id = in.readInt();
        imageUrl = in.readString();
        type = Type.valueOf(in.readString());
        videoId = in.readString();
    }

    /**
     * Leaves every field at its default, including type.
     */
    public Notification() {
    }

    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };
}
