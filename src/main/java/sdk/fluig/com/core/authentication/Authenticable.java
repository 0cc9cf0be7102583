package sdk.fluig.com.core.authentication;

import java.net.URLConnection;

import sdk.fluig.com.core.signature.Signable;

/**
 * Credentials of a session and the signing of its requests. The consumer key and secret, access
 * token, token secret (privateToken) and refresh token are kept encrypted by the Signable; the
 * JWT is kept plain.
 */
public interface Authenticable {

    String getConsumerKey();

    void setConsumerKey(String consumerKey);

    String getConsumerSecret();

    void setConsumerSecret(String consumerSecret);

    String getAccessToken();

    void setAccessToken(String accessToken);

    String getPrivateToken();

    void setPrivateToken(String privateToken);

    Signable getSignable();

    void setSignable(Signable signable);

    String getTypeSession();

    void setTypeSession(String typeSession);

    String getIdentityUrl();

    void setIdentityUrl(String identityUrl);

    String getRefreshToken();

    void setRefreshToken(String refreshToken);

    String getJwtToken();

    void setJwtToken(String jwtToken);

    Long getJwtDateCreated();

    void setJwtDateCreated(Long jwtDateCreated);

    /**
     * @return the protocol the stored tokens belong to
     */
    Protocol getProtocol();

    /**
     * Sets the protocol from its code, as a stored session keeps it.
     */
    void setProtocol(String code);

    /**
     * Adds the Authorization header: "Bearer &lt;JWT&gt;" when useJwt, otherwise an OAuth 1.0a
     * HMAC-SHA1 signature made with the consumer key and secret and the access token and secret.
     */
    void signRequisition(URLConnection urlConnection, boolean useJwt) throws Exception;

    enum Protocol {
        OAUTH1("oauth1");

        private final String code;

        Protocol(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
