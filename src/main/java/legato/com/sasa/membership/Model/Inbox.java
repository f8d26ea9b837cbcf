/*
 * Message record with an id, text fields, a related record id, type and status codes and a date
 * string, plus constant column-name strings in three arrays. The instance keeps one title, desc
 * and content value, while the constants list separate zh and cn variants of each text column.
 * Items compare by parsing their date strings, so sorting a list puts the newest date first.
 * Instances also round-trip through a Parcel in a fixed field order.
 */
package legato.com.sasa.membership.Model;

import android.os.Parcel;
import android.os.Parcelable;

import legato.com.sasa.membership.Util.DateFormatUtil;

public class Inbox implements Parcelable, Comparable<Inbox> {
    public static final String TABLE_NAME = "inbox_table";
    public static final String TABLE_NAME_DETAIL = "inbox_detail_table";

    public static final String INBOX_ID = "inbox_id";

    public static final String TITLE = "title";
    public static final String TITLE_ZH = "title_zh";
    public static final String TITLE_CN = "title_cn";

    public static final String DESC = "desc";
    public static final String DESC_ZH = "desc_zh";
    public static final String DESC_CN = "desc_cn";

    public static final String CONTENT = "content";
    public static final String CONTENT_ZH = "content_zh";
    public static final String CONTENT_CN = "content_cn";

    public static final String TYPE = "type";

    public static final String RECORD_ID = "record_id";

    public static final String DATE = "date";

    public static final String STATUS = "status";

    public static final String IS_PUBLIC = "is_public";

    public static final String SHORT_DESC = "short_desc";
    public static final String SHORT_DESC_ZH = "short_desc_zh";
    public static final String SHORT_DESC_CN = "short_desc_cn";
    public static final String LONG_DESC = "long_desc";
    public static final String LONG_DESC_ZH = "long_desc_zh";
    public static final String LONG_DESC_CN = "long_desc_cn";
    public static final String PUBLISH_DATE = "publish_date";

    /**
     * Full column set, starting with INBOX_ID; note that DATE comes after STATUS here.
     */
    public static final String[] columns = {INBOX_ID, TITLE, TITLE_ZH , TITLE_CN, DESC, DESC_ZH, DESC_CN, CONTENT, CONTENT_ZH, CONTENT_CN, TYPE, RECORD_ID, STATUS, DATE, IS_PUBLIC};
    /**
     * Same names as columns but without INBOX_ID, so the id is left out of this set.
     */
    public static final String[] update_columns = {TITLE, TITLE_ZH , TITLE_CN, DESC, DESC_ZH, DESC_CN, CONTENT, CONTENT_ZH, CONTENT_CN, TYPE, RECORD_ID, STATUS, DATE, IS_PUBLIC};
    /**
     * Detail set uses short and long descriptions and PUBLISH_DATE in place of desc, content and
     * date, and puts RECORD_ID first.
     */
    public static final String[] colums_detail = {RECORD_ID, TITLE, TITLE_ZH , TITLE_CN, SHORT_DESC, SHORT_DESC_ZH, SHORT_DESC_CN, LONG_DESC, LONG_DESC_ZH, LONG_DESC_CN, INBOX_ID, PUBLISH_DATE, STATUS};
    public void Inbox(){

    }

    /**
     * The publish_date argument is stored in the date field, which compareTo later parses with the
     * pattern yyyy-MM-dd HH:mm:ss.
     */
    public Inbox(int inbox_id, String title, String desc, String content, int record_id, int type, int status, String publish_date) {
        this.inboxId = inbox_id;
        this.title = title;
        this.desc = desc;
        this.content = content;
        this.recordId = record_id;
        this.type = type;
        this.status = status;
        this.date = publish_date;
    }

    private int inboxId;
    private String title;
    private String desc;
    private String content;
    private int recordId;
    private int type;
    private int status;
    private String date;

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the private Parcel constructor: int, three strings, three
        // ints, then a string.
        dest.writeInt(this.inboxId);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.content);
        dest.writeInt(this.recordId);
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeString(this.date);
    }

    private Inbox(Parcel in) {
        this.inboxId = in.readInt();
        this.title = in.readString();
        this.desc = in.readString();
        this.content = in.readString();
        this.recordId = in.readInt();
        this.type = in.readInt();
        this.status = in.readInt();
        this.date = in.readString();
    }

    // Newest first
    @Override
    public int compareTo(Inbox o) {
        // Compares the other item's parsed date with this one's, reversing the usual order. For
        // example, if this date is 2000-01-02 00:00:00 and the other is 2000-01-01 00:00:00, the
        // result is negative, so this newer item sorts first. Both date strings must parse with
        // this pattern.
        return DateFormatUtil.parseDate("yyyy-MM-dd HH:mm:ss", o.getDate()).compareTo(DateFormatUtil.parseDate("yyyy-MM-dd HH:mm:ss", getDate()));
    }

    public static final Parcelable.Creator<Inbox> CREATOR = new Parcelable.Creator<Inbox>() {
        @Override
        public Inbox createFromParcel(Parcel source) {
            return new Inbox(source);
        }

        @Override
        public Inbox[] newArray(int size) {
            return new Inbox[size];
        }
    };
}
