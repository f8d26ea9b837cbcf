/*
 * Parcelable media item made of a URL, a Type value, an optional thumbnail and an int id.
 * Instances are built by the public constructors and read through getters. The Type travels
 * through a Parcel as its enum name and is looked up again on read.
 */
package legato.com.sasa.membership.Model;

import android.os.Parcel;
import android.os.Parcelable;

import legato.com.sasa.membership.Fragment.More.Type;

public class ImageVideo implements Parcelable {
    private String url;
    private Type type;
    private String thumbnail;
    /**
     * None of the constructors shown set id, so it stays 0 unless it comes from a Parcel.
     */
    private int id;

    public ImageVideo(String url, Type type, String thumbnail) {
        this.url = url;
        this.type = type;
        this.thumbnail = thumbnail;
    }

    /**
     * Leaves thumbnail null, which is then written and read back as a null string.
     */
    public ImageVideo(String url, Type type) {
        this.url = url;
        this.type = type;
    }

    /**
     * Leaves type null, and writeToParcel calls type.name(), so this object needs a type before it
     * is parcelled.
     */
    public ImageVideo(){}

    public String getUrl() {
        return url;
    }

    public Type getType() {
        return type;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.url);
        // Stores the enum by its name, for example VIDEO as "VIDEO", rather than by ordinal.
        dest.writeString(this.type.name());
        dest.writeString(this.thumbnail);
    }

    private ImageVideo(Parcel in) {
        this.id = in.readInt();
        this.url = in.readString();
        // Type.valueOf throws IllegalArgumentException if the stored name matches no constant, so
        // the names must match those written here.
        this.type = Type.valueOf(in.readString());
        this.thumbnail = in.readString();
    }

    public static final Creator<ImageVideo> CREATOR = new Creator<ImageVideo>() {
        @Override
        public ImageVideo createFromParcel(Parcel source) {
            return new ImageVideo(source);
        }

        @Override
        public ImageVideo[] newArray(int size) {
            return new ImageVideo[size];
        }
    };
}
