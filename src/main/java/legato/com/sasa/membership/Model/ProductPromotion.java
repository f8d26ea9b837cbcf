/*
 * Models a product promotion that sorts by seq and passes through an Android Parcel. The
 * eleven-argument constructor sets the product, price and brand fields. The six-argument
 * constructor and the setters cover the discount, localized unit and thumbnail, and expiry fields.
 * The two sets overlap in no field. writeToParcel and the Parcel constructor copy all eighteen
 * fields in one fixed order, so a field added to either must be added to both at the same
 * position.
 */
package legato.com.sasa.membership.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductPromotion implements Parcelable, Comparable<ProductPromotion> {
    /**
     * Lists column names; this array has no matching summary array.
     */
    public static final String[] promotionFields = {"product_promotion_id", "product_template_id",
            "product_campaign_id", "title", "title_zh", "title_cn", "desc", "desc_zh", "desc_cn", "vip_price", "unit",
            "unit_zh", "unit_cn", "discount_level", "discount_level_zh",
            "discount_level_cn","seq","status","thumbnail","thumbnail_zh","thumbnail_cn"};

    private int id;
    private int templateId;
    private int campaignId;
    private String brandName;
    private String title;
    private String discountLevel;
    private double vipPrice;
    private String unit;
    private String unitZh;
    private String thumbnail;
    private double suggestedPrice;
    private double discount;
    private int brandId;
    private int seq;
    private String promoStatus;
    private String thumbnailZh;
    private String thumbnailCn;
    private long expireTime;

    /**
     * Sorts ascending by seq. For example, seq 2 against seq 5 returns a negative value, so 2
     * comes first. Integer.compare avoids the overflow that subtracting two ints could cause.
     */
    @Override
    public int compareTo(ProductPromotion promotion) {
        return Integer.compare(this.getSeq(), promotion.getSeq());
    }

    public double getDiscount() {
        return discount;
    }

    public int getBrandId() {
        return brandId;
    }

    /**
     * discount, discountLevel, unitZh, thumbnailZh, thumbnailCn, expireTime and promoStatus stay
     * at their defaults here.
     */
    public ProductPromotion(int id, int templateId, int campaignId, String brandName, String title, double vipPrice,
                            String unit, String thumbnail, double suggestedPrice, int brandId, int seq) {
        this.id = id;
        this.templateId = templateId;
        this.campaignId = campaignId;
        this.brandName = brandName;
        this.title = title;
        this.vipPrice = vipPrice;
        this.unit = unit;
        this.thumbnail = thumbnail;
        this.suggestedPrice = suggestedPrice;
        this.brandId = brandId;
        this.seq = seq;
    }

    /**
     * Leaves id, seq and brandId at 0, so instances built this way all tie when sorted.
     */
    public ProductPromotion(String discountLevel, String unitZh, double discount, String thumbnailCn, long expireTime, String thumbnailZh){
        this.discountLevel = discountLevel;
        this.unitZh = unitZh;
        this.discount = discount;
        this.thumbnailCn = thumbnailCn;
        this.expireTime = expireTime;
        this.thumbnailZh = thumbnailZh;
    }

    /**
     * Every field starts at its default. Only the discount, localized unit and thumbnail, and
     * expiry fields have setters to fill it in afterwards.
     */
    public ProductPromotion(){}

    public String getBrandName() {
        return brandName;
    }

    public int getCampaignId() {
        return campaignId;
    }

    public String getDiscountLevel() {
        return discountLevel;
    }

    public String getThumbnailCn() {
        return thumbnailCn;
    }

    public String getUnitZh() {
        return unitZh;
    }

    public int getId() {
        return id;
    }

    public int getSeq() {
        return seq;
    }

    public String getThumbnailZh() {
        return thumbnailZh;
    }

    public long getExpireTime() {
        return expireTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getSuggestedPrice() {
        return suggestedPrice;
    }

    public int getTemplateId() {
        return templateId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setDiscountLevel(String discountLevel) {
        this.discountLevel = discountLevel;
    }

    public void setThumbnailCn(String thumbnailCn) {
        this.thumbnailCn = thumbnailCn;
    }

    public void setUnitZh(String unitZh) {
        this.unitZh = unitZh;
    }

    public void setThumbnailZh(String thumbnailZh) {
        this.thumbnailZh = thumbnailZh;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * The types in order are three ints, two Strings, String, double, two Strings, String, two
     * doubles, two ints, three Strings and a long. The Parcel constructor must read exactly this
     * sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(templateId);
        dest.writeInt(campaignId);
        dest.writeString(brandName);
        dest.writeString(title);
        dest.writeString(discountLevel);
        dest.writeDouble(vipPrice);
        dest.writeString(unit);
        dest.writeString(unitZh);
        dest.writeString(thumbnail);
        dest.writeDouble(suggestedPrice);
        dest.writeDouble(discount);
        dest.writeInt(brandId);
        dest.writeInt(seq);
        dest.writeString(promoStatus);
        dest.writeString(thumbnailZh);
        dest.writeString(thumbnailCn);
        dest.writeLong(expireTime);
    }

    /**
     * promoStatus has no constructor argument or setter, so this is the only place it can get a
     * value.
     */
    private ProductPromotion(Parcel in) {
        this.id = in.readInt();
        this.templateId = in.readInt();
        this.campaignId = in.readInt();
        this.brandName = in.readString();
        this.title = in.readString();
        this.discountLevel = in.readString();
        this.vipPrice = in.readDouble();
        this.unit = in.readString();
        this.unitZh = in.readString();
        this.thumbnail = in.readString();
        this.suggestedPrice = in.readDouble();
        this.discount = in.readDouble();
        this.brandId = in.readInt();
        this.seq = in.readInt();
        this.promoStatus = in.readString();
        this.thumbnailZh = in.readString();
        this.thumbnailCn = in.readString();
        this.expireTime = in.readLong();
    }

    public static final Creator<ProductPromotion> CREATOR = new Creator<ProductPromotion>() {
        @Override
        public ProductPromotion createFromParcel(Parcel in) {
            return new ProductPromotion(in);
        }

        @Override
        public ProductPromotion[] newArray(int size) {
            return new ProductPromotion[size];
        }
    };
}
