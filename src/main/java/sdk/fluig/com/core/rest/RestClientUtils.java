package sdk.fluig.com.core.rest;

import android.util.Base64;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import sdk.fluig.com.apireturns.pojos.core.TokenIdentityReturn;
import sdk.fluig.com.apireturns.pojos.core.TokenReturn;
import sdk.fluig.com.apireturns.pojos.core.UserReturn;
import sdk.fluig.com.core.authentication.Authenticable;
import sdk.fluig.com.core.configuration.ApiConfigurable;
import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.enums.ConfigurationValidateType;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.logging.LogSDK;
import sdk.fluig.com.core.parser.JsonParser;
import sdk.fluig.com.core.rest.enums.MethodHttpType;
import sdk.fluig.com.core.rest.model.RestParams;
import sdk.fluig.com.core.rest.model.RestParamsImpl;
import sdk.fluig.com.datasource.model.SessionType;

/**
 * Builds the REST clients of the SDK and keeps the session's JWT fresh.
 * <p>
 * JWT age rule: a token is renewed when it is missing, when less than JWT_RENEW_MARGIN is left
 * before its "exp" claim, or, for a token without a readable "exp", when it is JWT_MAX_AGE old.
 */
public class RestClientUtils {

    static final long JWT_RENEW_MARGIN = 60 * 1000L;
    static final long JWT_MAX_AGE = 30 * 60 * 1000L;

    /**
     * Client for the configuration of a session (0 is the active one), not yet executed.
     */
    public static RestClient getRestClientDefault(int sessionId, CacheType cacheType, ResponseConverterType converterType) {
        return getRestClient(new RestParamsImpl(DataConfiguration.getConfigurationFromSession(sessionId), cacheType, converterType));
    }

    public static RestParams getRestClientParams(ApiConfigurable apiConfigurable) {
        return new RestParamsImpl(apiConfigurable, CacheType.CACHE_NO, null);
    }

    public static RestClient getRestClient(RestParams restParams) {
        return new RestClientImpl(restParams);
    }

    public static Calendar getCalendarNow() {
        return Calendar.getInstance();
    }

    /**
     * @param jwt     token of the session
     * @param created time the token was stored, in epoch milliseconds (may be null)
     * @param now     current time
     * @return true when the token must be renewed before it is used (see the class comment)
     */
    public static boolean needGetNewJWTToken(String jwt, Long created, Calendar now) {
        if (jwt == null || jwt.isEmpty())
            return true;

        try {
            JsonObject claims = getJwtClaims(jwt);
            if (claims.has("exp"))
                return now.getTimeInMillis() >= claims.get("exp").getAsLong() * 1000 - JWT_RENEW_MARGIN;
        } catch (RuntimeException e) {
            // A token without readable claims is judged by its age below.
        }
        return created == null || now.getTimeInMillis() - created >= JWT_MAX_AGE;
    }

    public static boolean needGetNewJWTToken(RestParams restParams, Calendar now) {
        Authenticable authenticable = restParams.getAuthenticable();
        return authenticable != null && needGetNewJWTToken(authenticable.getJwtToken(), authenticable.getJwtDateCreated(), now);
    }

    /**
     * Fetches a new JWT for the session of restParams on the current thread: a SAAS session
     * through its refresh token at the identity service (keeping a new refresh token the identity
     * returns), any other session from its server, signed with the stored OAuth tokens.
     *
     * @return the new JWT; its creation time is stored in the authenticable
     */
    public static String createJwtTokenUpdate(RestParams restParams) throws WelreliaException {
        Authenticable authenticable = restParams.getAuthenticable();
        ApiConfigurable apiConfigurable = ((RestParamsImpl) restParams).getApiConfigurable();
        String token;

        if (SessionType.SAAS.toString().equals(authenticable.getTypeSession())) {
            RestClient client = getRestClient(new RestParamsImpl(apiConfigurable, CacheType.CACHE_NO,
                    new ResponseConverterType(null, TokenIdentityReturn.class, null)));
            TokenIdentityReturn identity = (TokenIdentityReturn) getClientToJwsWithRefreshToken(client,
                    authenticable.getIdentityUrl(), authenticable.getRefreshToken()).executeSynchronized();
            token = identity.getJwt();

            if (identity.getRefreshToken() != null && !identity.getRefreshToken().isEmpty()) {
                try {
                    String refreshToken = authenticable.getSignable().encryptString(identity.getRefreshToken());
                    authenticable.setRefreshToken(refreshToken);
                    DataConfiguration.updateRefreshToken(refreshToken);
                } catch (Exception e) {
                    throw new WelreliaException(e.getMessage(), e);
                }
            }
        } else {
            RestClient client = getRestClient(new RestParamsImpl(apiConfigurable, CacheType.CACHE_NO,
                    new ResponseConverterType(null, TokenReturn.class, null)));
            token = ((TokenReturn) getClientToJws(client).executeSynchronized()).getToken();
        }

        if (token == null || token.isEmpty())
            throw new WelreliaException("", WelreliaException.WelreliaErrorType.API_TOKENS_NOT_LOADED);

        authenticable.setJwtDateCreated(System.currentTimeMillis());
        return token;
    }

    /**
     * GET {server}/authentication/api/v1/oauth/jwt signed with the stored OAuth tokens (not with
     * the JWT); the answer is a TokenReturn whose token is the new JWT.
     */
    public static RestClient getClientToJws(RestClient restClient) {
        RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        params.setRequisitionCacheable(false);
        params.setValidators(ConfigurationValidateType.URL, ConfigurationValidateType.APPLICATION_KEY);
        params.setUseJwt(false);
        params.setUrlRest("/authentication/api/v1/oauth/jwt");
        return restClient;
    }

    /**
     * POST {identityUrl}/api/auth/v1/token, form grant_type=refresh_token and refresh_token; the
     * answer is a TokenIdentityReturn (jwt, refreshToken).
     *
     * @param refreshToken the refresh token as stored (encrypted by the session's Signable)
     */
    public static RestClient getClientToJwsWithRefreshToken(RestClient restClient, String identityUrl, String refreshToken) {
        RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        params.setRequisitionCacheable(false);
        params.setValidators(ConfigurationValidateType.URL);
        params.setAuthenticateService(false);
        params.setMethodHttpType(MethodHttpType.POST);
        params.setContentType("application/x-www-form-urlencoded; charset=\"UTF-8\"");
        params.setUrlConnection(identityUrl);
        params.setUrlRest("/api/auth/v1/token");
        params.addBodyParam("grant_type", "refresh_token");

        String token = null;
        try {
            token = refreshToken == null ? null : params.getAuthenticable().getSignable().decryptString(refreshToken);
        } catch (Exception e) {
            LogSDK.e("refresh token not readable", e);
        }
        // Without a refresh token the request is not sent: execute reports the missing parameter.
        if (token == null)
            params.addRequiredParam("refresh_token");
        else
            params.addBodyParam("refresh_token", token);
        return restClient;
    }

    /**
     * POST {server}/api/public/push/register with the JSON body
     * {"alias": alias, "deviceToken": deviceToken, "platform": platform}.
     */
    public static RestClient getClientToRegisterPush(RestClient restClient, String alias, String deviceToken, String platform) {
        RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        params.setRequisitionCacheable(false);
        params.setMethodHttpType(MethodHttpType.POST);
        params.setUrlRest("/api/public/push/register");

        JsonObject body = new JsonObject();
        body.addProperty("alias", alias);
        body.addProperty("deviceToken", deviceToken);
        body.addProperty("platform", platform);
        params.setBinaryBodyParam(body.toString().getBytes(StandardCharsets.UTF_8));
        return restClient;
    }

    /**
     * Builds the user of a JWT from its claims (login, alias, fullName, email, code, id, idpId,
     * serverURL, tenantCode, tenantDescription, tenantId).
     */
    public static UserReturn convertJwtIntoUser(String jwt) {
        JsonObject claims = getJwtClaims(jwt);

        JsonObject serverInfo = new JsonObject();
        serverInfo.add("serverURL", claims.get("serverURL"));
        JsonObject tenantInfo = new JsonObject();
        tenantInfo.add("tenantCode", claims.get("tenantCode"));
        tenantInfo.add("tenantDescription", claims.get("tenantDescription"));
        tenantInfo.add("tenantId", claims.get("tenantId"));

        claims.add("serverInfoDTO", serverInfo);
        claims.add("tenantInfoDTO", tenantInfo);
        return JsonParser.parseObject(claims.toString(), UserReturn.class, null);
    }

    /**
     * Decodes the payload, the second base64url part, of a JWT.
     */
    static JsonObject getJwtClaims(String jwt) {
        String[] parts = jwt.split("\\.");
        byte[] payload = Base64.decode(parts.length > 1 ? parts[1] : parts[0], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return com.google.gson.JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
