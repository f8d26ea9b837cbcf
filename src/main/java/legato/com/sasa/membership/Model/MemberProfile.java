/*
 * Holds one member's profile and carries it between Android components as a Parcelable. A form
 * fills it through the setters. validateProfile then checks the fields in a fixed order and stops
 * at the first failure, showing a toast or dialog. toRequestMap turns the same fields into string
 * request parameters. The grade string drives getMembershipTier, isVip and isBoc. The Parcel
 * constructor must read values in exactly the order writeToParcel writes them, since a Parcel
 * carries no field names.
 */
package legato.com.sasa.membership.Model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import hk.com.sasa.membership.R;

import java.util.HashMap;

import app.common.AppDialogFragment;
import app.common.AppUtils;

public class MemberProfile implements Parcelable {

    private long vipNo;
    private String memberId = "";
    private String name = "";
    private int gender;
    private int areaCode;
    private long mobileNo;
    private int birthDay;
    private int birthMonth;
    /**
     * -1 marks "no district chosen". toRequestMap sends it as an empty string instead of the
     * number.
     */
    private int district = -1;
    private int region;
    private String email = "";
    private String grade = "";
    private String expiryDate = "";
    private int bonusPoint;
    private int receivePromotion;
    private int mobileVerify;
    private String mobileToken = "";
    private int customerId;
    /**
     * Zero means no social login. toRequestMap adds social parameters only when this is positive
     * and a social token is present.
     */
    private int socialType = 0;
    private String socialToken;
    /**
     * Sent only when socialType is 2. No constructor sets it, so it stays null until
     * setWechatOpenId is called.
     */
    private String wechatOpenId;
    private double accumulatedSpending;
    private int allowChangePassword;
    private String socialName;
    private int socialBound;
    /**
     * Like mobileVerify, allowChangePassword and socialBound, this int flag counts as true only
     * when it equals 1. Zero or any other value reads as false.
     */
    private int infoComplete;

    /**
     * Response key names held as plain strings. Every entry of contactKeys and loyaltyKeys also
     * appears here, so those two arrays are subsets of this one.
     */
    public static final String[] memberKeys = new String[]{
            "member_id",
            "vip_no",
            "name",
            "gender",
            "area_code",
            "birth_month",
            "birth_day",
            "district",
            "country",
            "email",
            "grade",
            "expiry_date",
            "bonus_point",
            "accumulated_spending",
            "receive_promotion",
            "vip_number",
            "is_mobile_verify",
            "social_type",
            "allow_change_password",
            "social_name",
            "upgrade_from",
            "is_info_complete"
    };

    public static final String[] contactKeys = new String[]{
            "area_code",
            "country",
            "district",
            "email",
            "receive_promotion"
    };

    public static final String[] loyaltyKeys = new String[]{
            "grade",
            "expiry_date",
            "bonus_point",
            "accumulated_spending"
    };

    /**
     * Android calls createFromParcel to rebuild a profile through the protected Parcel
     * constructor, and newArray to allocate typed arrays.
     */
    public static final Creator<MemberProfile> CREATOR = new Creator<MemberProfile>() {
        @Override
        public MemberProfile createFromParcel(Parcel in) {
            return new MemberProfile(in);
        }

        @Override
        public MemberProfile[] newArray(int size) {
            return new MemberProfile[size];
        }
    };

    /**
     * Leaves the string fields that have initialisers as empty strings and district at -1.
     * socialToken, wechatOpenId and socialName stay null.
     */
    public MemberProfile() {
    }

    /**
     * Returns true when skipCheck is set or no honorific is found. Name must be non-null. English
     * titles are matched case-insensitively as a leading word or a substring after a space, so
     * "Mr Chan", "Chan Ms" and "mrs" all fail, as does any later word starting with one. Chinese
     * titles fail anywhere in the name.
     */
    private boolean checkNoHonorific(boolean skipCheck) {
        String[] engHonorifics = new String[]{
                "mr",
                "ms",
                "mrs",
                "miss"
        };

        String[] chiHonorifics = new String[]{
                "先生",
                "小姐",
                "女士",
                "太太"
        };

        if (!skipCheck) {

            for (String s : engHonorifics) {
                // toLowerCase runs on every check, so "MR" or "Miss" match the lower-case list.
                // "Chan Mrs" is already caught by "mr", because " mrs" contains " mr".
                if (name.toLowerCase().contains(" " + s) || name.toLowerCase().startsWith(s + " ") || name.toLowerCase().equals(s)) {
                    return false;
                }
            }

            for (String s : chiHonorifics) {
                // Chinese titles have no case, so the raw name is searched.
                if (name.contains(s)) {
                    return false;
                }
            }
        }

        return true;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public void setBirthDay(int birthDay) {
        this.birthDay = birthDay;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMobileVerify(int mobileVerify) {
        this.mobileVerify = mobileVerify;
    }

    public void setMobileNo(long mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setMobileToken(String mobileToken) {
        this.mobileToken = mobileToken;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWechatOpenId(String wechatOpenId) {
        this.wechatOpenId = wechatOpenId;
    }

    public void setReceivePromotion(int receivePromotion) {
        this.receivePromotion = receivePromotion;
    }

    public void setSocialName(String socialName) {
        this.socialName = socialName;
    }

    public void setSocialToken(String socialToken) {
        this.socialToken = socialToken;
    }

    public void setSocialType(int socialType) {
        this.socialType = socialType;
    }

    /**
     * Reads the server's flag, so it can be true even if the local fields would fail
     * validateProfile.
     */
    public boolean isInfoComplete() {
        return this.infoComplete == 1;
    }

    /**
     * Builds form-style parameters from the current fields. The map keys are request names and do
     * not match memberKeys; for example receivePromotion is sent as "subscribe". name, email and
     * mobileToken go in as-is, and a HashMap accepts null values.
     */
    public HashMap<String, String> toRequestMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("gender", String.valueOf(this.gender));
        map.put("name", this.name);

        // Month first, then day, zero-padded: month 3, day 5 gives "03-05". The value is empty
        // unless both parts are positive.
        if (this.birthMonth > 0 && this.birthDay > 0) {
            map.put("day_of_birth", String.format("%02d-%02d", this.birthMonth, this.birthDay));
        } else {
            map.put("day_of_birth", "");
        }

        map.put("area_code", String.valueOf(this.areaCode));
        map.put("mobile_no", String.valueOf(this.mobileNo));
        map.put("region", String.valueOf(this.region));
        // Example: district 12 gives "12", while the default -1 gives "".
        map.put("district", this.district != -1 ?
                String.valueOf(this.district) : "");
        map.put("email", this.email);
        map.put("subscribe", String.valueOf(this.receivePromotion));
        map.put("mobile_token", this.mobileToken);

        // The three social keys are added together or not at all. socialName is added even when it
        // is null.
        if (socialType > 0 && !AppUtils.isNullOrEmpty(socialToken)) {
            map.put("social_type", String.valueOf(socialType));
            map.put("social_token", socialToken);
            map.put("social_name", socialName);

            // Type 2 also needs its open id. Without one, the other social keys are still sent.
            if (socialType == 2 && !AppUtils.isNullOrEmpty(this.wechatOpenId)) {
                map.put("wechat_openid", this.wechatOpenId);
            }

        }

        return map;
    }

    /**
     * Returns true only if every check passes, and stops at the first failure with exactly one
     * message. The empty-name check must stay before checkNoHonorific, because that method calls
     * toLowerCase and contains on name.
     */
    public boolean validateProfile(Context c, boolean skipCheck) {
        // Gender 2 is rejected with the title prompt.
        if (this.gender == 2) {
            AppUtils.showToast(c, c.getString(R.string.update_info_title));
            return false;
        }

        // A mobile number of zero counts as not entered.
        if (this.mobileNo == 0) {
            AppUtils.showToast(c, c.getString(R.string.update_info_mobile_number));
            return false;
        }

        if (AppUtils.isNullOrEmpty(this.name)) {
            AppUtils.showToast(c, c.getString(R.string.update_info_name));
            return false;
        }

        if (!checkNoHonorific(skipCheck)) {
            AppDialogFragment adf = new AppDialogFragment();
            adf.setMessage(c.getString(R.string.registration_input_name_error));
            // Unlike the other failures, an honorific in the name is reported in a dialog rather
            // than a toast.
            adf.showDialog(c, 10);

            return false;
        }

        // Only rejects when both parts are zero. Month 3 with day 0 passes here, yet toRequestMap
        // then sends an empty day_of_birth.
        if (this.birthDay == 0 && this.birthMonth == 0) {
            AppUtils.showToast(c, c.getString(R.string.update_info_birthday));
            return false;
        }

        return true;
    }

    public double getAccumulatedSpending() {
        return accumulatedSpending;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public int getBirthDay() {
        return birthDay;
    }

    public int getBirthMonth() {
        return birthMonth;
    }

    public int getBonusPoint() {
        return bonusPoint;
    }

    public int getRegion() {
        return region;
    }

    public int getDistrict() {
        return district;
    }

    public String getEmail() {
        return email;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public int getGender() {
        return gender;
    }

    public String getGrade() {
        return grade;
    }

    public long getMobileNo() {
        return mobileNo;
    }

    public String getName() {
        return name;
    }

    public int getReceivePromotion() {
        return receivePromotion;
    }

    public String getSocialName() {
        return socialName;
    }

    public int getSocialType() {
        return socialType;
    }

    /**
     * Maps grade codes to labels: "M1" gives VIP, "PC" gives Member, "M2" gives BOC, and anything
     * else, including the empty default, gives Guest. grade must be non-null, since equals is
     * called on it.
     */
    public String getMembershipTier() {
        if (this.grade.equals("M1")) {
            return "VIP";
        } else if (this.grade.equals("PC")) {
            return "Member";
        } else if (this.grade.equals("M2")) {
            return "BOC";
        } else {
            return "Guest";
        }
    }

    public String getMemberId() {
        return memberId;
    }

    public boolean isAllowChangePassword() {
        return this.allowChangePassword == 1;
    }

    /**
     * Same "M2" code that getMembershipTier labels BOC. Like isVip, it needs a non-null grade.
     */
    public boolean isBoc() {
        return this.grade.equals("M2");
    }

    /**
     * Writes customerId first even though it is not the first declared field. Any field added here
     * must be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(customerId);
        dest.writeLong(vipNo);
        dest.writeString(memberId);
        dest.writeString(name);
        dest.writeInt(gender);
        dest.writeInt(areaCode);
        dest.writeLong(mobileNo);
        dest.writeInt(birthDay);
        dest.writeInt(birthMonth);
        dest.writeInt(district);
        dest.writeInt(region);
        dest.writeString(email);
        dest.writeString(grade);
        dest.writeString(expiryDate);
        dest.writeInt(bonusPoint);
        dest.writeDouble(accumulatedSpending);
        dest.writeInt(receivePromotion);
        dest.writeString(mobileToken);
        dest.writeInt(socialType);
        dest.writeString(socialToken);
        dest.writeInt(mobileVerify);
        dest.writeInt(allowChangePassword);
        dest.writeString(socialName);
        dest.writeInt(infoComplete);
        dest.writeInt(socialBound);
        dest.writeString(wechatOpenId);
    }

    public boolean isSocialBound() {
        return socialBound == 1;
    }

    public boolean isMobileVerified() {
        return mobileVerify == 1;
    }

    public boolean isVip() {
        if (this.grade.equals("M1")) return true;
        else
            return false;
    }

    public MemberProfile(long vipNo, String grade, String memberId) {
        this.vipNo = vipNo;
        this.grade = grade;
        this.memberId = memberId;
    }

    /**
     * Full constructor. vipNo stays 0, mobileToken stays empty, and socialToken and wechatOpenId
     * stay null.
     */
    public MemberProfile(int customerId, String name, int gender, int areaCode, long mobileNo, int birthDay, int birthMonth, int district, int region, String email, int receivePromotion, String memberId, int mobileVerify, int allowChangePassword, String grade, int socialType, String socialName, int socialBound, int infoComplete, String expiryDate, int bonusPoint, double accumulatedSpending) {
        this.customerId = customerId;
        this.name = name;
        this.gender = gender;
        this.areaCode = areaCode;
        this.mobileNo = mobileNo;
        this.birthDay = birthDay;
        this.birthMonth = birthMonth;
        this.district = district;
        this.region = region;
        this.email = email;
        this.receivePromotion = receivePromotion;
        this.memberId = memberId;
        this.mobileVerify = mobileVerify;
        this.allowChangePassword = allowChangePassword;
        this.grade = grade;
        this.socialType = socialType;
        this.socialName = socialName;
        this.socialBound = socialBound;
        this.infoComplete = infoComplete;
        this.expiryDate = expiryDate;
        this.bonusPoint = bonusPoint;
        this.accumulatedSpending = accumulatedSpending;
    }

    /**
     * Fills only the name, loyalty, verification and social fields. Contact and birthday fields
     * keep their defaults, with district still -1.
     */
    public MemberProfile(String name, String grade, String expiryDate, int bonusPoint, double accumulatedSpending, String memberId, int mobileVerify, int allowChangePassword, int socialType, String socialName, int socialBound, int infoComplete) {
        this.name = name;
        this.grade = grade;
        this.expiryDate = expiryDate;
        this.bonusPoint = bonusPoint;
        this.accumulatedSpending = accumulatedSpending;
        this.memberId = memberId;
        this.mobileVerify = mobileVerify;
        this.allowChangePassword = allowChangePassword;
        this.socialType = socialType;
        this.socialName = socialName;
        this.socialBound = socialBound;
        this.infoComplete = infoComplete;
    }

    /**
     * Mirrors writeToParcel field for field. A single read out of order shifts every value after
     * it.
     */
    protected MemberProfile(Parcel in) {
        customerId = in.readInt();
        vipNo = in.readLong();
        memberId = in.readString();
        name = in.readString();
        gender = in.readInt();
        areaCode = in.readInt();
        mobileNo = in.readLong();
        birthDay = in.readInt();
        birthMonth = in.readInt();
        district = in.readInt();
        region = in.readInt();
        email = in.readString();
        grade = in.readString();
        expiryDate = in.readString();
        bonusPoint = in.readInt();
        accumulatedSpending = in.readDouble();
        receivePromotion = in.readInt();
        mobileToken = in.readString();
        socialType = in.readInt();
        socialToken = in.readString();
        mobileVerify = in.readInt();
        allowChangePassword = in.readInt();
        socialName = in.readString();
        infoComplete = in.readInt();
        socialBound = in.readInt();
        wechatOpenId = in.readString();
    }

}
