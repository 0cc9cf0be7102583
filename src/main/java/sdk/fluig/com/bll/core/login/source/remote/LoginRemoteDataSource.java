/*
 * Carries out each LoginDataSource operation in two steps. First a package-level builder method
 * configures a RestClient and wraps the caller's callback in a CallBackRequisition. Then the
 * public method calls executeCallBack on that client. When a request fails, the error is logged
 * through LogSDK and the same WelreliaException is passed to the caller's failure method. Every
 * RestClient built here uses session 0 and CacheType.CACHE_NO, marks the request as not cacheable
 * and turns service authentication off. Identity calls go to CoreConstants.URL_IDENTITY, while the
 * access token, version and user calls go to a host given by the caller. recoverPassword makes no
 * request, and testServerAddress delegates to CoreUtils.
 */
package sdk.fluig.com.bll.core.login.source.remote;

import java.net.URLEncoder;
import java.util.ArrayList;

import sdk.fluig.com.apireturns.pojos.core.CompaniesCountReturn;
import sdk.fluig.com.apireturns.pojos.core.CompanyInformationReturn;
import sdk.fluig.com.apireturns.pojos.core.PaginatedItemUsersVO;
import sdk.fluig.com.apireturns.pojos.core.TokenIdentityReturn;
import sdk.fluig.com.apireturns.pojos.core.TokenReturn;
import sdk.fluig.com.apireturns.pojos.core.VersionServerReturn;
import sdk.fluig.com.bll.core.login.forgot.model.PasswordRecoveryReturn;
import sdk.fluig.com.bll.core.login.source.LoginDataSource;
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.enums.ConfigurationValidateType;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.logging.LogSDK;
import sdk.fluig.com.core.parser.JsonParser;
import sdk.fluig.com.core.parser.objects.ApplicationType;
import sdk.fluig.com.core.rest.CallBackRequisition;
import sdk.fluig.com.core.rest.ResponseConverterType;
import sdk.fluig.com.core.rest.RestClient;
import sdk.fluig.com.core.rest.RestClientUtils;
import sdk.fluig.com.core.rest.enums.MethodHttpType;
import sdk.fluig.com.core.rest.model.RestParamsImpl;
import sdk.fluig.com.core.utils.CoreConstants;
import sdk.fluig.com.core.utils.CoreUtils;
import sdk.fluig.com.core.utils.connection.CallBackConnection;

/**
 * Imagine que o Implementation é a execução da lógica que será feita para recuperar, salvar, alterar e/ou remover dados da fonte de
 * dados remota, isto inclui desde a forma como os dados serão solicitados quanto o tipo de retorno.
 * Este código as informações vindas dos callbacks das chamadas assíncronas são parseadas e devolvidas
 * para onde é necessário.
 */
public class LoginRemoteDataSource implements LoginDataSource {

    private static LoginRemoteDataSource mInstance = null;

    /**
     * Lazily creates one shared instance on first call and returns it on later calls.
     * LoginRepository's default constructor builds its own instance with new instead of using this
     * method.
     */
    public static LoginRemoteDataSource getInstance() {
        if (mInstance == null) {
            mInstance = new LoginRemoteDataSource();
        }
        return mInstance;
    }

    public void isValidEmail(String email, final EmailCallback callback) {

        CallBackRequisition<CompaniesCountReturn> callBackRequisition = new CallBackRequisition<CompaniesCountReturn>() {

            @Override
            public void onRequisitionSuccess(CompaniesCountReturn companiesCountReturn, CacheStatus cacheStatus) {
                callback.onValidationSuccessful(companiesCountReturn);
            }

            @Override
            public void onRequisitionFail(WelreliaException welreliaException) {
                LogSDK.e(welreliaException.getMessage());
                callback.onDataNotAvailable(welreliaException);
            }
        };
        // The builder only configures the client. The request runs on executeCallBack, and the
        // parsed CompaniesCountReturn arrives in onRequisitionSuccess above.
        getClientToCompaniesCount(email, callBackRequisition).executeCallBack();
    }

    public void getApplicationsUrl(String login, String password, final ApplicationsUrlCallback callback) {

        CallBackRequisition<ArrayList<CompanyInformationReturn>> callBackRequisition = new CallBackRequisition<ArrayList<CompanyInformationReturn>>(CompanyInformationReturn.class) {

            @Override
            public void onRequisitionSuccess(ArrayList<CompanyInformationReturn> arrayReturnObject, CacheStatus cacheStatus) {
                // The list is passed on as received, with no filtering or empty check.
                callback.onApplicationsSuccessful(arrayReturnObject);
            }

            @Override
            public void onRequisitionFail(WelreliaException welreliaException) {
                LogSDK.e(welreliaException.getMessage());
                callback.onDataNotAvailable(welreliaException);

            }
        };

        getClientApplicationsUrl(login, password, callBackRequisition).executeCallBack();
    }

    public void requestIdentityToken(String username, String password, String domain, final IdentityTokenCallback callback) {

        CallBackRequisition<TokenIdentityReturn> callBackRequisition = new CallBackRequisition<TokenIdentityReturn>(TokenIdentityReturn.class) {

            @Override
            public void onRequisitionSuccess(TokenIdentityReturn tokenIdentityReturn, CacheStatus cacheStatus) {
                // For any application other than WELRELIA, a missing or empty JWT counts as a failure
                // even though the request succeeded. When APPLICATION is null or WELRELIA, the
                // response is passed on as received.
                if (CoreConstants.APPLICATION != null && !CoreConstants.APPLICATION.equals(ApplicationType.WELRELIA) &&
                        (tokenIdentityReturn.getJwt() == null || tokenIdentityReturn.getJwt().equals(""))) {
                    // The request succeeded, but this branch turns the empty-JWT case into a
                    // TOKEN_RETURNED_NOT_LOADED error so callers see a single failure path.
                    callback.onTokenNotAvailable(new WelreliaException(null, WelreliaException.WelreliaErrorType.TOKEN_RETURNED_NOT_LOADED));
                } else {
                    callback.onTokenSuccessful(tokenIdentityReturn);
                }
            }

            @Override
            public void onRequisitionFail(WelreliaException welreliaException) {
                LogSDK.e(welreliaException.getMessage());
                callback.onTokenNotAvailable(welreliaException);
            }
        };

        // CoreConstants.APPLICATION is passed both to the JWT check above and as
        // originApplication. When it is null, the builder omits that parameter.
        getClientTokenIdentity(username, password, domain, CoreConstants.APPLICATION, callBackRequisition).executeCallBack();
    }

    public void requestIdentityToken(String mfaToken, String totpToken, final IdentityTokenCallback callback) {

        CallBackRequisition<TokenIdentityReturn> callBackRequisition = new CallBackRequisition<TokenIdentityReturn>(TokenIdentityReturn.class) {

            @Override
            public void onRequisitionSuccess(TokenIdentityReturn tokenIdentityReturn, CacheStatus cacheStatus) {
                // No JWT check here: any parsed response of the MFA step counts as success.
                callback.onTokenSuccessful(tokenIdentityReturn);
            }

            @Override
            public void onRequisitionFail(WelreliaException welreliaException) {
                LogSDK.e(welreliaException.getMessage());
                callback.onTokenNotAvailable(welreliaException);
            }
        };

        getClientTokenIdentity(mfaToken, totpToken, callBackRequisition).executeCallBack();
    }

    public void getServerVersion(String urlHost, final ServerVersionCallback callback) {

        CallBackRequisition<VersionServerReturn> callBackRequisition = new CallBackRequisition<VersionServerReturn>() {

            @Override
            public void onRequisitionSuccess(VersionServerReturn versionServerReturn, CacheStatus cacheStatus) {
                callback.onVersionRetrieved(versionServerReturn);
            }

            @Override
            public void onRequisitionFail(WelreliaException welreliaException) {
                LogSDK.e(welreliaException.getMessage());
                callback.onVersionNotAvailable(welreliaException);
            }
        };

        // The version endpoint is read from the caller's host, with no credentials.
        getClientVersionServerNoAuthenticate(urlHost, callBackRequisition).executeCallBack();
    }

    public void requestAccessToken(String url, String idmAccessToken, String idpCompanyId, String idmURL, String login,
                                   String password, final AccessTokenCallback callback) {

        CallBackRequisition<TokenReturn> callBackRequisition = new CallBackRequisition<TokenReturn>(TokenReturn.class) {

            @Override
            public void onRequisitionSuccess(TokenReturn tokenReturn, CacheStatus cacheStatus) {
                callback.onTokenSuccessful(tokenReturn);
            }

            @Override
            public void onRequisitionFail(WelreliaException welreliaException) {
                LogSDK.e(welreliaException.getMessage());
                callback.onTokenNotAvailable(welreliaException);
            }
        };

        getClientAccessToken(url, idmAccessToken, idpCompanyId, idmURL, login, password, callBackRequisition).executeCallBack();
    }

    public void getUserInformation(String urlHost, String accessToken, final LoginCallback callback) {
        CallBackRequisition<PaginatedItemUsersVO> callBackRequisition = new CallBackRequisition<PaginatedItemUsersVO>(PaginatedItemUsersVO.class) {
            @Override
            public void onRequisitionSuccess(PaginatedItemUsersVO paginatedUsers, CacheStatus cacheStatus) {
                // Only the first item of the paginated result is delivered. The request asks for
                // the current user only, through currentUser=true.
                callback.onLoginSuccessful(paginatedUsers.getItems().get(0));
            }

            @Override
            public void onRequisitionFail(WelreliaException welreliaException) {
                LogSDK.e(welreliaException.getMessage());
                callback.onLoginFailed(welreliaException);
            }
        };
        getClientCurrentUser(urlHost, accessToken, callBackRequisition).executeCallBack();
    }

    public void recoverPassword(String email, final PasswordRecoveryCallback callback) {

        try {
            // No network call is made. A fixed JSON literal is parsed into PasswordRecoveryReturn,
            // so the success path is taken whenever parsing works.
            PasswordRecoveryReturn passwordRecoveryReturn = JsonParser.parseObject("{ 'success': true, 'message': 'Um e-mail foi enviado com instruções para recuperar sua senha.' }",
                    PasswordRecoveryReturn.class, null);
            callback.onRecoverySuccessful(passwordRecoveryReturn);
        } catch (Exception e) {
            // A parse failure is reported with a null exception instead of a WelreliaException.
            callback.onRecoveryError(null);
        }
    }

    public void testServerAddress(String address, final ServerAddressCallback callback) {

        // Reachability is decided entirely by CoreUtils.testConnectionHttp, and this method only
        // relays its two outcomes to the caller's callback.
        CoreUtils.testConnectionHttp(address, new CallBackConnection() {
            @Override
            public void onTestConnectionSuccess(String url) {
                callback.onTestSuccessful(url);
            }

            @Override
            public void onTestConnectionFail(WelreliaException welreliaException) {
                LogSDK.e(welreliaException.getMessage());
                callback.onTestFailed(welreliaException);
            }
        });

    }

    /**
     * Consulta no Identity a quantidade de empresas vinculadas ao e-mail informado.
     */
    RestClient getClientToCompaniesCount(String email, CallBackRequisition<CompaniesCountReturn> callBack) {

        ResponseConverterType responseConverterType = new ResponseConverterType(callBack, null, null);

        RestClient restClient = RestClientUtils.getRestClientDefault(0, CacheType.CACHE_NO, responseConverterType);
        RestParamsImpl restParams = (RestParamsImpl) restClient.getRestContract();
        restParams.setRequisitionCacheable(false);
        // Only the URL validator is set, because this call needs no application key.
        restParams.setValidators(ConfigurationValidateType.URL);

        try {
            email = URLEncoder.encode(email, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For the example above, this gives "/api/core/v1/users/a%2Bb%40x.com/companies/count".
        String urlRest = "/api/core/v1/users/" + email + "/companies/count";
        restParams.setUrlRest(urlRest);
        restParams.setUrlConnection(CoreConstants.URL_IDENTITY);
        restParams.setAuthenticateService(false);

        return restClient;
    }

    RestClient getClientApplicationsUrl(String login, String password, CallBackRequisition<ArrayList<CompanyInformationReturn>> callBackRequisition) {

        ResponseConverterType responseConverterType = new ResponseConverterType(callBackRequisition, null, null);

        RestClient restClient = RestClientUtils.getRestClientDefault(0, CacheType.CACHE_NO, responseConverterType);
        RestParamsImpl restParams = (RestParamsImpl) restClient.getRestContract();
        restParams.setMethodHttpType(MethodHttpType.POST);
        restParams.setRequisitionCacheable(false);
        restParams.setValidators(ConfigurationValidateType.URL);

        // applicationType is sent only when an application type is configured. Otherwise the body
        // carries just login and password.
        if (CoreConstants.APPLICATION != null) {
            restParams.addBodyParam("applicationType", CoreConstants.APPLICATION.toString());
        }
        restParams.addBodyParam("login", login);
        restParams.addBodyParam("password", password);

        String urlRest = "/api/core/v1/users/applications-url";
        restParams.setUrlRest(urlRest);
        restParams.setUrlConnection(CoreConstants.URL_IDENTITY);
        restParams.setAuthenticateService(false);
        // The credentials travel as a form-encoded POST body, matching this content type.
        restParams.setContentType("application/x-www-form-urlencoded; charset=\"UTF-8\"");

        return restClient;
    }

    RestClient getClientTokenIdentity(String username, String password, String domain, ApplicationType originApplication,
                                      CallBackRequisition<TokenIdentityReturn> callBackRequisition) {

        ResponseConverterType responseConverterType = new ResponseConverterType(callBackRequisition, null, null);

        RestClient restClient = RestClientUtils.getRestClientDefault(0, CacheType.CACHE_NO, responseConverterType);
        RestParamsImpl restParams = (RestParamsImpl) restClient.getRestContract();
        restParams.setMethodHttpType(MethodHttpType.POST);
        restParams.setRequisitionCacheable(false);
        restParams.setValidators(ConfigurationValidateType.URL);

        // The standard OAuth password grant. username and password are always added, while domain
        // is added only when non-null.
        restParams.addBodyParam("grant_type", "password");
        restParams.addBodyParam("username", username);
        restParams.addBodyParam("password", password);
        if (domain != null) {
            restParams.addBodyParam("domain", domain);
        }

        // Unlike the credentials, originApplication is added through addParam rather than
        // addBodyParam.
        if (originApplication != null)
            restParams.addParam("originApplication", originApplication.toString());

        String urlRest = "/api/auth/v1/token";
        restParams.setUrlRest(urlRest);
        restParams.setUrlConnection(CoreConstants.URL_IDENTITY);
        restParams.setAuthenticateService(false);
        restParams.setContentType("application/x-www-form-urlencoded; charset=\"UTF-8\"");

        return restClient;
    }

    RestClient getClientTokenIdentity(String mfaToken, String totpToken, CallBackRequisition<TokenIdentityReturn> callBackRequisition) {

        ResponseConverterType responseConverterType = new ResponseConverterType(callBackRequisition, null, null);

        RestClient restClient = RestClientUtils.getRestClientDefault(0, CacheType.CACHE_NO, responseConverterType);
        RestParamsImpl restParams = (RestParamsImpl) restClient.getRestContract();
        restParams.setMethodHttpType(MethodHttpType.POST);
        restParams.setRequisitionCacheable(false);
        restParams.setValidators(ConfigurationValidateType.URL);

        // The same token endpoint as the password grant, but with this grant type, so the server
        // reads mfa_token and totp_token instead of credentials.
        restParams.addBodyParam("grant_type", "http://fluigidentity.com/api/mfa/totp");
        restParams.addBodyParam("mfa_token", mfaToken);
        restParams.addBodyParam("totp_token", totpToken);

        String urlRest = "/api/auth/v1/token";
        restParams.setUrlRest(urlRest);
        restParams.setUrlConnection(CoreConstants.URL_IDENTITY);
        restParams.setAuthenticateService(false);
        restParams.setContentType("application/x-www-form-urlencoded; charset=\"UTF-8\"");

        return restClient;
    }

    RestClient getClientAccessToken(String url, String idmAccessToken, String idpCompanyId, String idmURL, String login,
                                    String password, CallBackRequisition<TokenReturn> callBackRequisition) {

        ResponseConverterType responseConverterType = new ResponseConverterType(callBackRequisition, null, null);

        RestClient client = RestClientUtils.getRestClientDefault(0, CacheType.CACHE_NO, responseConverterType);
        RestParamsImpl restParams = (RestParamsImpl) client.getRestContract();
        restParams.setMethodHttpType(MethodHttpType.POST);
        restParams.setRequisitionCacheable(false);
        // APPLICATION_KEY is validated here as well as the URL, because the body carries the
        // consumer key.
        restParams.setValidators(ConfigurationValidateType.URL, ConfigurationValidateType.APPLICATION_KEY);

        // The host comes from the caller instead of the identity URL, so this request goes to the
        // application server passed in url.
        restParams.setUrlConnection(url);

        try {
            // The consumer key is read from session 0. If that lookup throws, the stack trace is
            // printed and an empty consumerKey is sent so the request can still be built.
            restParams.addBodyParam("consumerKey", SDKGlobalConfiguration.getConsumerKeyFromSession(0));
        } catch (Exception e) {
            e.printStackTrace();
            restParams.addBodyParam("consumerKey", "");
        }

        // Each optional field is added only when non-null. For example, a call with login and
        // password but null IDM values sends just consumerKey, login and password. Note that the
        // body key for idpCompanyId is spelled idpCompanyID.
        if (idmAccessToken != null)
            restParams.addBodyParam("idmAccessToken", idmAccessToken);
        if (idpCompanyId != null)
            restParams.addBodyParam("idpCompanyID", idpCompanyId);
        if (idmURL != null)
            restParams.addBodyParam("idmURL", idmURL);
        if (login != null)
            restParams.addBodyParam("login", login);
        if (password != null)
            restParams.addBodyParam("password", password);

        String urlRest = "/authentication/api/v1/oauth/tokens";
        restParams.setUrlRest(urlRest);
        restParams.setContentType("application/x-www-form-urlencoded; charset=\"UTF-8\"");
        restParams.setAuthenticateService(false);

        return client;
    }

    RestClient getClientVersionServerNoAuthenticate(String urlHost, CallBackRequisition<VersionServerReturn> callBackRequisition) {

        ResponseConverterType responseConverterType = new ResponseConverterType(callBackRequisition, null, null);

        RestClient client = RestClientUtils.getRestClientDefault(0, CacheType.CACHE_NO, responseConverterType);
        RestParamsImpl restParams = (RestParamsImpl) client.getRestContract();
        // Of the builders here, only this one sets setPatternAPI to false.
        restParams.setPatternAPI(false);
        restParams.setUrlConnection(urlHost);
        restParams.setRequisitionCacheable(false);
        restParams.setValidators(ConfigurationValidateType.URL);

        restParams.setUrlRest("/portal/api/servlet/version");
        restParams.setAuthenticateService(false);

        return client;
    }

    /**
     * Unlike the other builders, this one is public.
     */
    public RestClient getClientCurrentUser(String urlHost, String accessToken,
                                           CallBackRequisition<PaginatedItemUsersVO> callBackRequisition) {

        ResponseConverterType responseConverterType = new ResponseConverterType(callBackRequisition, null, null);

        RestClient restClient = RestClientUtils.getRestClientDefault(0, CacheType.CACHE_NO, responseConverterType);
        RestParamsImpl restParams = (RestParamsImpl) restClient.getRestContract();
        restParams.setRequisitionCacheable(false);
        // APPLICATION_KEY is validated alongside the URL, as in the access-token request.
        restParams.setValidators(ConfigurationValidateType.URL, ConfigurationValidateType.APPLICATION_KEY);
        restParams.setAuthenticateService(false);
        restParams.setUrlConnection(urlHost);

        String urlRest = "/admin/api/v1/users";
        restParams.setUrlRest(urlRest);
        // expand is added twice, once for each DTO to include in the response.
        restParams.addParam("currentUser", "true");
        restParams.addParam("expand", "serverInfoDTO");
        restParams.addParam("expand", "tenantInfoDTO");
        // Authentication relies on this Bearer header built from the caller's accessToken, with
        // the service authentication flag set to false above.
        restParams.addHeader("Authorization", "Bearer " + accessToken);

        return restClient;
    }
}
