/*
 * Holds the data for a forgot-password or change-password exchange and turns it into string maps
 * of request parameters. One constructor starts from an area code and mobile number, which feed
 * getMobileParams and, once setToken has been called, getTokenParams. The other constructor starts
 * from the old and new password, which feed getPasswordParams. All six fields also round-trip
 * through a Parcel in one fixed order.
 */
package legato.com.sasa.membership.Model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import legato.com.sasa.membership.Util.AppUtils;

public class ForgotPassword implements Parcelable {

    int areaCode;
    long mobileNo;
    String token;
    String oldPassword;
    String password;
    String newPassword;

    /**
     * Leaves the token and the password fields null until their setters run.
     */
    public ForgotPassword(int areaCode, long mobileNo) {
        this.areaCode = areaCode;
        this.mobileNo = mobileNo;
    }

    /**
     * Leaves areaCode and mobileNo at 0, so the mobile and token parameter maps would carry "0"
     * for both.
     */
    public ForgotPassword(String oldPassword, String password) {
        this.oldPassword = oldPassword;
        this.password = password;
    }

    /**
     * Checks only the password field, not newPassword or oldPassword.
     */
    public boolean validatePassword(Context con) {
        return AppUtils.isValidPassword(con, password);
    }

    public HashMap<String, String> getMobileParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("area_code", String.valueOf(areaCode));
        params.put("mobile_no", String.valueOf(mobileNo));

        return params;
    }

    /**
     * Builds on the same two mobile keys as getMobileParams; if setToken was never called,
     * String.valueOf sends the text "null" as the token.
     */
    public HashMap<String, String> getTokenParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("area_code", String.valueOf(areaCode));
        params.put("mobile_no", String.valueOf(mobileNo));
        params.put("token", String.valueOf(token));

        return params;
    }

    /**
     * Sends password and old_password only; newPassword is never put in this map, and null values
     * go in as they are.
     */
    public HashMap<String, String> getPasswordParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("password", this.password);
        params.put("old_password", this.oldPassword);
        return params;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOldPassword(String password) {
        this.oldPassword = password;
    }

    /**
     * Joins the numbers with a plus and a space, so area code 44 and mobile number 12345 give "+44
     * 12345".
     */
    public String getPhoneNumber() {
        return "+" + String.valueOf(areaCode) + " " + String.valueOf(mobileNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is int, long, then four strings; the Parcel constructor reads them back in this
        // exact order.
        dest.writeInt(this.areaCode);
        dest.writeLong(this.mobileNo);
        dest.writeString(this.token);
        dest.writeString(this.oldPassword);
        dest.writeString(this.password);
        dest.writeString(this.newPassword);
    }

    protected ForgotPassword(Parcel in) {
        this.areaCode = in.readInt();
        this.mobileNo = in.readLong();
        this.token = in.readString();
        this.oldPassword = in.readString();
        this.password = in.readString();
        this.newPassword = in.readString();
    }

    public static final Parcelable.Creator<ForgotPassword> CREATOR = new Parcelable.Creator<ForgotPassword>() {
        @Override
        public ForgotPassword createFromParcel(Parcel source) {
            return new ForgotPassword(source);
        }

        @Override
        public ForgotPassword[] newArray(int size) {
            return new ForgotPassword[size];
        }
    };
}
