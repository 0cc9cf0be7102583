/*
 * Holds three token strings with getters only, so nothing in this class sets them, and each is
 * null on a new object.
 */
package sdk.fluig.com.apireturns.pojos.core;

/**
 * Tokens the identity server returns on login.
 */
public class TokenIdentityReturn {

    private String jwt;
    private String refreshToken;
    private String accessToken;

    public String getJwt() {
        return jwt;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
