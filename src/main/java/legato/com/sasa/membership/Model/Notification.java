package legato.com.sasa.membership.Model;

import android.os.Parcel;
import android.os.Parcelable;

import legato.com.sasa.membership.Fragment.More.Type;

public class Notification implements Parcelable {
    private int id;
    private String title;
    private Type type;
    private String content;

    public String getTitle() {
        return title;
    }

    public Type getType() {
        return type;
    }

    public String getContent() {
        return content;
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
        dest.writeString(title);
        dest.writeString(type.name());
        dest.writeString(content);
    }

    public Notification(String title, Type type, String content) {
        this.title = title;
        this.type = type;
        this.content = content;
    }

    /**
     * content stays null.
     */
    public Notification(String title, Type type) {
        this.title = title;
        this.type = type;
    }

    private Notification(Parcel in) {
        id = in.readInt();
        title = in.readString();
        type = Type.valueOf(in.readString());
        content = in.readString();
    }

    /**
     * Leaves type null; set it before writing this to a parcel.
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
