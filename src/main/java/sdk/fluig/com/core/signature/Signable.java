package sdk.fluig.com.core.signature;

import android.content.Context;

/**
 * Encrypts the credentials the SDK stores. A text encrypted by one instance decrypts with any
 * later instance of the same class on the same device.
 */
public interface Signable {

    /**
     * @return the encrypted text, or null for a null text
     */
    String encryptString(String text) throws Exception;

    /**
     * @return the plain text, or null for a null text
     */
    String decryptString(String text) throws Exception;

    Context getContext();
}
