/*
 * Collects the data gathered during a membership sign-up or card-linking flow and turns it into
 * string maps of request parameters for each server step: card or phone checks, security-question
 * answers, code verification and account creation. Every builder reads only the current field
 * values, so callers must fill the fields they need through a constructor or setters before
 * calling it. Two phone pairs are kept: area_code with mobileNumber, and tempAreaCode with
 * tempMobileNumber, and each builder picks one of them. isVIP() and the presence of boc_number or
 * vip_number decide which card keys are added. The whole object can travel through a Parcel, with
 * writeToParcel and the Parcel constructor using the same field order.
 */
package legato.com.sasa.membership.Model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.AppLog;
import app.common.AppPreferences;
import app.common.AppUtils;
import app.common.LocaleUtils;

import hk.com.sasa.membership.R;

import java.util.HashMap;

public class Registration implements Parcelable {
    public int type;
    public String boc_number;
    /**
     * The long forms boc_no and vip_no only travel through the parcel and the accessors; every map
     * builder here reads the String forms boc_number and vip_number instead.
     */
    public long boc_no;
    public String vip_number;
    public long vip_no;
    /**
     * A non-empty vip_token is what makes isVIP() true, and that adds the vip_no and vip_token
     * keys to the checkPhoneAPIParams and resendPhoneAPIParams maps.
     */
    public String vip_token;
    /**
     * These string fields start as "" so that checkName, getAPIGender and checkValidData can call
     * methods on them on a freshly built instance.
     */
    public String name = "";
    public String gender = "";
    public String email = "";
    public String username = "";
    public String password = "";
    public int country;
    /**
     * -1 means no district was chosen: CreateAccount then sends an empty "district" value, and the
     * other create-account builders leave the key out, since they only add it when district > -1.
     */
    public int district = -1;
    public String birthday;
    public int area_code;
    /**
     * The second phone pair is read by resendPhoneAPIParams, VerifyTempMobile,
     * getTempMobileWithStar and every create-account builder except CreateAccount; the social
     * builders treat a zero in either value as no phone at all.
     */
    public int tempAreaCode;
    public long mobileNumber;
    public long tempMobileNumber;
    /**
     * Kept apart from the card number: among the methods here, only needCallCS reads
     * checkingNumber.
     */
    public String checkingNumber;
    /**
     * The question text itself becomes the map key in AnswerQuestionVIPNumber, with inputChecking
     * as its value.
     */
    public String question;
    public String verifyCode;
    public boolean isMobileVerified;

    public boolean tc;
    /**
     * Defaults to opted in; every create-account builder sends it as "1" or "0".
     */
    public boolean subscribe = true;

    public CardDetail cardDetail;
    public int socialType;
    public String socialToken;
    public String socialName;
    public String openId;

    public long inputChecking;

    public Registration() {
    }

    /**
     * The first argument goes to checkingNumber, while checking_number is stored as boc_number
     * when isBOCnumber is true and as vip_number otherwise. Example: ("x", 1, "123", q, true)
     * leaves vip_number null and sets boc_number to "123".
     */
    public Registration(String checkingNumber, int type, String checking_number, String question, boolean isBOCnumber) {
        this.checkingNumber = checkingNumber;
        this.type = type;
        if (isBOCnumber) {
            this.boc_number = checking_number;
        } else {
            this.vip_number = checking_number;
        }
        this.question = question;
    }

    /**
     * Sets only the confirmed phone pair; type stays 0.
     */
    public Registration(int area_code, long mobileNumber) {
        this.area_code = area_code;
        this.mobileNumber = mobileNumber;
    }

    public Registration(int area_code, long mobileNumber, int type) {
        this.area_code = area_code;
        this.mobileNumber = mobileNumber;
        this.type = type;
    }

    /**
     * Combines the phone constructor with the card constructor, routing checking_number in the
     * same way.
     */
    public Registration(int area_code, long mobileNumber, int type, String checkingNumber, String checking_number, String question, boolean isBOCnumber) {
        this.area_code = area_code;
        this.mobileNumber = mobileNumber;
        this.type = type;
        this.checkingNumber = checkingNumber;
        if (isBOCnumber) {
            this.boc_number = checking_number;
        } else {
            this.vip_number = checking_number;
        }
        this.question = question;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added or moved on one
     * side only makes every later read pick up the wrong bytes, so both methods must be edited at
     * the same position.
     */
    protected Registration(Parcel in) {
        area_code = in.readInt();
        mobileNumber = in.readLong();
        tempAreaCode = in.readInt();
        tempMobileNumber = in.readLong();
        isMobileVerified = in.readByte() != 0;
        checkingNumber = in.readString();
        inputChecking = in.readLong();
        type = in.readInt();
        vip_number = in.readString();
        boc_number = in.readString();
        vip_no = in.readLong();
        boc_no = in.readLong();
        vip_token = in.readString();
        birthday = in.readString();
        verifyCode = in.readString();
        question = in.readString();
        name = in.readString();
        gender = in.readString();
        email = in.readString();
        cardDetail = in.readParcelable(CardDetail.class.getClassLoader());
        socialType = in.readInt();
        socialToken = in.readString();
        socialName = in.readString();
        username = in.readString();
        password = in.readString();
        country = in.readInt();
        district = in.readInt();
        tc = in.readByte() != 0;
        subscribe = in.readByte() != 0;
        openId = in.readString();
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild instances, and arrays of
     * them, from a Parcel.
     */
    public static final Creator<Registration> CREATOR = new Creator<Registration>() {
        @Override
        public Registration createFromParcel(Parcel in) {
            return new Registration(in);
        }

        @Override
        public Registration[] newArray(int size) {
            return new Registration[size];
        }
    };

    /**
     * Returns true when any field needed for CreateAccount is missing or the terms flag tc is not
     * set, and false only when all of them are present.
     */
    public boolean checkEmpty() {
        if (AppUtils.isNullOrEmpty(username) || AppUtils.isNullOrEmpty(password) || AppUtils.isNullOrEmpty(name) ||
                AppUtils.isNullOrEmpty(String.valueOf(mobileNumber)) || AppUtils.isNullOrEmpty(birthday) || !tc) {
            return true;
        }

        return false;
    }

    /**
     * Card lookup by BOC number: the keys are the same as in CheckVIPNumberParams, but card_grade
     * is "2" instead of "1". Across these builders, check_vip_type "1" goes with a card number and
     * "2" with a phone number.
     */
    public HashMap<String, String> CheckBOCNumberParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("vip_no", boc_number);
        map.put("card_grade", "2");
        map.put("check_vip_type", "1");
        return map;
    }

    public HashMap<String, String> CheckVIPNumberParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("vip_no", vip_number);
        map.put("card_grade", "1");
        map.put("check_vip_type", "1");
        return map;
    }

    /**
     * Phone-based variant of the VIP card lookup: no card number is sent, only the confirmed phone
     * pair.
     */
    public HashMap<String, String> CheckVIPPhoneParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile_no", String.valueOf(mobileNumber));
        map.put("area_code", String.valueOf(area_code));
        map.put("card_grade", "1");
        map.put("check_vip_type", "2");
        return map;
    }

    /**
     * Plain phone check; page_type carries the current type value.
     */
    public HashMap<String, String> CheckPhoneParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("area_code", String.valueOf(area_code));
        map.put("mobile_no", String.valueOf(mobileNumber));
        map.put("page_type", String.valueOf(type));
        return map;
    }

    /**
     * Adds the card keys whether or not isVIP() is true. vip_no prefers boc_number and falls back
     * to vip_number only when boc_number is empty; with boc_number "" and vip_number "123", it
     * sends "123".
     */
    public HashMap<String, String> CheckPhoneParamsWithVIP() {
        HashMap<String, String> map = new HashMap<>();
        map.put("area_code", String.valueOf(area_code));
        map.put("mobile_no", String.valueOf(mobileNumber));
        map.put("page_type", String.valueOf(type));
        map.put("vip_no", AppUtils.isNullOrEmpty(boc_number) ? vip_number : boc_number);
        map.put("vip_token", vip_token);
        return map;
    }

    /**
     * Same keys as CheckPhoneParams, plus vip_no and vip_token only when vip_token is non-empty.
     */
    public HashMap<String, String> checkPhoneAPIParams() {
        HashMap<String, String> map = new HashMap<>();
        if(isVIP()){
            map.put("area_code", String.valueOf(area_code));
            map.put("mobile_no", String.valueOf(mobileNumber));
            map.put("page_type", String.valueOf(type));
            map.put("vip_no", AppUtils.isNullOrEmpty(boc_number) ? vip_number : boc_number);
            map.put("vip_token", vip_token);
        } else {
            map.put("area_code", String.valueOf(area_code));
            map.put("mobile_no", String.valueOf(mobileNumber));
            map.put("page_type", String.valueOf(type));
        }
        return map;
    }

    /**
     * The parameters shadow the fields, so area_code and mobile_no come from the arguments while
     * type, the card numbers and vip_token still come from the fields. This lets a number be
     * checked without being stored on the object.
     */
    public HashMap<String, String> checkPhoneAPIParams(int area_code, long mobileNumber) {
        HashMap<String, String> map = new HashMap<>();
        if(isVIP()){
            map.put("area_code", String.valueOf(area_code));
            map.put("mobile_no", String.valueOf(mobileNumber));
            map.put("page_type", String.valueOf(type));
            map.put("vip_no", AppUtils.isNullOrEmpty(boc_number) ? vip_number : boc_number);
            map.put("vip_token", vip_token);
        } else {
            map.put("area_code", String.valueOf(area_code));
            map.put("mobile_no", String.valueOf(mobileNumber));
            map.put("page_type", String.valueOf(type));
        }
        return map;
    }

    /**
     * Same branching as checkPhoneAPIParams, but it sends the temporary phone pair instead of the
     * confirmed one.
     */
    public HashMap<String, String> resendPhoneAPIParams() {
        HashMap<String, String> map = new HashMap<>();
        if(isVIP()){
            map.put("area_code", String.valueOf(tempAreaCode));
            map.put("mobile_no", String.valueOf(tempMobileNumber));
            map.put("page_type", String.valueOf(type));
            map.put("vip_no", AppUtils.isNullOrEmpty(boc_number) ? vip_number : boc_number);
            map.put("vip_token", vip_token);
        } else {
            map.put("area_code", String.valueOf(tempAreaCode));
            map.put("mobile_no", String.valueOf(tempMobileNumber));
            map.put("page_type", String.valueOf(type));
        }
        return map;
    }

    /**
     * At most one card key is added: boc_no when boc_number is non-empty, otherwise vip_no when
     * vip_number is non-empty, and neither when both are empty.
     */
    public HashMap<String, String> Verify() {
        HashMap<String, String> map = new HashMap<>();
        map.put("area_code", String.valueOf(area_code));
        map.put("mobile_no", String.valueOf(mobileNumber));
        map.put("token", String.valueOf(verifyCode));
        map.put("page_type", String.valueOf(type));
        if (!AppUtils.isNullOrEmpty(boc_number)) {
            map.put("boc_no", boc_number);
        } else if (!AppUtils.isNullOrEmpty(vip_number)) {
            map.put("vip_no", vip_number);
        }
        return map;
    }

    /**
     * Mirror of Verify for the temporary phone pair.
     */
    public HashMap<String, String> VerifyTempMobile() {
        HashMap<String, String> map = new HashMap<>();
        map.put("area_code", String.valueOf(tempAreaCode));
        map.put("mobile_no", String.valueOf(tempMobileNumber));
        map.put("token", String.valueOf(verifyCode));
        map.put("page_type", String.valueOf(type));
        if (!AppUtils.isNullOrEmpty(boc_number)) {
            map.put("boc_no", boc_number);
        } else if (!AppUtils.isNullOrEmpty(vip_number)) {
            map.put("vip_no", vip_number);
        }
        return map;
    }

    /**
     * Here vip_number wins and boc_number is only the fallback, the reverse of the other builders.
     * The answer is stored under the question string as key; for example, inputChecking 1234 is
     * sent as "1234".
     */
    public HashMap<String, String> AnswerQuestionVIPNumber() {
        HashMap<String, String> map = new HashMap<>();
        map.put("vip_no", AppUtils.isNullOrEmpty(vip_number) ? boc_number : vip_number);
        map.put("check_vip_type", "1");
        map.put("day_of_birth", birthday);
        map.put("area_code", String.valueOf(area_code));
        map.put(question, String.valueOf(inputChecking));
        return map;
    }

    /**
     * Phone-based answer: check_vip_type "2" and the confirmed phone pair, with no card number and
     * no question key.
     */
    public HashMap<String, String> AnswerQuestionMobileNumber() {
        HashMap<String, String> map = new HashMap<>();
        map.put("check_vip_type", "2");
        map.put("day_of_birth", birthday);
        map.put("area_code", String.valueOf(area_code));
        map.put("mobile_no", String.valueOf(mobileNumber));
        return map;
    }

    /**
     * The only builder that sends username. It uses the confirmed phone pair and always sends
     * name, birthday and email, even when empty. The push and language values are read through the
     * given Context each time it is called.
     */
    public HashMap<String, String> CreateAccount(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("gender", getAPIGender());
        map.put("name", name);
        map.put("day_of_birth", birthday);
        map.put("area_code", String.valueOf(area_code));
        map.put("region", String.valueOf(country));
        map.put("mobile_no", String.valueOf(mobileNumber));
        map.put("mobile_token", String.valueOf(verifyCode));
        map.put("district", district == -1 ? "" : String.valueOf(district));
        map.put("email", email);
        map.put("subscribe", subscribe ? "1" : "0");
        if (!AppUtils.isNullOrEmpty(boc_number)) {
            map.put("boc_no", boc_number);
        } else if (!AppUtils.isNullOrEmpty(vip_number)) {
            map.put("vip_no", vip_number);
        }
        map.put("kind", "2");
        map.put("push_token", AppPreferences.getUserId(context));
        map.put("baidu_user_id", AppPreferences.getPushToken(context));
        map.put("lang", LocaleUtils.getLanguage(context));
        return map;
    }

    /**
     * Uses the temporary phone pair and leaves out name, birthday, district and email when they
     * are empty. It sends no username and no card number.
     */
    public HashMap<String, String> NewUserMobileCreateAccount(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("area_code", String.valueOf(tempAreaCode));
        map.put("mobile_no", String.valueOf(tempMobileNumber));
        map.put("password", password);
        if (!AppUtils.isNullOrEmpty(name)) {
            map.put("name", name);
        }
        map.put("gender", getAPIGender());
        if (!AppUtils.isNullOrEmpty(birthday)) {
            map.put("day_of_birth", birthday);
        }
        map.put("region", String.valueOf(country));
        if (district > -1) {
            map.put("district", String.valueOf(district));
        }
        if (!AppUtils.isNullOrEmpty(email)) {
            map.put("email", email);
        }
        map.put("mobile_token", verifyCode);
        map.put("subscribe", subscribe ? "1" : "0");
        map.put("kind", "2");
        map.put("push_token", AppPreferences.getUserId(context));
        map.put("baidu_user_id", AppPreferences.getPushToken(context));
        map.put("lang", LocaleUtils.getLanguage(context));
        return map;
    }

    /**
     * No password is sent. Phone keys are added only when both temporary values are positive,
     * mobile_token only when a code exists, and the open-id key only when socialType is 2.
     */
    public HashMap<String, String> NewUserSocialCreateAccount(Context context) {
        HashMap<String, String> map = new HashMap<>();
        if (tempAreaCode > 0 && tempMobileNumber > 0) {
            map.put("area_code", String.valueOf(tempAreaCode));
            map.put("mobile_no", String.valueOf(tempMobileNumber));
        }
        if (!AppUtils.isNullOrEmpty(name)) {
            map.put("name", name);
        }
        map.put("gender", getAPIGender());
        if (!AppUtils.isNullOrEmpty(birthday)) {
            map.put("day_of_birth", birthday);
        }
        map.put("region", String.valueOf(country));
        if (district > -1) {
            map.put("district", String.valueOf(district));
        }
        if (!AppUtils.isNullOrEmpty(email)) {
            map.put("email", email);
        }
        if (!AppUtils.isNullOrEmpty(verifyCode)) {
            map.put("mobile_token", verifyCode);
        }
        map.put("social_type", String.valueOf(socialType));
        map.put("social_token", socialToken);
        map.put("social_name", socialName);
        if (socialType == 2) {
            map.put("wechat_openid", openId);
        }
        map.put("subscribe", subscribe ? "1" : "0");
        map.put("kind", "2");
        map.put("push_token", AppPreferences.getUserId(context));
        map.put("baidu_user_id", AppPreferences.getPushToken(context));
        map.put("lang", LocaleUtils.getLanguage(context));
        return map;
    }

    /**
     * The card key comes first, with boc_number preferred over vip_number. Unlike the new-user
     * builders, this one always sends the temporary phone pair, name and birthday, even when they
     * are empty.
     */
    public HashMap<String, String> VIPBOCUserCreateAccount(Context context) {
        HashMap<String, String> map = new HashMap<>();
        if (!AppUtils.isNullOrEmpty(boc_number)) {
            map.put("boc_no", boc_number);
        } else if (!AppUtils.isNullOrEmpty(vip_number)) {
            map.put("vip_no", vip_number);
        }
        map.put("area_code", String.valueOf(tempAreaCode));
        map.put("mobile_no", String.valueOf(tempMobileNumber));

        map.put("password", password);
        map.put("name", name);
        map.put("gender", getAPIGender());
        map.put("day_of_birth", birthday);
        map.put("region", String.valueOf(country));
        if (district > -1) {
            map.put("district", String.valueOf(district));
        }
        if (!AppUtils.isNullOrEmpty(email)) {
            map.put("email", email);
        }
        map.put("mobile_token", verifyCode);
        map.put("subscribe", subscribe ? "1" : "0");
        map.put("kind", "2");
        map.put("push_token", AppPreferences.getUserId(context));
        map.put("baidu_user_id", AppPreferences.getPushToken(context));
        map.put("lang", LocaleUtils.getLanguage(context));
        return map;
    }

    /**
     * Social version of VIPBOCUserCreateAccount: no password, and the phone pair, mobile_token and
     * open-id key follow the same conditions as in NewUserSocialCreateAccount.
     */
    public HashMap<String, String> VIPBOCUserSocialCreateAccount(Context context) {
        HashMap<String, String> map = new HashMap<>();
        if (!AppUtils.isNullOrEmpty(boc_number)) {
            map.put("boc_no", boc_number);
        } else if (!AppUtils.isNullOrEmpty(vip_number)) {
            map.put("vip_no", vip_number);
        }
        if (tempAreaCode > 0 && tempMobileNumber > 0) {
            map.put("area_code", String.valueOf(tempAreaCode));
            map.put("mobile_no", String.valueOf(tempMobileNumber));
        }
        map.put("name", name);
        map.put("gender", getAPIGender());
        map.put("day_of_birth", birthday);
        map.put("region", String.valueOf(country));
        if (district > -1) {
            map.put("district", String.valueOf(district));
        }
        if (!AppUtils.isNullOrEmpty(email)) {
            map.put("email", email);
        }
        if (!AppUtils.isNullOrEmpty(verifyCode)) {
            map.put("mobile_token", verifyCode);
        }
        map.put("social_type", String.valueOf(socialType));
        map.put("social_token", socialToken);
        map.put("social_name", socialName);
        if (socialType == 2) {
            map.put("wechat_openid", openId);
        }
        map.put("subscribe", subscribe ? "1" : "0");
        map.put("kind", "2");
        map.put("push_token", AppPreferences.getUserId(context));
        map.put("baidu_user_id", AppPreferences.getPushToken(context));
        map.put("lang", LocaleUtils.getLanguage(context));
        return map;
    }

    /**
     * When isEnglish is true, it returns true without any check; the title checks run only when
     * isEnglish is false, and any single match returns false.
     */
    public boolean checkName(boolean isEnglish) {
        String[] ENGLISH = {"mr", "ms", "mrs", "miss"};
        String[] CHINESE = {"\u5148\u751f", "\u5c0f\u59d0", "\u5973\u58eb", "\u592a\u592a"};
        if (!isEnglish) {
            // An English title counts when preceded by a space, leading the name followed by a
            // space, or the whole name. Example: "chan mr", "mrs chan" and "miss" fail, while
            // "amrita" and "adams lee" pass.
            for (String s : ENGLISH) {
                if (name.toLowerCase().contains(" " + s) || name.toLowerCase().startsWith(s + " ") || name.toLowerCase().equals(s)) {
                    return false;
                }
            }
            // The CHINESE entries are matched anywhere in the name, with no space rule and no
            // lower-casing.
            for (String s : CHINESE) {
                if (name.contains(s)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * With vip_number set, only two codes exist: "M" gives "0" and anything else gives "1".
     * Without it, "M" gives "0", "F" gives "1" and any other value, such as "", gives "2".
     */
    public String getAPIGender() {
        if (!AppUtils.isNullOrEmpty(vip_number)) {
            if (gender.equals("M")) {
                return "0";
            } else {
                return "1";
            }
        } else {
            if (gender.equals("M")) {
                return "0";
            }
            if (gender.equals("F")) {
                return "1";
            } else {
                return "2";
            }
        }
    }

    /**
     * The two encodings differ: when isEnglishTitle is false, "M" gives 0 and anything else gives
     * 1; when it is true, "M" gives 1, "F" gives 2 and anything else gives 0.
     */
    public int wGender(boolean isEnglishTitle) {
        if (!isEnglishTitle) {
            if (gender.equals("M")) {
                return 0;
            } else {
                return 1;
            }
        } else {
            if (gender.equals("M")) {
                return 1;
            }
            if (gender.equals("F")) {
                return 2;
            } else {
                return 0;
            }
        }
    }

    public int wCountry() {
        switch (country) {
            case 0:
                return 0;
        }

        return 0;
    }

    /**
     * Builds "+", the area code, a space and the masked number; for example, area_code 852 yields
     * "+852 " followed by AppUtils.maskPhoneNumber's output for the digits.
     */
    public String getMobileWithStar() {
        return "+" + String.valueOf(area_code) + " " + AppUtils.maskPhoneNumber(String.valueOf(mobileNumber));
    }

    public String getTempMobileWithStar() {
        return "+" + String.valueOf(tempAreaCode) + " " + AppUtils.maskPhoneNumber(String.valueOf(tempMobileNumber));
    }

    /**
     * Logs only the name and the confirmed mobile number, not the password or any tokens.
     */
    public void print() {
        AppLog.info("Registration", "Name = " + name + "\nMobile number = " + mobileNumber);
    }

    /**
     * The password is checked first and the email only when it is non-empty. The first failure
     * shows its toast and returns false, so at most one message appears per call.
     */
    public boolean checkValidData(Context mContext) {
        if (!AppUtils.isValidPassword(mContext, password)) {
            AppUtils.showToast(mContext, mContext.getString(R.string.register_valid_password));
            return false;
        }
        if (email.length() > 0) {
            if (!AppUtils.isValidEmail(mContext, email)) {
                AppUtils.showToast(mContext, mContext.getString(R.string.register_valid_email));
                return false;
            }
        }
        return true;
    }

    /**
     * True when a BOC card number was entered, judged by the string field only.
     */
    public boolean isBOC() {
        return !AppUtils.isNullOrEmpty(boc_number);
    }

    /**
     * True only when all three of checkingNumber, birthday and the confirmed mobile number are
     * missing; any one of them being present makes it false.
     */
    public boolean needCallCS() {
        return AppUtils.isNullOrEmpty(checkingNumber) && AppUtils.isNullOrEmpty(birthday) && mobileNumber == 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getArea_code() {
        return area_code;
    }

    public void setArea_code(int area_code) {
        this.area_code = area_code;
    }

    public int getTempAreaCode() {
        return tempAreaCode;
    }

    public void setTempAreaCode(int area_code) {
        this.tempAreaCode = area_code;
    }

    public long getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(long mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public long getTempMobileNumber() {
        return tempMobileNumber;
    }

    public void setTempMobileNumber(long mobileNumber) {
        this.tempMobileNumber = mobileNumber;
    }

    public boolean isMobileVerified() {
        return isMobileVerified;
    }

    public void setMobileVerified(boolean mobileVerified) {
        isMobileVerified = mobileVerified;
    }

    public String getBoc_number() {
        return boc_number;
    }

    public void setBoc_number(String boc_number) {
        this.boc_number = boc_number;
    }

    public String getVip_number() {
        return vip_number;
    }

    public String getVip_token() {
        return vip_token;
    }

    public void setVip_token(String vip_token) {
        this.vip_token = vip_token;
    }

    /**
     * Depends on vip_token, not on vip_number, so a card number entered without a token still
     * counts as not VIP for the phone-check builders.
     */
    public boolean isVIP() {
        return !AppUtils.isNullOrEmpty(vip_token);
    }

    public void setVip_number(String vip_number) {
        this.vip_number = vip_number;
    }

    public long getVip_no() {
        return vip_no;
    }

    public void setVip_no(long vip_no) {
        this.vip_no = vip_no;
    }

    public long getBoc_no() {
        return boc_no;
    }

    public void setBoc_no(long boc_no) {
        this.boc_no = boc_no;
    }

    public String getCheckingNumber() {
        return checkingNumber;
    }

    public void setCheckingNumber(String checkingNumber) {
        this.checkingNumber = checkingNumber;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getCountry() {
        return country;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public boolean isTc() {
        return tc;
    }

    public void setTc(boolean tc) {
        this.tc = tc;
    }

    public CardDetail getCardDetail() {
        return cardDetail;
    }

    public void setCardDetail(CardDetail cardDetail) {
        this.cardDetail = cardDetail;
    }

    /**
     * Replaces these five fields together and leaves the phone, card-number and social fields as
     * they are.
     */
    public void setUserInfo(String name, String gender, String email, CardDetail cardDetail, int country) {
        this.name = name;
        this.gender = gender;
        this.email = email;
        this.cardDetail = cardDetail;
        this.country = country;
    }

    public int getSocialType() {
        return socialType;
    }

    public void setSocialType(int socialType) {
        this.socialType = socialType;
    }

    public String getSocialToken() {
        return socialToken;
    }

    public void setSocialToken(String socialToken) {
        this.socialToken = socialToken;
    }

    public String getSocialName() {
        return socialName;
    }

    public void setSocialName(String socialName) {
        this.socialName = socialName;
    }

    public long getInputChecking() {
        return inputChecking;
    }

    public void setInputChecking(long inputChecking) {
        this.inputChecking = inputChecking;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * 0 tells Android the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 30 fields; the order here must match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(area_code);
        dest.writeLong(mobileNumber);
        dest.writeInt(tempAreaCode);
        dest.writeLong(tempMobileNumber);
        dest.writeByte((byte) (isMobileVerified ? 1 : 0));
        dest.writeString(checkingNumber);
        dest.writeLong(inputChecking);
        dest.writeInt(type);
        dest.writeString(vip_number);
        dest.writeString(boc_number);
        dest.writeLong(vip_no);
        dest.writeLong(boc_no);
        dest.writeString(vip_token);
        dest.writeString(birthday);
        dest.writeString(verifyCode);
        dest.writeString(question);
        dest.writeString(name);
        dest.writeString(gender);
        dest.writeString(email);
        // cardDetail is written as a nested Parcelable with its class name, and the reading side
        // resolves it through CardDetail's class loader.
        dest.writeParcelable(cardDetail, flags);
        dest.writeInt(socialType);
        dest.writeString(socialToken);
        dest.writeString(socialName);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeInt(country);
        dest.writeInt(district);
        dest.writeByte((byte) (tc ? 1 : 0));
        dest.writeByte((byte) (subscribe ? 1 : 0));
        dest.writeString(openId);
    }
}
