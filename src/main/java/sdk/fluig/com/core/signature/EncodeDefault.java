package sdk.fluig.com.core.signature;

import android.content.Context;

/**
 * Signable used when keys are not to be encrypted: texts are kept as they are.
 */
public class EncodeDefault implements Signable {

    private final Context context;

    public EncodeDefault(Context context) {
        this.context = context;
    }

    @Override
    public String encryptString(String text) {
        return text;
    }

    @Override
    public String decryptString(String text) {
        return text;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
