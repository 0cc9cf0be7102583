package sdk.fluig.com.core.signature;

import android.content.Context;

import java.security.Key;
import java.security.KeyStore;
import java.security.PublicKey;

import sdk.fluig.com.core.utils.CoreUtils;

/**
 * EncodeRSAKey for API 28 and up, where the keystore's keys are read one by one: reading them as
 * a whole entry makes the keystore log a warning on every call.
 */
public class EncodeRSAKey28 extends EncodeRSAKey {

    public EncodeRSAKey28(Context context) {
        super(context);
    }

    @Override
    PublicKey getPublicKey(KeyStore keyStore) throws Exception {
        return keyStore.getCertificate(CoreUtils.SDK_STORE_KEY).getPublicKey();
    }

    @Override
    Key getPrivateKey(KeyStore keyStore) throws Exception {
        return keyStore.getKey(CoreUtils.SDK_STORE_KEY, null);
    }
}
