package listener;

/**
 * Receives a changed phone number with its verification code ("" when none was asked for).
 */
public interface PhoneNumberCallback {
    void onResult(int countryCode, long phoneNumber, String verifyCode);
}
