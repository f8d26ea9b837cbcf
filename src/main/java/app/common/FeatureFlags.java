/*
 * Reports the feature as disabled on every call, returning constant false.
 */
package app.common;

public class FeatureFlags {

    public static final boolean isEnabled() {
        return false;
    }
}
