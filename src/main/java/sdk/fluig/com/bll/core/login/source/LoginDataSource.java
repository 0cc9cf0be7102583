/*
 * Declares the login data contract, where every operation takes its inputs plus a callback and
 * reports its outcome through that callback instead of a return value. LoginRepository implements
 * it by forwarding each call unchanged to another LoginDataSource, which by default is
 * LoginRemoteDataSource. Some inputs are meant to be chained from earlier results. For example,
 * getUserInformation takes an accessToken, and the remote implementation sends it as a Bearer
 * header.
 */
package sdk.fluig.com.bll.core.login.source;

import java.util.ArrayList;

import sdk.fluig.com.apireturns.pojos.core.CompaniesCountReturn;
import sdk.fluig.com.apireturns.pojos.core.CompanyInformationReturn;
import sdk.fluig.com.apireturns.pojos.core.TokenIdentityReturn;
import sdk.fluig.com.apireturns.pojos.core.TokenReturn;
import sdk.fluig.com.apireturns.pojos.core.UserReturn;
import sdk.fluig.com.apireturns.pojos.core.VersionServerReturn;
import sdk.fluig.com.bll.core.login.forgot.model.PasswordRecoveryReturn;
import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Interface é a camada de acesso a dados da execução do Login. Desta forma é possível acessar tanto
 * o repositório local quanto a fonte de dados remoto.
 */
public interface LoginDataSource {

    /**
     * Each callback pairs one success method with one failure method, and the failure method
     * receives the WelreliaException that describes the error.
     */
    interface EmailCallback {

        void onValidationSuccessful(CompaniesCountReturn companiesCount);

        void onDataNotAvailable(WelreliaException errorType);
    }

    interface ApplicationsUrlCallback {

        void onApplicationsSuccessful(ArrayList<CompanyInformationReturn> applications);

        void onDataNotAvailable(WelreliaException errorType);
    }

    interface IdentityTokenCallback {

        void onTokenSuccessful(TokenIdentityReturn token);

        void onTokenNotAvailable(WelreliaException errorType);
    }

    interface AccessTokenCallback {

        void onTokenSuccessful(TokenReturn token);

        void onTokenNotAvailable(WelreliaException errorType);
    }

    interface LoginCallback {

        void onLoginSuccessful(UserReturn user);

        void onLoginFailed(WelreliaException errorType);
    }

    interface ServerVersionCallback {

        void onVersionRetrieved(VersionServerReturn versionServer);

        void onVersionNotAvailable(WelreliaException errorType);
    }

    interface PasswordRecoveryCallback {

        void onRecoverySuccessful(PasswordRecoveryReturn passwordRecovery);

        void onRecoveryError(WelreliaException errorType);
    }

    interface ServerAddressCallback {

        void onTestSuccessful(String url);

        void onTestFailed(WelreliaException errorType);
    }

    void isValidEmail(String email, EmailCallback callback);

    void getApplicationsUrl(String login, String password, ApplicationsUrlCallback callback);

    /**
     * Password login against the identity service. The domain may be null, in which case the
     * remote implementation leaves it out of the request.
     */
    void requestIdentityToken(String username, String password, String domain, IdentityTokenCallback callback);

    /**
     * Second-factor overload: it takes an MFA token and a TOTP code instead of credentials. In the
     * remote implementation it skips the JWT check that the password overload applies.
     */
    void requestIdentityToken(String mfaToken, String totpToken, IdentityTokenCallback callback);

    void getServerVersion(String urlHost, ServerVersionCallback callback);

    /**
     * Each of idmAccessToken, idpCompanyId, idmURL, login and password may be null. The remote
     * implementation adds only the non-null ones to the request body, and url is the host the
     * token request is sent to.
     */
    void requestAccessToken(String url, String idmAccessToken, String idpCompanyId, String idmURL, String login,
                            String password, AccessTokenCallback callback);

    /**
     * The remote implementation reports success with the first user of the list returned for the
     * current user of urlHost.
     */
    void getUserInformation(String urlHost, String accessToken, LoginCallback callback);

    /**
     * In the remote implementation no request is made and the email is not sent anywhere. The
     * callback receives a locally built result.
     */
    void recoverPassword(String email, PasswordRecoveryCallback callback);

    /**
     * The URL passed to onTestSuccessful comes from the connection test helper, not directly from
     * the address argument.
     */
    void testServerAddress(String address, ServerAddressCallback callback);
}
