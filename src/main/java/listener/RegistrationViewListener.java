package listener;

/**
 * Told whether the registration form is complete each time a field changes.
 */
public interface RegistrationViewListener {
    void onValidityChanged(boolean valid);
}
