/*
 * Holds one VIP card's number, balance and expiry date, passes between Android components as a
 * Parcelable, and orders cards by expiry date and then balance. compareTo parses the expiry string
 * with DateFormatUtil on every call. getFormattedCardNo returns the number with spaces inserted.
 */
package legato.com.sasa.membership.Model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Date;

import legato.com.sasa.membership.Util.AppUtils;
import legato.com.sasa.membership.Util.DateFormatUtil;

public class VipCard implements Parcelable, Comparable {
    String cardNo;
    Double balance;
    String expiryDate;
    boolean primary;

    public VipCard() {
    }

    public VipCard(String cardNo, Double balance, String expiryDate) {
        this.cardNo = cardNo;
        this.balance = balance;
        this.expiryDate = expiryDate;
    }

    private Date parseExpiryDate() {
        return DateFormatUtil.parseDate("yyyy-MM-dd", expiryDate);
    }

    public Double getBalance() {
        return balance;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        VipCard another = (VipCard)o;

        Double anotherBalance = another.getBalance();
        Date anotherExpiryDate = another.parseExpiryDate();

        if(anotherExpiryDate.equals(parseExpiryDate())) {
            return Double.compare(anotherBalance, balance);
        }

        return anotherExpiryDate.compareTo(parseExpiryDate());
    }

    // Splits the card number into groups of four characters
    public String getFormattedCardNo() {
        String text = AppUtils.normalize(cardNo);
        StringBuilder sb = new StringBuilder(text);

        // Each insert lengthens the text by one character, so the step is 5. For example,
        // "1234567890123456" becomes "1234 5678 9012 3456". A length that is a multiple of four
        // gets no trailing space, and four characters or fewer get no space at all.
        for(int i = 4; i < sb.length(); i += 5) {
            sb.insert(i, " ");
        }

        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // primary goes first, as a byte. balance goes through writeValue, so a null Double comes
        // back as null.
        dest.writeByte(this.primary ? (byte) 1 : (byte) 0);
        dest.writeString(this.cardNo);
        dest.writeValue(this.balance);
        dest.writeString(this.expiryDate);
    }

    /**
     * Reads the values in the same order writeToParcel writes them.
     */
    protected VipCard(Parcel in) {
        this.primary = in.readByte() != 0;
        this.cardNo = in.readString();
        this.balance = (Double) in.readValue(Double.class.getClassLoader());
        this.expiryDate = in.readString();
    }

    public static final Creator<VipCard> CREATOR = new Creator<VipCard>() {
        @Override
        public VipCard createFromParcel(Parcel source) {
            return new VipCard(source);
        }

        @Override
        public VipCard[] newArray(int size) {
            return new VipCard[size];
        }
    };
}
