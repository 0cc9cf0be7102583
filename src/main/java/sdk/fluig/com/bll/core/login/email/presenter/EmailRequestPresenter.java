/*
 * Validates an email address entered on the view and asks the login repository whether it belongs
 * to an existing user with at least one company, then reports the outcome to the view. The view
 * must call setEmail before start, because start reads the stored address and runs the check again
 * on every call. A local format check fails fast without touching the loading indicator. Otherwise
 * the indicator is shown, and every callback path hides it before showing either the valid address
 * or a string resource id. Timeouts and connection failures get their own messages, and any other
 * failure falls back to a default chosen by CoreConstants.SHOW_ADVANCED_ACCESS.
 */
package sdk.fluig.com.bll.core.login.email.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import sdk.fluig.com.apireturns.pojos.core.CompaniesCountReturn;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.email.contract.EmailRequestContract;
import sdk.fluig.com.bll.core.login.source.LoginDataSource;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.utils.CoreConstants;
import sdk.fluig.com.core.utils.EmailUtils;

public class EmailRequestPresenter implements EmailRequestContract.Presenter {

    private final LoginDataSource mRepository;
    private final EmailRequestContract.View mView;
    private Context mContext;
    private String mEmail;
    private final boolean mIsHomolog;

    public EmailRequestPresenter(Context context, @NonNull LoginDataSource repository, @NonNull EmailRequestContract.View view, final boolean isHomolog) {
        mContext = context;
        mRepository = repository;
        mView = view;
        mIsHomolog = isHomolog;
        // Registers itself with the view, which is how the view obtains its presenter; the view
        // keeps no other reference to it.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        sendEmail();
    }

    @Override
    public void setEmail(final String emailAddress) {
        mEmail = emailAddress;
    }

    private void sendEmail() {
        // Null and empty input are caught before EmailUtils.isValid is asked. The indicator has
        // not been shown yet, so the view is told directly rather than through showErrorMessage.
        if (mEmail == null || mEmail.isEmpty() || !EmailUtils.isValid(mEmail)) {
            mView.showErrorMessage(R.string.login_email_missing);
            return;
        }
        mView.setLoadingIndicator(true);
        mRepository.isValidEmail(mEmail, new LoginDataSource.EmailCallback() {
            @Override
            public void onValidationSuccessful(CompaniesCountReturn companiesCount) {
                // An existing user with a company count of 0 is reported the same way as an
                // unknown user.
                if (!companiesCount.getUserExists() || companiesCount.getCompanyCount() <= 0) {
                    showDefaultErrorMessage();
                    return;
                }
                mView.setLoadingIndicator(false);
                mView.showValidEmail(mEmail);
            }

            @Override
            public void onDataNotAvailable(WelreliaException exception) {
                // A null error type skips the switch, and types other than TIMEOUT and CONNECTION
                // leave it without returning; both reach the default message.
                if (exception.getWelreliaErrorType() != null) {
                    switch (exception.getWelreliaErrorType()) {
                        case TIMEOUT:
                            showErrorMessage(R.string.exception_timeout);
                            return;
                        case CONNECTION:
                            showErrorMessage(R.string.exception_connection);
                            return;
                    }
                }
                showDefaultErrorMessage();
            }
        });
    }

    /**
     * Hides the loading indicator before the message, so every failure path leaves the spinner
     * off.
     */
    private void showErrorMessage(final int stringId) {
        mView.setLoadingIndicator(false);
        mView.showErrorMessage(stringId);
    }

    private void showDefaultErrorMessage() {
        if(CoreConstants.SHOW_ADVANCED_ACCESS) {
            showErrorMessage(R.string.login_email_error);
        } else {
            showErrorMessage(R.string.login_email_not_found);
        }
    }
}
