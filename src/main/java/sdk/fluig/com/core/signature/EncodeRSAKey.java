/*
 * Encrypts and decrypts text with the RSA pair stored under one keystore alias. Each call loads
 * the keystore, creates the pair if it is missing, then runs the data through a PKCS#1 cipher in
 * fixed-size chunks. Encryption applies the public key to UTF-8 bytes and Base64-encodes the
 * joined blocks; decryption reverses both steps with the private key. Subclasses change only how
 * the pair is generated and how its keys are read.
 */
package sdk.fluig.com.core.signature;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

import sdk.fluig.com.core.utils.CoreConstants;
import sdk.fluig.com.core.utils.CoreUtils;

/**
 * Encrypts with an RSA key pair kept in the Android keystore (API 23 to 27). The pair is created
 * on first use under the alias CoreUtils.SDK_STORE_KEY. Texts longer than one RSA block are
 * encrypted block by block; the result is Base64.
 */
public class EncodeRSAKey implements Signable {

    /**
     * Package-visible so subclasses generate pairs of the same size; 2048 bits gives blocks of 256
     * bytes.
     */
    static final int KEY_SIZE = 2048;
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    // PKCS#1 v1.5 padding takes 11 bytes of each block
    private static final int PLAIN_BLOCK = KEY_SIZE / 8 - 11;
    /**
     * Every encrypted block has the full 256-byte modulus length, so decryption splits its input
     * at 256 bytes.
     */
    private static final int CIPHER_BLOCK = KEY_SIZE / 8;

    private final Context context;

    public EncodeRSAKey(Context context) {
        this.context = context;
    }

    @Override
    public String encryptString(String text) throws Exception {
        if (text == null) return null;
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(getKeyStore()));
        // NO_WRAP keeps the Base64 on one line and decryptString decodes with the same flag.
        // Example: a 300-byte text splits into 245 and 55 bytes, yields 512 cipher bytes and 684
        // Base64 characters.
        return Base64.encodeToString(doFinal(cipher, text.getBytes(StandardCharsets.UTF_8), PLAIN_BLOCK), Base64.NO_WRAP);
    }

    @Override
    public String decryptString(String text) throws Exception {
        if (text == null) return null;
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getPrivateKey(getKeyStore()));
        // An empty text gives an empty string both ways, since the chunk loop never runs.
        return new String(doFinal(cipher, Base64.decode(text, Base64.NO_WRAP), CIPHER_BLOCK), StandardCharsets.UTF_8);
    }

    @Override
    public Context getContext() {
        return context;
    }

    PublicKey getPublicKey(KeyStore keyStore) throws Exception {
        // Reads the whole entry with no password and takes the public key from its certificate;
        // the cast throws if the alias holds another entry type.
        return ((KeyStore.PrivateKeyEntry) keyStore.getEntry(CoreUtils.SDK_STORE_KEY, null)).getCertificate().getPublicKey();
    }

    Key getPrivateKey(KeyStore keyStore) throws Exception {
        return ((KeyStore.PrivateKeyEntry) keyStore.getEntry(CoreUtils.SDK_STORE_KEY, null)).getPrivateKey();
    }

    /**
     * Starts the generator for a new pair under the alias.
     */
    void initialize(KeyPairGenerator generator) throws Exception {
        generator.initialize(new KeyGenParameterSpec.Builder(CoreUtils.SDK_STORE_KEY,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setKeySize(KEY_SIZE)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .build());
    }

    private KeyStore getKeyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(CoreConstants.getKeyStoreName());
        // An Android keystore must be loaded before use; null means no stream and no password.
        keyStore.load(null);
        // The pair is generated only the first time, so later instances on the device reuse the
        // same keys.
        if (!keyStore.containsAlias(CoreUtils.SDK_STORE_KEY)) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, CoreConstants.getKeyStoreName());
            initialize(generator);
            // generateKeyPair stores the pair under the alias set in initialize; the returned pair
            // itself is not needed.
            generator.generateKeyPair();
        }
        return keyStore;
    }

    private static byte[] doFinal(Cipher cipher, byte[] input, int blockSize) throws Exception {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += blockSize) {
            // doFinal resets the cipher after each chunk, so one init serves every block.
            output.write(cipher.doFinal(input, offset, Math.min(blockSize, input.length - offset)));
        }
        return output.toByteArray();
    }
}
