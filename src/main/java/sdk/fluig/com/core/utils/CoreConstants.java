package sdk.fluig.com.core.utils;

import sdk.fluig.com.core.parser.objects.ApplicationType;

/**
 * Class that contains the constants used in the core package
 */
public class CoreConstants {

    /**
     * constant used for identification of logging message from this SDK
     */
    public static final String TAG_LOG = "WelreliaSDK";

    /**
     * url of identity
     */
    public static String URL_IDENTITY = "https://app.fluigidentity.com";

    /**
     * value to identify whether or not it is debug mode
     */
    public static Boolean DEBUG_MODE = false;

    /**
     * key of the event sent in the broadcast
     */
    public static final String EVENT_KEY = "EVENT_KEY";
    /**
     * type of the application
     */
    public static ApplicationType APPLICATION = null;

    /**
     * value to identify if with the advanced access enabled
     */
    public static Boolean SHOW_ADVANCED_ACCESS = true;
    /**
     * value to identify if the authenticate by biometry enabled
     */
    public static Boolean BIOMETRY_ENABLE = true;

    /**
     * variable that identify if the secret stored in keystore is encrypted.
     */
    public static Boolean KEYS_ENCRYPTED = true;
    /**
     * used to identify when need to access multiples user accounts
     */
    public static Boolean ACCOUNTS_ENABLE = true;
    /**
     * broadcast receiver identification name
     */
    public static final String BROADCAST_EVENTS = "sdk_events";

    /**
     * android keystore name for identification
     */
    public static String getKeyStoreName() {
        // This is the provider name Android registers for its system keystore. KeyStore lookups
        // need this exact string.
        return "AndroidKeyStore";
    }
}
