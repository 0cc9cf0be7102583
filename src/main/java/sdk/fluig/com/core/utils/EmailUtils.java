package sdk.fluig.com.core.utils;

import android.util.Patterns;

/**
 * E-mail address helpers.
 */
public class EmailUtils {

    private EmailUtils() {
    }

    /**
     * Checks the address format only; it does not tell whether the address exists.
     */
    public static boolean isValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
