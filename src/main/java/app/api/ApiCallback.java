package app.api;

/**
 * The one answer of every ApiClient call: status 1 is success, the others are listed on ApiClient.
 */
public interface ApiCallback {
    void onResult(int requestCode, int status, String msg);
}
