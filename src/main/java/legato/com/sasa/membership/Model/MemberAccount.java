/*
 * Carries a member's phone number, login token, old and new passwords and nickname. It turns them
 * into String maps keyed by field name: one for a password change, one for the mobile number and
 * one for number plus token. One constructor sets only the two passwords and the other only the
 * phone number, so each map reads only the fields its setup provides. writeToParcel and the Parcel
 * constructor handle all six fields in the same order.
 */
package legato.com.sasa.membership.Model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import app.common.AppUtils;

public class MemberAccount implements Parcelable {
    int areaCode;
    long mobileNo;
    String token;
    String oldPassword;
    String password;
    String nickname;

    public MemberAccount(String oldPass, String newPass) {
        oldPassword = oldPass;
        password = newPass;
    }

    /**
     * Values are stored as they are, so a password that was never set becomes a null map value.
     */
    public HashMap<String, String> toPasswordMap() {
        HashMap<String, String> data = new HashMap<>();
        data.put("password", password);
        data.put("old_password", oldPassword);
        return data;
    }

    /**
     * Numbers become decimal text. For example, areaCode 44 gives "44". An account built with the
     * password constructor yields "0" for both keys.
     */
    public HashMap<String, String> toMobileMap() {
        HashMap<String, String> data = new HashMap<>();
        data.put("area_code", String.valueOf(areaCode));
        data.put("mobile_no", String.valueOf(mobileNo));
        return data;
    }

    /**
     * String.valueOf turns a token that was never set into the four-letter text "null", not a null
     * value.
     */
    public HashMap<String, String> toTokenMap(){
        HashMap<String, String> data = new HashMap<>();
        data.put("area_code", String.valueOf(areaCode));
        data.put("mobile_no", String.valueOf(mobileNo));
        data.put("token", String.valueOf(token));
        return data;
    }

    /**
     * Checks only the new password; oldPassword is not examined.
     */
    public boolean verifyPassword(Context context) {
        return AppUtils.isValidPassword(context, password);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * For example, areaCode 44 and mobileNo 7000 give "+44 7000". mobileNo is a long, so any
     * leading zeros are lost.
     */
    public String getPhoneNumber(){
        return "+" + areaCode + " " + mobileNo;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Order: int, long, then four Strings. It must match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.areaCode);
        dest.writeLong(this.mobileNo);
        dest.writeString(this.token);
        dest.writeString(this.oldPassword);
        dest.writeString(this.password);
        dest.writeString(this.nickname);
    }

    public MemberAccount(int areaCode, long mobileNo) {
        this.areaCode = areaCode;
        this.mobileNo = mobileNo;
    }

    protected MemberAccount(Parcel in) {
        this.areaCode = in.readInt();
        this.mobileNo = in.readLong();
        this.token = in.readString();
        this.oldPassword = in.readString();
        this.password = in.readString();
        this.nickname = in.readString();
    }

    public static final Parcelable.Creator<MemberAccount> CREATOR = new Parcelable.Creator<MemberAccount>() {
        @Override
        public MemberAccount createFromParcel(Parcel source) {
            return new MemberAccount(source);
        }

        @Override
        public MemberAccount[] newArray(int size) {
            return new MemberAccount[size];
        }
    };
}
