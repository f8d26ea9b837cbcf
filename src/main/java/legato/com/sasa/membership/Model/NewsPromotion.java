/*
 * Models a news or promotion entry at three levels of detail. The eight-argument constructor fills
 * the detail fields, the five-argument one adds a publish date to the list fields, and the
 * four-argument one has no date. newsFields and newsDetailFields list column names, and the detail
 * list adds description, share message and video id columns.
 */
package legato.com.sasa.membership.Model;

import app.common.DateHelper;

public class NewsPromotion implements Comparable<NewsPromotion> {
    public static final String[] newsFields = {"news_promotion_id", "title", "title_zh", "title_cn", "type",
            "thumbnail", "thumbnail_zh", "thumbnail_cn", "publish_date", "status", "seq", "is_landing"};

    /**
     * Includes youtube_id as a column, but the class keeps only youkuId.
     */
    public static final String[] newsDetailFields = {"news_promotion_id", "title", "title_zh", "title_cn", "type",
            "thumbnail", "thumbnail_zh", "thumbnail_cn", "publish_date", "status", "seq", "is_landing",
            "desc", "desc_zh", "desc_cn", "share_message", "share_message_zh", "share_message_cn", "youtube_id", "youku_id"};

    private String title;
    private String desc;
    private String shareMessage;
    private String youkuId;
    private String publishDate;
    private int id;
    private String thumbnail;
    private int type;
    
    /**
     * Note the argument order: shareMessage comes before publishDate, and youkuId after it.
     */
    public NewsPromotion(int id, String title, String desc, String shareMessage, String publishDate, String youkuId, String
            thumbnail, int type) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.shareMessage = shareMessage;
        this.publishDate = publishDate;
        this.youkuId = youkuId;
        this.thumbnail = thumbnail;
        this.type = type;
    }

    /**
     * desc, shareMessage and youkuId stay null.
     */
    public NewsPromotion(int id, String title, String thumbnail, int type, String publishDate) {
        this.id = id;
        this.title = title;
        this.thumbnail = thumbnail;
        this.type = type;
        this.publishDate = publishDate;
    }

    /**
     * Reversed comparison, so sorting puts the latest publish date first. type plays no part in the
     * ordering. publishDate must be in yyyy-MM-dd HH:mm:ss form.
     */
    @Override
    public int compareTo(NewsPromotion newsPromotion) {
        return DateHelper.parseDate("yyyy-MM-dd HH:mm:ss", newsPromotion.getPublishDate())
                .compareTo(DateHelper.parseDate("yyyy-MM-dd HH:mm:ss", this.getPublishDate()));
    }

    /**
     * publishDate stays null, which does not meet the date-format rule compareTo needs.
     */
    public NewsPromotion(int id, String title, String thumbnail, int type) {
        this.id = id;
        this.title = title;
        this.thumbnail = thumbnail;
        this.type = type;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getDesc() {
        return desc;
    }
    public int getId() {
        return id;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getYoukuId() {
        return youkuId;
    }
}
