package sdk.fluig.com.apireturns.pojos.core;

/**
 * Tokens of a session: the JWT, or the access token and its secret.
 */
public class TokenReturn {

    private String token;
    private String accessToken;
    private String accessTokenSecret;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccessTokenSecret() {
        return accessTokenSecret;
    }
}
