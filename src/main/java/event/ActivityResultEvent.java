package event;

/**
 * An activity result handed on to the fragments that subscribe to it.
 */
public class ActivityResultEvent {
    private final int requestCode;
    private final int resultCode;

    public ActivityResultEvent(int requestCode, int resultCode) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
