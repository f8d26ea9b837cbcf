/*
 * Holds a campaign's id, title, thumbnail and seq. The three arrays list column names: the full
 * set, a summary set and the share-message set alone.
 */
package legato.com.sasa.membership.Model;

public class ProductCampaign {
    public static final String[] campaignFields = {"product_campaign_id", "title", "title_zh", "title_cn",
            "thumbnail", "thumbnail_zh", "thumbnail_cn", "start_date", "end_date", "share_message", "share_message_zh",
            "share_message_cn", "status", "seq"};

    /**
     * The same columns as campaignFields without the three share-message columns, which
     * shareMessageFields lists on their own.
     */
    public static final String[] campaignSummaryFields = {"product_campaign_id", "title", "title_zh", "title_cn",
            "thumbnail", "thumbnail_zh", "thumbnail_cn", "start_date", "end_date", "status", "seq"};

    public static final String[] shareMessageFields = {"share_message", "share_message_zh", "share_message_cn"};

    private int id;
    private String title;
    private String thumbnail;
    private int seq;

    public int getId() {
        return id;
    }

    public ProductCampaign(int id, String title, String thumbnail, int seq) {
        this.id = id;
        this.title = title;
        this.thumbnail = thumbnail;
        this.seq = seq;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }
}
