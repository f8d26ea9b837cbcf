/*
 * Parcelable card record holding an id, a card number, an expiry date string and a numeric expiry
 * month and year. The record is only rebuilt from a Parcel, so it moves between Android components
 * through writeToParcel and CREATOR.
 */
package legato.com.sasa.membership.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class CardDetail implements Parcelable {

    long id;
    String cardNumber;
    String expiryDate;
    int expiryMonth;
    int expiryYear;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, because a
        // Parcel stores values by position and not by name.
        dest.writeLong(this.id);
        dest.writeString(this.cardNumber);
        dest.writeString(this.expiryDate);
        dest.writeInt(this.expiryMonth);
        dest.writeInt(this.expiryYear);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, so adding a field means changing
     * both methods the same way.
     */
    protected CardDetail(Parcel in) {
        this.id = in.readLong();
        this.cardNumber = in.readString();
        this.expiryDate = in.readString();
        this.expiryMonth = in.readInt();
        this.expiryYear = in.readInt();
    }

    public static final Parcelable.Creator<CardDetail> CREATOR = new Parcelable.Creator<CardDetail>() {
        @Override
        public CardDetail createFromParcel(Parcel source) {
            return new CardDetail(source);
        }

        @Override
        public CardDetail[] newArray(int size) {
            return new CardDetail[size];
        }
    };
}
