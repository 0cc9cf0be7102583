/*
 * Holds one process-wide ApiConfigurable in a static field and exposes its server version,
 * connection URL, credentials and JWT. Each getter returns null while no configuration is set.
 * Only code in this package can set or read the configuration object itself. Public callers
 * receive the consumer key and access token decrypted through the Authenticable's Signable. The
 * session-specific variants look up a stored session's configuration and fall back to the global
 * one. setJwtToken records the token together with the current time, which getJwtDateCreated
 * returns.
 */
package sdk.fluig.com.core.configuration;

public class SDKGlobalConfiguration {
    /**
     * Null until setApiConfigurable is called, and set back to null if null is passed.
     */
    private static ApiConfigurable mApiConfigurable;

    static ApiConfigurable getApiConfigurable() {
        return mApiConfigurable;
    }

    static void setApiConfigurable(ApiConfigurable apiConfigurable) {
        mApiConfigurable = apiConfigurable;
    }

    public static boolean isApiConfigurableAvailable(){
        return mApiConfigurable != null;
    }

    public static String getWelreliaVersion(){
        if (mApiConfigurable != null){
            return mApiConfigurable.getVersionServer();
        }
        return null;
    }

    /**
     * The key is stored encrypted and decrypted on each call; decryption errors propagate to the
     * caller.
     */
    public static String getConsumerKey() throws Exception {
        if (mApiConfigurable != null){
            return mApiConfigurable.getAuthenticable().getSignable().decryptString(mApiConfigurable.getAuthenticable().getConsumerKey());
        }
        return null;
    }

    public static String getAccessToken() throws Exception {
        if (mApiConfigurable != null){
            return mApiConfigurable.getAuthenticable().getSignable().decryptString(mApiConfigurable.getAuthenticable().getAccessToken());
        }
        return null;
    }

    public static String getJwtToken() throws Exception {
        if (mApiConfigurable != null){
            return mApiConfigurable.getAuthenticable().getJwtToken();
        }
        return null;
    }

    public static Long getJwtDateCreated() throws Exception {
        if (mApiConfigurable != null){
            return mApiConfigurable.getAuthenticable().getJwtDateCreated();
        }
        return null;
    }

    public static String getUrlConnection(){
        if (mApiConfigurable != null){
            return mApiConfigurable.getUrlConnection();
        }
        return null;
    }

    /**
     * Session id 0 means the global configuration. An id with no stored session also falls back to
     * it, so a null result only means no global configuration is set either.
     */
    public static String getWelreliaVersionFromSession(int sessionId){

        if (sessionId == 0)
            return getWelreliaVersion();

        ApiConfigurable apiConfigurable = DataConfiguration.getConfigurationFromSession(sessionId);
        if (apiConfigurable == null) {
            return getWelreliaVersion();
        } else {
            return apiConfigurable.getVersionServer();
        }
    }

    /**
     * Uses the same fallback as getWelreliaVersionFromSession, and decrypts with the Signable of
     * whichever configuration was chosen.
     */
    public static String getConsumerKeyFromSession(int sessionId) throws Exception {
        String consumerKey;

        if (sessionId == 0)
            return getConsumerKey();

        ApiConfigurable apiConfigurable = DataConfiguration.getConfigurationFromSession(sessionId);
        if (apiConfigurable == null) {
            consumerKey = getConsumerKey();
        } else {
            consumerKey = apiConfigurable.getAuthenticable().getSignable().decryptString(apiConfigurable.getAuthenticable().getConsumerKey());
        }

        return consumerKey;
    }

    /**
     * Does nothing without a configuration or Authenticable. The creation time is in epoch
     * milliseconds.
     */
    public static void setJwtToken(String jwt) {
        if (mApiConfigurable != null && mApiConfigurable.getAuthenticable() != null) {
            mApiConfigurable.getAuthenticable().setJwtToken(jwt);
            mApiConfigurable.getAuthenticable().setJwtDateCreated(System.currentTimeMillis());
        }
    }

    /**
     * Changes only the in-memory configuration and writes nothing to storage.
     */
    public static void setVersion(String version){
        if (mApiConfigurable != null){
            mApiConfigurable.setVersionServer(version);
        }
    }

}
