package sdk.fluig.com.bll.core.login.manual.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.base.contract.AuthenticationContract;
import sdk.fluig.com.bll.core.login.base.contract.VersionServiceContract;
import sdk.fluig.com.bll.core.login.base.service.AuthenticationService;
import sdk.fluig.com.bll.core.login.base.service.VersionService;
import sdk.fluig.com.bll.core.login.manual.contract.ManualLoginContract;
import sdk.fluig.com.bll.core.login.source.LoginDataSource;
import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Presenter responsible for the manual login flow
 * <p>
 * Implementations
 * {@link ManualLoginContract.Presenter},
 * {@link VersionServiceContract}
 */
public class ManualLoginPresenter implements ManualLoginContract.Presenter, VersionServiceContract {

    private String mServerAddress;
    private String mLogin;
    private String mPassword;

    /**
     * Held weakly so the presenter does not keep the context alive. If it has been collected,
     * login fails with the generic error.
     */
    private WeakReference<Context> mContext;
    private LoginDataSource mRepository;
    private ManualLoginContract.View mView;

    /**
     * Class constructor
     *
     * @param context    Application context
     * @param repository Data source
     * @param view       {@link ManualLoginContract.View}
     */
    public ManualLoginPresenter(Context context, @NonNull LoginDataSource repository,
                                @NonNull ManualLoginContract.View view) {

        mContext = new WeakReference<>(context);
        mRepository = repository;

        mView = view;
        mView.setPresenter(this);
    }

    //region [ManualLoginContract.Presenter]
    @Override
    public void setServerAddress(String serverAddress) {
        mServerAddress = serverAddress;
    }

    @Override
    public void startServerValidation() {
        testServerAddress();
    }

    @Override
    public void start() {
        authenticateOnServer();
    }

    @Override
    public void setLogin(String login) {
        mLogin = login;
    }

    @Override
    public void setPassword(String password) {
        mPassword = password;
    }
    //endregion

    /**
     * Test the server address to verify the address format
     */
    private void testServerAddress() {

        if (mServerAddress == null || mServerAddress.isEmpty()) {

            mView.showErrorMessageServer(R.string.login_server_address_missing);
            return;
        }

        // The address is non-empty here, so charAt is in range.
        char lastCharacter = mServerAddress.charAt(mServerAddress.length() - 1);

        /* Remove the trailing slash */
        if (lastCharacter == '/' || lastCharacter == '\\') {

            // Only one trailing slash or backslash is removed, so "host//" becomes "host/".
            mServerAddress = mServerAddress.substring(0, mServerAddress.length() - 1);
        }

        if (!getProtocolFromAddress().isEmpty()) {

            testServerAddress(mServerAddress);
        } else {

            testServerAddress("https://" + mServerAddress);
        }
    }


    /**
     * Start the service to check if a url refers to a Welrelia server
     *
     * @param serverAddress Welrelia server address
     */
    private void testServerAddress(String serverAddress) {

        mView.setLoadingIndicator(true);
        mRepository.testServerAddress(serverAddress, new LoginDataSource.ServerAddressCallback() {

            @Override
            public void onTestSuccessful(String serverAddress) {

                requestServerVersion(serverAddress);
            }

            @Override
            public void onTestFailed(WelreliaException e) {

                handleError(e, R.string.login_server_request_error);
            }
        });
    }

    /**
     * Send a request to Welrelia server to retrieve its version
     *
     * @param serverAddress Welrelia server address
     */
    private void requestServerVersion(String serverAddress) {

        // Keep the address the test reported, so the display uses it in place of the typed value.
        mServerAddress = serverAddress;

        new VersionService(mRepository, this, serverAddress).start();
    }

    /**
     * Authenticates the user on the server
     */
    private void authenticateOnServer() {

        // Login needs a live context. Without one the error is shown and the loading indicator is
        // never turned on.
        Context context = mContext.get();

        if (context == null) {

            mView.showErrorMessageLogin(R.string.login_manual_login_error);
            return;
        }

        mView.setLoadingIndicator(true);

        AuthenticationService service = new AuthenticationService(
                context, mRepository, new AuthenticationContract() {

            @Override
            public void onUserLoggedIn() {

                mView.setLoadingIndicator(false);
                mView.showLoggedUserUi();
            }

            @Override
            public void onError(WelreliaException e) {

                mView.setLoadingIndicator(false);
                mView.showErrorMessageLogin(R.string.login_manual_login_error);
            }

            @Override
            public void onError(int messageResourceId, String... args) {

                mView.setLoadingIndicator(false);
                mView.showErrorMessageLogin(messageResourceId, args);
            }
        });

        // The address is the one last given to setServerAddress, put in the form the server check
        // uses: one trailing slash dropped, and https when it names no protocol. Login and
        // password may still be null if their setters were never called.
        if (mServerAddress.endsWith("/") || mServerAddress.endsWith("\\")) {
            mServerAddress = mServerAddress.substring(0, mServerAddress.length() - 1);
        }
        if (getProtocolFromAddress().isEmpty()) {
            mServerAddress = "https://" + mServerAddress;
        }
        service.authenticate(mServerAddress, mLogin, mPassword);
    }

    //region [VersionServiceContract implementation]
    @Override
    public void onVersionSupported(String version) {
        mView.setLoadingIndicator(false);
        // The loading indicator stays visible through both the address test and the version check.
        // It is only cleared here or in handleError.
        mView.showServerFound(mServerAddress);
    }

    @Override
    public void onVersionNotSupported(String version) {
        // With no exception, the unsupported-version message is always used, and the server
        // version is passed as its argument.
        handleError(null, R.string.login_unsupported_server, version);
    }

    @Override
    public void onVersionError(WelreliaException e) {
        handleError(e, R.string.login_retrieve_welrelia_version_error);
    }
    //endregion

    /**
     * Handles the service error
     *
     * @param e               {@link WelreliaException}
     * @param messageResource Message resource id
     * @param args            Message arguments
     */
    private void handleError(WelreliaException e, int messageResource, String... args) {

        mView.setLoadingIndicator(false);

        // A timeout shows the exception's own message and ignores messageResource and args. All
        // other errors, including null, use the supplied message.
        if (e != null && e.getWelreliaErrorType() == WelreliaException.WelreliaErrorType.TIMEOUT) {

            mView.showErrorMessageServer(e.getStringResource());
        } else {

            mView.showErrorMessageServer(messageResource, args);
        }
    }

    /**
     * Retrieves the protocol used on the welrelia address
     *
     * @return Protocol from the address
     */
    private String getProtocolFromAddress() {

        final String PROTOCOL_PATTERN = "[A-Za-z]{3,9}:(//)?";
        Pattern pattern = Pattern.compile(PROTOCOL_PATTERN);
        Matcher matcher = pattern.matcher(mServerAddress);

        // lookingAt() matches only at the start, so a host name before a port is not taken for a
        // protocol.
        return matcher.lookingAt() ? matcher.group() : "";
    }
}
