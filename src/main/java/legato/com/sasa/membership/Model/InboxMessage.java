/*
 * Models one inbox message that can pass through an Android Parcel and sorts newest first.
 * writeToParcel and the private Parcel constructor must handle the same eight fields in the same
 * order. CREATOR is the field Android looks up to rebuild instances. The String arrays list column
 * names.
 */
package legato.com.sasa.membership.Model;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.DateHelper;

public class InboxMessage implements Parcelable, Comparable<InboxMessage> {
    public static final String[] inboxFields = {"inbox_id", "title", "title_zh", "title_cn", "desc", "desc_zh", "desc_cn", "content",
            "content_zh", "content_cn", "type", "record_id", "status", "date", "is_public"};

    /**
     * The same columns as inboxFields without inbox_id.
     */
    public static final String[] inboxSummaryFields = {"title", "title_zh", "title_cn", "desc", "desc_zh", "desc_cn", "content",
            "content_zh", "content_cn", "type", "record_id", "status", "date", "is_public"};

    public static final String[] recordFields = {"record_id", "title", "title_zh", "title_cn", "short_desc", "short_desc_zh",
            "short_desc_cn", "long_desc", "long_desc_zh", "long_desc_cn", "inbox_id", "publish_date", "status"};

    private int inboxId;
    private String title;
    private String desc;
    private String content;
    private int recordId;
    private int type;
    private int status;
    private String date;

    /**
     * The argument's date is compared with this object's, so the order is reversed. When this
     * message is older than the argument, the result is positive and this message sorts after it.
     * Both dates must be in yyyy-MM-dd HH:mm:ss form.
     */
    @Override
    public int compareTo(InboxMessage inboxItem) {
        return DateHelper.parseDate("yyyy-MM-dd HH:mm:ss", inboxItem.getDate())
                .compareTo(DateHelper.parseDate("yyyy-MM-dd HH:mm:ss", this.getDate()));
    }

    public InboxMessage(int inboxId, String title, String desc, String content, int recordId, int type, int status, String date) {
        this.inboxId = inboxId;
        this.title = title;
        this.desc = desc;
        this.content = content;
        this.recordId = recordId;
        this.type = type;
        this.status = status;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return this.desc;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public int getInboxId() {
        return inboxId;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Writes int, String, String, String, int, int, int, String. The Parcel constructor reads the
     * same types in the same order; any change to one must be made in the other, or later values
     * are read into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(inboxId);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(content);
        dest.writeInt(recordId);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeString(date);
    }

    private InboxMessage(Parcel in) {
        inboxId = in.readInt();
        title = in.readString();
        desc = in.readString();
        content = in.readString();
        recordId = in.readInt();
        type = in.readInt();
        status = in.readInt();
        date = in.readString();
    }

    /**
     * Android finds this creator by the name CREATOR when it rebuilds a parcelled InboxMessage or
     * an array of them.
     */
    public static final Parcelable.Creator<InboxMessage> CREATOR = new Parcelable.Creator<InboxMessage>() {
        @Override
        public InboxMessage createFromParcel(Parcel in) {
            return new InboxMessage(in);
        }

        @Override
        public InboxMessage[] newArray(int size) {
            return new InboxMessage[size];
        }
    };
}
