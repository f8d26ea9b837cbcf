/*
 * Holds a member's profile, checks its fields, turns them into a string map, and passes between
 * Android components as a Parcelable. Callers fill it through one of the constructors and the
 * setters. validate then shows the first problem it finds, and toParams builds the key/value map.
 * Grade codes drive getGradeLabel, isVip and isBoc, and int flags that must equal 1 back the
 * boolean getters. writeToParcel and User(Parcel) must keep the same field order.
 */
package legato.com.sasa.membership.Model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import hk.com.sasa.membership.R;

import java.util.HashMap;

import legato.com.sasa.membership.Util.AppUtils;
import legato.com.sasa.membership.Util.ToastHelper;

public class User implements Parcelable {

    /**
     * Profile key names; no method in this class reads this array.
     */
    public static final String[] columns = {
            "member_id","vip_no","name","gender","area_code","birth_month","birth_day","district","country","email","grade",
            "expiry_date","bonus_point","accumulated_spending","receive_promotion","vip_number","is_mobile_verify","social_type",
            "allow_change_password","social_name","upgrade_from","is_info_complete"
    };

    private int userType;
    private long memberId;
    private String vipNo = "", name = "";
    /**
     * district starts at -1, and toParams sends -1 as an empty string. The other ints here start
     * at 0.
     */
    private int gender, areaCode, birthDay, birthMonth, district = -1, region;
    private long mobileNo;
    private String email = "";
    private int receivePromotion;
    private String grade = "";
    private String country = "";
    private int bonusPoint;
    private double accumulatedSpending;
    private int mobileVerify;
    private int allowChangePassword;
    /**
     * mobileToken, like the String fields initialised above, starts as "" rather than null.
     * toParams therefore puts an empty string for it unless a setter or constructor replaces it.
     */
    private String mobileToken = "";
    /**
     * A socialType of 0 keeps every social key out of toParams.
     */
    private int socialType = 0;
    private String socialToken;
    private String socialName;
    private int upgraded;
    private int infoComplete;
    private String wechatOpenid;

    public User() {

    }

    /**
     * Reads twenty-six values in the exact order writeToParcel writes them; any mismatch shifts
     * every later field.
     */
    protected User(Parcel in) {
        userType = in.readInt();
        memberId = in.readLong();
        vipNo = in.readString();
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
        country = in.readString();
        bonusPoint = in.readInt();
        accumulatedSpending = in.readDouble();
        receivePromotion = in.readInt();
        mobileToken = in.readString();
        socialType = in.readInt();
        socialToken = in.readString();
        mobileVerify = in.readInt();
        allowChangePassword = in.readInt();
        socialName = in.readString();
        upgraded = in.readInt();
        infoComplete = in.readInt();
        wechatOpenid = in.readString();
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so the user sees one message
     * at a time: gender, mobile number, empty name, name with a title, then birthday. A gender of
     * 2 fails the first check, and a mobileNo of 0 counts as missing. The title check reports
     * through ToastHelper, while the others use AppUtils.showMessage.
     */
    public boolean validate(Context context, boolean isChinese) {
        if(gender == 2) {
            AppUtils.showMessage(context, context.getString(R.string.update_info_title));
            return false;
        }

        if(mobileNo == 0) {
            AppUtils.showMessage(context, context.getString(R.string.update_info_mobile_number));
            return false;
        }

        if(AppUtils.isEmpty(name)) {
            AppUtils.showMessage(context, context.getString(R.string.update_info_name));
            return false;
        }

        if(!isNameValid(isChinese)) {
            ToastHelper toastHelper = new ToastHelper();
            toastHelper.setMessage(context.getString(R.string.registration_input_name_error));
            toastHelper.show(context, 10);
            return false;
        }

        // The birthday is rejected when either day or month is 0, since toParams sends
        // day_of_birth as "" unless both are set.
        if (birthDay == 0 || birthMonth == 0) {
            AppUtils.showMessage(context, context.getString(R.string.update_info_birthday));
            return false;
        }

        return true;
    }

    public double getAccumulatedSpending() {
        return accumulatedSpending;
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

    public String getCountry() {
        return country;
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
     * Maps M1 to "VIP", PC to "Member" and M2 to "BOC". Any other code, including the default "",
     * gives "Guest". isVip and isBoc test the same M1 and M2 codes.
     */
    public String getGradeLabel() {
        if(grade.equals("M1")) {
            return "VIP";
        }
        if(grade.equals("PC")) {
            return "Member";
        }
        if(grade.equals("M2")) {
            return "BOC";
        }

        return "Guest";
    }

    public String getVipNo() {
        return vipNo;
    }

    /**
     * This flag, like infoComplete, mobileVerify and upgraded, reads as true only when it equals
     * exactly 1; a value such as 2 reads as false.
     */
    public boolean isAllowChangePassword() {
        return allowChangePassword == 1;
    }

    public boolean isBoc() {
        if(grade.equals("M2")) {
            return true;
        }
        return false;
    }

    public boolean isInfoComplete() {
        return infoComplete == 1;
    }

    public boolean isMobileVerify() {
        return (mobileVerify == 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userType);
        dest.writeLong(memberId);
        dest.writeString(vipNo);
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
        dest.writeString(country);
        dest.writeInt(bonusPoint);
        dest.writeDouble(accumulatedSpending);
        dest.writeInt(receivePromotion);
        dest.writeString(mobileToken);
        dest.writeInt(socialType);
        dest.writeString(socialToken);
        dest.writeInt(mobileVerify);
        dest.writeInt(allowChangePassword);
        dest.writeString(socialName);
        dest.writeInt(upgraded);
        dest.writeInt(infoComplete);
        dest.writeString(wechatOpenid);
    }

    public boolean isVip() {
        if(grade.equals("M1")) {
            return true;
        }
        return false;
    }

    public boolean isUpgraded() {
        return upgraded == 1;
    }

    public void setBirthDay(int birthDay) {
        this.birthDay = birthDay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMobileVerify(int mobileVerify) {
        this.mobileVerify = mobileVerify;
    }

    public void setReceivePromotion(int receivePromotion) {
        this.receivePromotion = receivePromotion;
    }

    public void setSocialType(int socialType) {
        this.socialType = socialType;
    }

    public void setMobileToken(String mobileToken) {
        this.mobileToken = mobileToken;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public void setWechatOpenid(String wechatOpenid) {
        this.wechatOpenid = wechatOpenid;
    }

    public void setSocialName(String socialName) {
        this.socialName = socialName;
    }

    public void setSocialToken(String socialToken) {
        this.socialToken = socialToken;
    }

    /**
     * Sets only member id, grade and VIP number; other fields keep their defaults, for example
     * district -1 and name "".
     */
    public User(long memberId, String grade, String vipNo) {
        this.memberId = memberId;
        this.grade = grade;
        this.vipNo = vipNo;
    }

    // Rejects names that contain a title such as "Mr" or "先生"; no check when the flag is set
    private boolean isNameValid(boolean isChinese) {
        // The name is lowercased before matching, so the English titles are listed in lower case.
        final String[] englishTitle = {"mr", "ms", "mrs", "miss"};
        final String[] chineseTitle = {"先生", "小姐", "女士", "太太"};

        boolean isValid = true;
        if(!isChinese) {
            // The space-prefix test also matches a later word that merely starts with a title, so
            // "Wong Missy" is rejected too.
            for(String title: englishTitle) {
                // English titles match after lowercasing, if the title follows a space, leads the
                // name followed by a space, or is the whole name. "Mr Chan" and "chan MRS" are
                // rejected, while "Adams Lee" passes.
                if(name.toLowerCase().contains(" " + title) || name.toLowerCase().startsWith(title + " ") ||
                        name.toLowerCase().equals(title)) {
                    isValid = false;
                    break;
                }
            }
            // Chinese titles are searched anywhere in the name, with no spacing rule, and fail the
            // check at once. They are tested only on this non-Chinese branch.
            for (String title: chineseTitle) {
                if(name.contains(title)) {
                    return false;
                }
            }
        }

        return isValid;
    }

    public HashMap<String, String> toParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("gender", String.valueOf(gender));
        params.put("name", name);

        // Month comes before day, each padded to two digits: month 3 and day 7 give "03-07". If
        // either value is 0 the key is sent as "", the case validate rejects.
        String dayOfBirth;
        if(birthMonth > 0 && birthDay > 0) {
            dayOfBirth = String.format("%02d-%02d", birthMonth, birthDay);
        }else {
            dayOfBirth = "";
        }
        params.put("day_of_birth", dayOfBirth);
        params.put("area_code", String.valueOf(areaCode));
        params.put("mobile_no", String.valueOf(mobileNo));
        params.put("region", String.valueOf(region));
        // The default -1 becomes an empty string; any other district is sent as its number.
        params.put("district", (district == -1 ? "" : String.valueOf(district)));
        params.put("email", email);
        params.put("subscribe", String.valueOf(receivePromotion));
        params.put("mobile_token", mobileToken);

        // Social keys are added only when socialType is above 0 and socialToken is non-empty. With
        // type 2, a non-empty wechatOpenid also adds wechat_openid. Otherwise the map holds just
        // the ten basic keys.
        if(socialType > 0 && !AppUtils.isEmpty(socialToken)) {
            params.put("social_type", String.valueOf(socialType));
            params.put("social_token", socialToken);
            params.put("social_name", socialName);

            if(socialType == 2 && !AppUtils.isEmpty(wechatOpenid)) {
                params.put("wechat_openid", wechatOpenid);
            }
        }

        return params;
    }

    /**
     * Full constructor. memberId, mobileToken, socialToken and wechatOpenid are not parameters, so
     * they keep their defaults.
     */
    public User(int userType, String name, int gender, int areaCode, long mobileNo, int birthDay, int birthMonth, int district, int region, String email, int receivePromotion, String vipNo, int mobileVerify, int allowChangePassword, String grade, int socialType, String socialName, int infoComplete, int upgraded,  String country, int bonusPoint, double accumulatedSpending) {
        this.userType = userType;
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
        this.vipNo = vipNo;
        this.mobileVerify = mobileVerify;
        this.allowChangePassword = allowChangePassword;
        this.grade = grade;
        this.socialType = socialType;
        this.socialName = socialName;
        this.infoComplete = infoComplete;
        this.upgraded = upgraded;
        this.country = country;
        this.bonusPoint = bonusPoint;
        this.accumulatedSpending = accumulatedSpending;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public void setMobileNo(long mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Summary constructor without contact, birthday or district data. gender, mobileNo and the
     * birthday fields stay 0, district stays -1, and email stays "", so validate on such a user
     * stops at the mobile number check.
     */
    public User(String name, String grade, String country, int bonusPoint, double accumulatedSpending, String vipNo, int mobileVerify, int allowChangePassword, int socialType, String socialName, int infoComplete, int upgraded) {
        this.name = name;
        this.grade = grade;
        this.country = country;
        this.bonusPoint = bonusPoint;
        this.accumulatedSpending = accumulatedSpending;
        this.vipNo = vipNo;
        this.mobileVerify = mobileVerify;
        this.allowChangePassword = allowChangePassword;
        this.socialType = socialType;
        this.socialName = socialName;
        this.infoComplete = infoComplete;
        this.upgraded = upgraded;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
