package listener;

/**
 * Told which app a share went to.
 */
public interface ShareListener {
    void onShared(String name);
}
