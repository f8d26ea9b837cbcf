/*
 * Models a product brand with an id, title, numeric country and image, and sorts brands by title.
 * No constructor sets image, so it is null unless read from a parcel. The String arrays list
 * column names.
 */
package legato.com.sasa.membership.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductBrand implements Parcelable, Comparable<ProductBrand> {
    public static final String[] brandFields = {"product_brand_id", "title", "title_zh", "title_cn", "image", "image_zh",
            "image_cn", "country", "status"};

    /**
     * The same columns as brandFields without the three image columns.
     */
    public static final String[] brandSummaryFields = {"product_brand_id", "title", "title_zh", "title_cn",
            "country", "status"};

    private int id;
    private String title;
    private String image;
    private int country;

    /**
     * Ignores case, so "apple" sorts before "Banana", and "Sasa" and "SASA" compare as equal. A
     * null title on either side throws NullPointerException.
     */
    @Override
    public int compareTo(ProductBrand brand) {
        return this.getTitle().compareToIgnoreCase(brand.getTitle());
    }

    public ProductBrand(int id, String title, int country) {
        this.id = id;
        this.title = title;
        this.country = country;
    }

    /**
     * Leaves title null, so such an instance cannot take part in compareTo.
     */
    public ProductBrand() {

    }

    public int getCountry() {
        return country;
    }

    public int getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Order: int, String, String, int. It must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeInt(country);
    }

    private ProductBrand(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.image = in.readString();
        this.country = in.readInt();
    }

    public static final Creator<ProductBrand> CREATOR = new Creator<ProductBrand>() {
        @Override
        public ProductBrand createFromParcel(Parcel in) {
            return new ProductBrand(in);
        }

        @Override
        public ProductBrand[] newArray(int size) {
            return new ProductBrand[size];
        }
    };
    
}
