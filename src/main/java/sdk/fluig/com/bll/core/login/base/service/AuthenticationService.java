/*
 * Runs a login as a chain of asynchronous callbacks and reports the outcome through an
 * AuthenticationContract. Email/password and MFA logins first fetch an identity token from the
 * LoginDataSource. With CoreConstants.ACCOUNTS_ENABLE set and a non-empty JWT, the session is
 * saved straight from that token; otherwise the chain goes on to the server version check. The
 * server-url overload of authenticate starts at that check. A supported version leads to an access
 * token request, then a user information request, then saving the session through
 * DataConfiguration. Each step starts inside the callback of the step before it.
 */
package sdk.fluig.com.bll.core.login.base.service;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sdk.fluig.com.apireturns.pojos.core.TokenIdentityReturn;
import sdk.fluig.com.apireturns.pojos.core.TokenReturn;
import sdk.fluig.com.apireturns.pojos.core.UserReturn;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.base.contract.AuthenticationContract;
import sdk.fluig.com.bll.core.login.base.contract.VersionServiceContract;
import sdk.fluig.com.bll.core.login.source.LoginDataSource;
import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.RestClientUtils;
import sdk.fluig.com.core.utils.CoreConstants;
import sdk.fluig.com.datasource.model.SessionType;

public class AuthenticationService {

    /**
     * Serves the network side of the chain, including the version check. Each request answers
     * through a callback that continues the chain or ends it with an error.
     */
    private final LoginDataSource mRepository;
    /**
     * Receives the outcome: onUserLoggedIn after a session is saved, or one of the onError
     * overloads when a step fails.
     */
    private final AuthenticationContract mContract;
    /**
     * Held weakly and read only when the session is saved. If the context has been collected by
     * then, updateLoginConfiguration throws and the login is reported as login_db_error.
     */
    private WeakReference<Context> mContext;

    public AuthenticationService(Context context, LoginDataSource repository, AuthenticationContract contract) {
        mContext = new WeakReference<>(context);
        mRepository = repository;
        mContract = contract;
    }

    public void authenticate(final String email,
                             final String password,
                             final String idmCompanyId,
                             final String idmCompanyDomain,
                             final String idmApplicationUrl) {
        String processedIdmAppUrl = idmApplicationUrl;
        if (processedIdmAppUrl != null) {
            if (!processedIdmAppUrl.matches("https?://.*")) {
                processedIdmAppUrl = "https://" + processedIdmAppUrl;
            }
            processedIdmAppUrl = getUrlWithoutPath(processedIdmAppUrl);
        }

        requestIdentityToken(email, password, idmCompanyId, idmCompanyDomain, processedIdmAppUrl);
    }

    /**
     * Unlike the email overload, the application URL is passed on as given, with no scheme added
     * and no path removed.
     */
    public void authenticateMfa(final String mfaToken,
                                final String totpToken,
                                final String idmCompanyId,
                                final String idmCompanyDomain,
                                final String idmApplicationUrl) {
        requestIdentityTokenWithMfa(mfaToken, totpToken, idmCompanyId, idmCompanyDomain, idmApplicationUrl);
    }

    /**
     * Skips the identity step and starts at the server version check. accessToken and accessKey
     * travel on as the username and password of requestAccessToken, and no identity token or
     * company data is sent.
     */
    public void authenticate(final String serverUrl, final String accessToken, final String accessKey) {
        requestServerVersion(serverUrl, null, null, null, accessToken, accessKey);
    }

    private void requestIdentityToken(String email,
                                      String password,
                                      String idmCompanyId,
                                      String idmCompanyDomain,
                                      String idmApplicationUrl) {
        // Only the company and URL values are checked; email and password go to the repository as
        // given. A failed check reports straight to the contract and never reaches the repository.
        if (idmCompanyId == null || idmCompanyDomain == null || idmApplicationUrl == null) {
            mContract.onError(new WelreliaException("Null arguments.", new IllegalArgumentException()));
            return;
        }

        // Only the domain is sent with the credentials. The company id and URL are kept in the
        // callback for the later steps.
        mRepository.requestIdentityToken(email, password, idmCompanyDomain, new LoginDataSource.IdentityTokenCallback() {
            @Override
            public void onTokenSuccessful(TokenIdentityReturn identityToken) {
                handleIdentityToken(identityToken, idmCompanyId, idmCompanyDomain, idmApplicationUrl);
            }

            @Override
            public void onTokenNotAvailable(WelreliaException exception) {
                onError(exception);
            }
        });
    }

    private void requestIdentityTokenWithMfa(String mfaToken,
                                             String totpToken,
                                             String idmCompanyId,
                                             String idmCompanyDomain,
                                             String idmApplicationUrl) {
        if (idmCompanyId == null || idmCompanyDomain == null || idmApplicationUrl == null) {
            mContract.onError(new WelreliaException("Null arguments.", new IllegalArgumentException()));
            return;
        }

        // The MFA and TOTP tokens go to a two-token repository overload that takes no company
        // domain.
        mRepository.requestIdentityToken(mfaToken, totpToken, new LoginDataSource.IdentityTokenCallback() {
            @Override
            public void onTokenSuccessful(TokenIdentityReturn identityToken) {
                handleIdentityToken(identityToken, idmCompanyId, idmCompanyDomain, idmApplicationUrl);
            }

            @Override
            public void onTokenNotAvailable(WelreliaException exception) {
                onError(exception);
            }
        });
    }

    private void handleIdentityToken(TokenIdentityReturn identityToken, String idmCompanyId, String idmCompanyDomain, String idmApplicationUrl) {
        String urlWithDomain = getUrlWithDomain(idmApplicationUrl, idmCompanyDomain);
        String urlWithoutPath = getUrlWithoutPath(idmApplicationUrl);
        // An empty result means no scheme was found in the URL. In that case the host-only URL is
        // empty as well, so neither derived URL is usable.
        if (urlWithDomain.isEmpty()) {
            mContract.onError(new WelreliaException("Invalid company url.", new IllegalArgumentException()));
            return;
        }

        // With accounts enabled and a non-empty JWT, the session is built from the JWT alone: user
        // data is decoded from it, the server version is empty, and the session type is SAAS with
        // the identity protocol and refresh token. A null token or an empty JWT falls through to
        // the server path.
        if (CoreConstants.ACCOUNTS_ENABLE && identityToken != null && identityToken.getJwt() != null && !identityToken.getJwt().equals("")) {
            TokenReturn tokenReturn = new TokenReturn();
            tokenReturn.setToken(identityToken.getJwt());
            UserReturn userReturn = RestClientUtils.convertJwtIntoUser(identityToken.getJwt());

            try {
                updateLoginConfiguration(idmApplicationUrl, "", tokenReturn, userReturn, SessionType.SAAS,
                        CoreConstants.URL_IDENTITY, identityToken.getRefreshToken());
                mContract.onUserLoggedIn();
            } catch (IllegalStateException ignored) {
                mContract.onError(R.string.login_db_error);
            }
        } else {
            // The server path uses the host-only URL as the server and passes the domain URL in
            // the application URL slot of the access token request.
            requestServerVersion(urlWithoutPath, identityToken, idmCompanyId, urlWithDomain, null, null);
        }
    }

    /**
     * VersionService checks the version against urlServer, and only a supported version continues
     * to the access token request. When there is no identity token, as in the server-url login, an
     * empty access token is sent.
     */
    private void requestServerVersion(final String urlServer,
                                      final TokenIdentityReturn tokenIdentityReturn,
                                      final String idmCompanyId,
                                      final String idmApplicationUrl,
                                      final String accessToken,
                                      final String accessKey) {
        VersionService versionService = new VersionService(mRepository, new VersionServiceContract() {
            @Override
            public void onVersionSupported(String versionServer) {
                requestAccessToken(urlServer,
                        tokenIdentityReturn == null ? "" : tokenIdentityReturn.getAccessToken(),
                        idmCompanyId,
                        idmApplicationUrl,
                        accessToken,
                        accessKey,
                        versionServer);
            }

            @Override
            public void onVersionNotSupported(String versionServer) {
                // The server version is passed as the first replacement for the message
                // placeholders.
                mContract.onError(R.string.login_unsupported_server, versionServer);
            }

            @Override
            public void onVersionError(WelreliaException exception) {
                // A non-timeout failure is reported with the fixed version-error message instead
                // of the exception.
                onError(exception, R.string.login_retrieve_welrelia_version_error);
            }
        }, urlServer);
        versionService.start();
    }

    private void requestAccessToken(final String urlServer,
                                    String accessToken,
                                    String idmCompanyId,
                                    String idmApplicationUrl,
                                    final String username,
                                    final String password,
                                    final String versionServer) {
        mRepository.requestAccessToken(urlServer, accessToken, idmCompanyId, idmApplicationUrl, username, password, new LoginDataSource.AccessTokenCallback() {
            @Override
            public void onTokenSuccessful(TokenReturn accessToken) {
                // A non-empty password marks a manual login; otherwise the session counts as an
                // identity login. In the server-url overload, password is the accessKey.
                SessionType sessionType = SessionType.IDENTITY;
                if (password != null && !password.equals("")) {
                    sessionType = SessionType.MANUAL;
                }
                // The identity protocol and IdM refresh token are empty on this path; only the JWT
                // shortcut in handleIdentityToken stores them.
                requestUserInformation(urlServer, versionServer, accessToken, sessionType, "", "");
            }

            @Override
            public void onTokenNotAvailable(WelreliaException exception) {
                onError(exception);
            }
        });
    }

    private void requestUserInformation(final String urlServer,
                                        final String versionServer,
                                        final TokenReturn accessToken,
                                        final SessionType sessionType,
                                        final String identityProtocol,
                                        final String idmRefreshToken) {
        // The session is saved only after user information arrives, and onUserLoggedIn follows
        // only if saving did not throw.
        mRepository.getUserInformation(urlServer, accessToken.getToken(), new LoginDataSource.LoginCallback() {
            @Override
            public void onLoginSuccessful(UserReturn userReturn) {
                try {
                    updateLoginConfiguration(urlServer, versionServer, accessToken, userReturn,
                            sessionType, identityProtocol, idmRefreshToken);
                    mContract.onUserLoggedIn();
                } catch (IllegalStateException ignored) {
                    mContract.onError(R.string.login_db_error);
                }
            }

            @Override
            public void onLoginFailed(WelreliaException exception) {
                onError(exception);
            }
        });
    }

    /**
     * A timeout error is reduced to its string resource. Anything else, including a null
     * exception, is passed through as the exception.
     */
    private void onError(WelreliaException exception) {
        if (exception != null && exception.getWelreliaErrorType() == WelreliaException.WelreliaErrorType.TIMEOUT) {
            mContract.onError(exception.getStringResource());
        } else {
            mContract.onError(exception);
        }
    }

    /**
     * Like onError(WelreliaException), except that a non-timeout error is replaced by the given
     * resource and its detail is dropped.
     */
    private void onError(WelreliaException exception, int resource) {
        if (exception != null && exception.getWelreliaErrorType() == WelreliaException.WelreliaErrorType.TIMEOUT) {
            mContract.onError(exception.getStringResource());
        } else {
            mContract.onError(resource);
        }
    }

    /**
     * Keeps only the scheme part of the first match (3 to 9 letters, a colon, an optional //) and
     * appends the domain. Returns an empty string when no scheme is found.
     */
    private String getUrlWithDomain(String url, String domain) {
        String regexBase = "[A-Za-z]{3,9}:(//)?";
        Pattern p = Pattern.compile(regexBase);
        Matcher m = p.matcher(url);
        if (m.find()) {
            return String.format("%s%s", m.group(), domain);
        }
        return "";
    }

    private String getUrlWithoutPath(String url) {
        String regexBase = "[A-Za-z]{3,9}:(//)?[^/?#]*";
        Pattern p = Pattern.compile(regexBase);
        Matcher m = p.matcher(url);
        if (m.find()) {
            return m.group();
        }
        return "";
    }

    private void updateLoginConfiguration(String urlServer, String serverVersion,
                                          TokenReturn accessToken, UserReturn userReturn,
                                          SessionType sessionType, String identityProtocol, String idmRefreshToken)
            throws IllegalStateException {
        // Throws IllegalStateException when the context has been collected or when creating the
        // session throws anything. Callers turn both cases into the single login_db_error message.
        Context context = mContext.get();
        if (context == null) {
            throw new IllegalStateException();
        }

        try {
            // If a session already exists, nothing is written, and the caller still reports a
            // successful login.
            if (!DataConfiguration.isAuthenticated()) {
                DataConfiguration.createSession(context, urlServer, serverVersion,
                        accessToken, userReturn, identityProtocol, idmRefreshToken, sessionType);
            }
        } catch (Exception e) {
            throw new IllegalStateException();
        }
    }

}
