/*
 * Models a product category with an id and name. It sorts by name ignoring case and passes through
 * an Android Parcel as an int followed by a String. categoryFields lists its column names.
 */
package legato.com.sasa.membership.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductCategory implements Parcelable, Comparable<ProductCategory> {
    public static final String[] categoryFields = {"product_category_id", "name", "name_zh", "name_cn", "status"};

    private int id;
    private String name;

    /**
     * For example, "body care" sorts before "Fragrance". A null name on either side throws
     * NullPointerException.
     */
    @Override
    public int compareTo(ProductCategory category) {
        return this.getName().compareToIgnoreCase(category.getName());
    }

    public ProductCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Leaves name null, so such an instance cannot take part in compareTo.
     */
    public ProductCategory() {

    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id and then name; the Parcel constructor reads them in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    private ProductCategory(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<ProductCategory> CREATOR = new Creator<ProductCategory>() {
        @Override
        public ProductCategory createFromParcel(Parcel in) {
            return new ProductCategory(in);
        }

        @Override
        public ProductCategory[] newArray(int size) {
            return new ProductCategory[size];
        }
    };

}
