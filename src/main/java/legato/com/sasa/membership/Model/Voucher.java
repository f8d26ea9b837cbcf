/*
 * Holds one voucher code with an amount and an expiry date kept as text, and carries it between
 * Android components as a Parcelable. The expiry text is parsed again each time compareTo runs,
 * rather than stored as a Date. getFormattedCode masks the code and splits it into groups of four
 * for display. Nothing in this class sets used except the Parcel constructor, so vouchers built in
 * code read as unused.
 */
package legato.com.sasa.membership.Model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.Objects;

import app.common.AppUtils;
import app.common.DateHelper;

public class Voucher implements Parcelable, Comparable {

    String code;
    /**
     * Boxed, so it may be null. writeValue and readValue keep a null amount across a Parcel.
     */
    Double amount;
    String expiryDateText;
    boolean used;

    public Voucher() {
    }

    /**
     * Returns whatever DateHelper produces for this text. compareTo treats a null result as "no
     * expiry".
     */
    private Date parseExpiryDate() {
        return DateHelper.parseDate("yyyy-MM-dd", expiryDateText);
    }

    public Voucher(String code, Double amount, String expiryDateText) {
        this.code = code;
        this.amount = amount;
        this.expiryDateText = expiryDateText;
    }

    public Double getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }

    /**
     * Orders later expiry first. On the same date, the larger amount comes first. Amounts must be
     * non-null. Amounts are compared exactly, so 10.5 comes before 10.0.
     * A card without an expiry date comes after those with one.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        Voucher other = (Voucher) o;
        Double otherValue = other.getAmount();
        Date otherExp = other.parseExpiryDate();

        // Objects.equals also treats two missing dates as equal, which sends them to the amount
        // comparison.
        if (Objects.equals(otherExp, parseExpiryDate())) {
            return Double.compare(otherValue, amount);
        } else if (otherExp == null || parseExpiryDate() == null) {
            return otherExp == null ? -1 : 1;
        } else {
            return otherExp.compareTo(parseExpiryDate());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getExpiryDate() {
        return expiryDateText;
    }

    public static final Creator<Voucher> CREATOR = new Creator<Voucher>() {
        @Override
        public Voucher createFromParcel(Parcel in) {
            return new Voucher(in);
        }

        @Override
        public Voucher[] newArray(int size) {
            return new Voucher[size];
        }
    };

    /**
     * Each insert lengthens the text by one character, so stepping by 5 lands after every fourth
     * original character. A 12-character "ABCDEFGHIJKL" becomes "ABCD EFGHIJKL", then "ABCD EFGH
     * IJKL", and stops once i reaches 14.
     */
    public String getFormattedCode() {
        String masked = AppUtils.maskCardNumber(code);
        StringBuilder sb = new StringBuilder(masked);
        for (int i = 4; i < sb.length(); i += 5) {
            sb.insert(i, " ");
        }

        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes first, as a single byte. The Parcel constructor must read it first.
        dest.writeByte((byte) (used ? 1 : 0));
        dest.writeString(code);
        dest.writeValue(amount);
        dest.writeString(expiryDateText);
    }

    protected Voucher(Parcel in) {
        used = in.readByte() != 0;
        code = in.readString();
        // readValue restores the boxed Double written by writeValue, including null.
        amount = (Double) in.readValue(Double.class.getClassLoader());
        expiryDateText = in.readString();
    }
}
