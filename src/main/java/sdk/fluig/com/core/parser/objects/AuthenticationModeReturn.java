/*
 * Read-only Gson target for one entry of the configuration file's authenticationModeReturns list.
 * Fields are filled by reflection from JSON keys of the same names, and a key left out stays null.
 * ConfigurationFileUtils passes these values unchanged to the API configuration, with the protocol
 * fixed to OAuth 1.
 */
package sdk.fluig.com.core.parser.objects;

/**
 * A way to authenticate given in the SDK configuration file.
 */
public class AuthenticationModeReturn {

    private String urlConnection;
    private String versionServer;
    private String consumerKey;
    private String consumerSecret;
    private String accessToken;
    private String privateToken;
    private String typeSession;
    private String identityUrl;
    private String refreshToken;

    public String getUrlConnection() {
        return urlConnection;
    }

    public String getVersionServer() {
        return versionServer;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPrivateToken() {
        return privateToken;
    }

    public String getTypeSession() {
        return typeSession;
    }

    public String getIdentityUrl() {
        return identityUrl;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
