package sdk.fluig.com.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import com.google.gson.Gson;

import sdk.fluig.com.apireturns.pojos.core.JwtInformation;
import sdk.fluig.com.core.cache.CacheDataBase;
import sdk.fluig.com.core.cache.Cacheable;
import sdk.fluig.com.core.configuration.ApiConfigurable;
import sdk.fluig.com.core.configuration.ConfigurationUtils;
import sdk.fluig.com.core.enums.ConfigurationValidateType;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.signature.EncodeDefault;
import sdk.fluig.com.core.signature.EncodeRSAKey;
import sdk.fluig.com.core.signature.EncodeRSAKey28;
import sdk.fluig.com.core.signature.EncodeRSAKeyPrior23Version;
import sdk.fluig.com.core.signature.Signable;
import sdk.fluig.com.core.utils.connection.CallBackConnection;
import sdk.fluig.com.core.utils.connection.ConnectionAction;
import sdk.fluig.com.core.utils.connection.ConnectionImpl;
import sdk.fluig.com.core.utils.connection.ConnectionUtils;
import sdk.fluig.com.datasource.configuration.CacheStorable;

/**
 * Static helpers for configuration checks, URL handling, signing and cache defaults, broadcasts,
 * JWT parsing and temporary token storage.
 */
public class CoreUtils {

    public final static String SDK_STORE_KEY = "welreliaSDK";

    /**
     * method that responsible to validate the state of configuration to validate
     * if allows execute request.
     *
     * @param urlConnection            url, in the case of don't have api configuration
     * @param apiConfigurable          object that contains all configuration options
     * @param configurationValidateTypes types of configurations that are needed to execute the action
     * @throws WelreliaException
     */
    public static void validateConfigurationState(String urlConnection,
                                                  ApiConfigurable apiConfigurable, ConfigurationValidateType... configurationValidateTypes)
            throws WelreliaException {

        /*test only when enter on any validation*/
        boolean isOnException = false;
        // This error is reported when apiConfigurable is null. In that case no per-type check
        // runs.
        WelreliaException.WelreliaErrorType welreliaErrorType = WelreliaException.WelreliaErrorType.API_CONFIGURATION_NOT_INFORMED;

        if (apiConfigurable == null)
            isOnException = true;

        if (!isOnException) {
            for (ConfigurationValidateType configurationValidateType : configurationValidateTypes) {
                if (configurationValidateType != null) {
                        // ALL falls through every check, the other types check only their own
                        switch (configurationValidateType) {
                            // Each failing check overwrites welreliaErrorType, so with ALL the last
                            // failing check wins. For example, a missing consumer key plus a
                            // missing server version reports VERSION_NOT_INFORMED.
                            case ALL:
                            case APPLICATION_KEY:
                                if (apiConfigurable.getAuthenticable() == null
                                        || apiConfigurable.getAuthenticable().getConsumerKey() == null) {
                                    isOnException = true;
                                    welreliaErrorType = WelreliaException.WelreliaErrorType.API_CONFIGURATION_APPLICATION_KEY_NOT_INFORMED;
                                }
                                if (!configurationValidateType.equals(ConfigurationValidateType.ALL))
                                    break;
                            case SESSION_TOKEN:
                                // Passes when either an access token or a refresh token is
                                // present.
                                if (apiConfigurable.getAuthenticable() == null
                                        || (apiConfigurable.getAuthenticable().getAccessToken() == null
                                        && apiConfigurable.getAuthenticable().getRefreshToken() == null)) {
                                    isOnException = true;
                                    welreliaErrorType = WelreliaException.WelreliaErrorType.API_CONFIGURATION_SESSION_TOKEN_NOT_INFORMED;
                                }
                                if (!configurationValidateType.equals(ConfigurationValidateType.ALL))
                                    break;
                            case URL:
                                // Passes if apiConfigurable holds any non-null URL, even an empty
                                // one, or if the argument is non-empty.
                                if ((apiConfigurable.getUrlConnection() == null) &&
                                        (urlConnection == null || urlConnection.isEmpty())) {
                                    isOnException = true;
                                    welreliaErrorType = WelreliaException.WelreliaErrorType.API_CONFIGURATION_URL_NOT_INFORMED;
                                }
                                if (!configurationValidateType.equals(ConfigurationValidateType.ALL))
                                    break;
                            case VERSION_SERVER:
                                if (apiConfigurable.getVersionServer() == null) {
                                    isOnException = true;
                                    welreliaErrorType = WelreliaException.WelreliaErrorType.API_CONFIGURATION_VERSION_NOT_INFORMED;
                                }
                                break;
                            default:
                                break;
                        }
                }
                // Checking stops at the first type that fails, so later types in the array are
                // never examined.
                if (isOnException)
                    break;

            }
        }
        if (isOnException)
            throw new WelreliaException("", "", "", "",
                    welreliaErrorType);

    }

    /**
     * method responsible to extract the base url of server.
     * e.g. http://www.exemplo.com or https://exemplo.com
     * return the domain extracted (without http(s)://, www and paths).
     * <p>
     * e.g www.exemplo.com return exemplo.com
     *
     * @param urlServer url of configuration
     * @return url extracted and validated
     */
    public static String getBaseUrlServer(String urlServer) {

        if (urlServer != null) {
            int index;
            index = urlServer.indexOf("://");
            if (index != -1)
                urlServer = urlServer.substring(index + 3);
            // Only a leading "www." host label is dropped.
            if (urlServer.startsWith("www."))
                urlServer = urlServer.substring(4);
            index = urlServer.indexOf("/");
            if (index != -1)
                urlServer = urlServer.substring(0, index);
        }

        return urlServer;
    }

    /**
     * method that tests one url, to verify
     * if the url is available to execute the requests.
     *
     * @param url                url to test
     * @param callBackConnection callback to receive the mState
     */
    public static void testConnectionHttp(String url, CallBackConnection callBackConnection) {
        new ConnectionUtils(new ConnectionImpl())
                .testConnectionHttp(url, callBackConnection);
    }

    /**
     * method that tests one url, to verify
     * if the url is available to execute the requests.
     *
     * @param url                url to test
     * @param callBackConnection callback to receive the mState
     * @param connectionAction   action used to test the connection
     */
    static void testConnectionHttp(String url, CallBackConnection callBackConnection,
                                   ConnectionAction connectionAction) {
        new ConnectionUtils(connectionAction)
                .testConnectionHttp(url, callBackConnection);
    }

    /**
     * Method that returns the Broadcast object
     *
     * @param context Context
     * @return Intent
     */

    public static Intent getIntentBroadcast(Context context) {
        Intent broadcast = new Intent(CoreConstants.BROADCAST_EVENTS);
        // Setting the package limits delivery to receivers inside this application.
        broadcast.setPackage(context.getPackageName());
        return broadcast;
    }

    /**
     * Method to obtain the Configuration Utils
     *
     * @return ConfigurationUtils
     */
    public static ConfigurationUtils getConfigurationUtils() {
        return new ConfigurationUtils();
    }

    /**
     * Method to obtain the default signature mode with the keys encryption setting and OS support
     *
     * @param context Context
     * @return Signable implementation
     */
    public static Signable getSignableDefault(Context context) {
        // The P check must come before the M check, because any API level at or above P also
        // passes the M test. API 28 and up use EncodeRSAKey28, 23 to 27 use EncodeRSAKey, and
        // older levels use EncodeRSAKeyPrior23Version.
        if (!CoreConstants.KEYS_ENCRYPTED)
            return new EncodeDefault(context);
        else {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return new EncodeRSAKey28(context);
            }
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return new EncodeRSAKey(context);
            }
            return new EncodeRSAKeyPrior23Version(context);
        }
    }

    /**
     * method that return the default cache supported in the SDK
     *
     * @return CacheDataBase
     */
    public static Cacheable getCacheableDefault(CacheStorable cacheStorable) {
        return new CacheDataBase(cacheStorable);
    }

    /**
     * Method responsible to convert the value of jwt into a JwtInformation
     *
     * @param jwt JWT Information in String format.
     * @return {@link JwtInformation}
     * @throws Exception
     */
    public static JwtInformation convertJwtIntoObject(String jwt) throws Exception {
        // The whole string is decoded as one Base64 block, so it must be the encoded JSON itself.
        // Malformed input makes Base64.decode throw IllegalArgumentException.
        byte[] jwtDecodeByte = Base64.decode(jwt, Base64.DEFAULT);
        // Uses the platform default charset, which is UTF-8 on Android.
        String jwtDecodeString = new String(jwtDecodeByte);
        return new Gson().fromJson(jwtDecodeString, JwtInformation.class);
    }

    /**
     * Stores the temporary json web token of an application with its creation time
     */
    public static void setTokenTemp(Context context, String token) {
        // The preference file name and keys must match getTokenTemp and getDateTokenTemp.
        SharedPreferences.Editor editor = context.getSharedPreferences("jTemp", Context.MODE_PRIVATE).edit();
        editor.putString("token", token);
        // Stored in milliseconds since the epoch.
        editor.putLong("token_created", System.currentTimeMillis());
        // apply() updates memory at once and writes to disk in the background. A read right after
        // this already sees the new token.
        editor.apply();
    }

    /**
     * Returns the temporary token of an application
     *
     * @return the stored token, or an empty string when there is none
     */
    public static String getTokenTemp(Context context) {
        // Returns an empty string when no token has been stored.
        return context.getSharedPreferences("jTemp", Context.MODE_PRIVATE).getString("token", "");
    }

    /**
     * Returns the Date the temporary token was created for an application
     */
    public static Long getDateTokenTemp(Context context) {
        // Returns 0 when no token has been stored.
        return context.getSharedPreferences("jTemp", Context.MODE_PRIVATE)
                .getLong("token_created", 0);
    }
}
