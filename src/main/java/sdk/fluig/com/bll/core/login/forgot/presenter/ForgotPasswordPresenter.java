/*
 * Validates an email address and asks the login data source to send a password recovery for it,
 * reporting the outcome to a view. The constructor registers the presenter with its view through
 * setPresenter. The view may replace the address with setEmail, and each start call runs one check
 * and, if that passes, one request. The loading indicator is switched on only once a request goes
 * out and is switched off in both callback branches before the result is shown.
 */
package sdk.fluig.com.bll.core.login.forgot.presenter;

import androidx.annotation.NonNull;

import sdk.fluig.com.bll.core.login.forgot.contract.ForgotPasswordContract;
import sdk.fluig.com.bll.core.login.forgot.model.PasswordRecoveryReturn;
import sdk.fluig.com.bll.core.login.source.LoginDataSource;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.utils.EmailUtils;

public class ForgotPasswordPresenter implements ForgotPasswordContract.Presenter {

    private String mEmail;
    private LoginDataSource mRepository;
    private ForgotPasswordContract.View mView;

    /**
     * Class constructor
     *
     * @param email      Email to recover the welrelia password
     * @param repository Data source
     * @param view       {@link ForgotPasswordContract.View}
     */
    public ForgotPasswordPresenter(String email,
                                   @NonNull LoginDataSource repository,
                                   @NonNull ForgotPasswordContract.View view) {

        mEmail = email;
        mRepository = repository;

        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        sendRequest();
    }

    @Override
    public void setEmail(String email) {
        mEmail = email;
    }

    /**
     * Sends the forgot password request to server
     */
    private void sendRequest() {

        // A rejected address fails at once, before the loading indicator is shown, so there is
        // nothing to switch off.
        if (mEmail == null || mEmail.isEmpty() || !EmailUtils.isValid(mEmail)) {

            mView.showRecoveryFailure();
            return;
        }

        mView.setLoadingIndicator(true);

        mRepository.recoverPassword(mEmail, new LoginDataSource.PasswordRecoveryCallback() {

            @Override
            public void onRecoverySuccessful(PasswordRecoveryReturn passwordRecovery) {

                mView.setLoadingIndicator(false);

                // A reply that arrives but does not report success is shown as the same failure as
                // a request error.
                if (passwordRecovery.isSuccess()) {

                    mView.showRecoverySuccessful(passwordRecovery);
                } else {

                    mView.showRecoveryFailure();
                }
            }

            @Override
            public void onRecoveryError(WelreliaException e) {

                mView.setLoadingIndicator(false);
                mView.showRecoveryFailure();
            }
        });
    }
}
