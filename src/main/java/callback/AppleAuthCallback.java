package callback;

/**
 * Receives the result of the Apple sign-in page.
 */
public interface AppleAuthCallback {
    void onResult(String token, String name, String email);
}
