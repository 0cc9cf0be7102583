/*
 * Replaces only the key-generation step of EncodeRSAKey with the older KeyPairGeneratorSpec, which
 * needs a certificate subject, serial number and validity period besides alias and key size.
 * Encryption, decryption and key reading are inherited unchanged.
 */
package sdk.fluig.com.core.signature;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

import sdk.fluig.com.core.utils.CoreUtils;

/**
 * EncodeRSAKey for API levels below 23, whose keystore creates pairs from a KeyPairGeneratorSpec
 * with a self-signed certificate.
 */
public class EncodeRSAKeyPrior23Version extends EncodeRSAKey {

    public EncodeRSAKeyPrior23Version(Context context) {
        super(context);
    }

    @Override
    void initialize(KeyPairGenerator generator) throws Exception {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // The self-signed certificate is valid from now for 30 years.
        end.add(Calendar.YEAR, 30);
        // The builder needs the Context, so getContext must not return null here.
        generator.initialize(new KeyPairGeneratorSpec.Builder(getContext())
                .setAlias(CoreUtils.SDK_STORE_KEY)
                .setSubject(new X500Principal("CN=" + CoreUtils.SDK_STORE_KEY))
                .setSerialNumber(BigInteger.ONE)
                .setKeySize(KEY_SIZE)
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build());
    }
}
