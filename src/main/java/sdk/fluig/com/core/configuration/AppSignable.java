package sdk.fluig.com.core.configuration;

import android.content.Context;

import sdk.fluig.com.core.signature.Signable;
import sdk.fluig.com.core.utils.CoreUtils;

/**
 * Holds the Signable the SDK encrypts its stored credentials with. Creating an instance replaces
 * it by the default one for this device (CoreUtils.getSignableDefault).
 */
public class AppSignable {

    private static Signable signable;

    public AppSignable(Context context) {
        signable = CoreUtils.getSignableDefault(context.getApplicationContext());
    }

    public static Signable getInstance() {
        return signable;
    }
}
