package listener;

/**
 * Receives the social sign-in buttons' results.
 */
public interface LoginCallback {
    void onFacebookLogin(String token, String name, String email);

    void onAppleLogin();
}
