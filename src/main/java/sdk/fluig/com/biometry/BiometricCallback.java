package sdk.fluig.com.biometry;

/**
 * Outcome of {@link BiometricManager#authenticate}, delivered on the main thread.
 */
public interface BiometricCallback {

    /**
     * The device cannot authenticate now (no sensor, no enrolled fingerprint, no permission).
     */
    void onBiometricAuthenticationInternalError(String result);

    /**
     * One fingerprint was not recognised; the prompt stays open.
     */
    void onAuthenticationFailed();

    /**
     * The user pressed the negative button.
     */
    void onAuthenticationCancelled();

    void onAuthenticationSuccessful();

    void onAuthenticationHelp(int helpCode, CharSequence helpString);

    /**
     * Terminal error; the prompt is closed.
     */
    void onAuthenticationError(int errorCode, CharSequence errString);
}
