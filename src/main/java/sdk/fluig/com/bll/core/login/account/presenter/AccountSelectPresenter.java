/*
 * Signs the user in to the company picked on the account screen, using the email and password
 * given at construction. The view first passes the company through setCompanyInformation and then
 * calls start. start checks for a live context and a company, then hands the credentials and the
 * company's id, domain and application URL to AuthenticationService. Its callback hides the
 * loading indicator and then finishes the login, opens the MFA step when the server demands one
 * with a token, or shows an error.
 */
package sdk.fluig.com.bll.core.login.account.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import sdk.fluig.com.apireturns.pojos.core.CompanyInformationReturn;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.account.contract.AccountSelectContract;
import sdk.fluig.com.bll.core.login.base.contract.AuthenticationContract;
import sdk.fluig.com.bll.core.login.base.service.AuthenticationService;
import sdk.fluig.com.bll.core.login.source.LoginDataSource;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.logging.LogSDK;

/**
 * Listens to user actions from the UI, retrieves the data and update the
 * UI as required.
 */
public class AccountSelectPresenter implements AccountSelectContract.Presenter {

    private final String mEmail;
    private final String mPassword;
    /**
     * Weak so a finished activity can be collected; start reports an error when the context has
     * gone.
     */
    private WeakReference<Context> mContext;
    private LoginDataSource mRepository;
    private AccountSelectContract.View mView;
    /**
     * Replaced on each selection, and read again when an MFA callback arrives, so the MFA screen
     * gets the company set at that moment.
     */
    private CompanyInformationReturn mCompanyInformation;

    public AccountSelectPresenter(Context context, @NonNull LoginDataSource repository, @NonNull AccountSelectContract.View view, @NonNull String email, @NonNull String password) {
        mContext = new WeakReference<>(context);
        mRepository = repository;
        mEmail = email;
        mPassword = password;
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void setCompanyInformation(CompanyInformationReturn companyInformation) {
        mCompanyInformation = companyInformation;
    }

    @Override
    public void start() {

        Context context = mContext.get();

        if(context == null) {
            LogSDK.e("Null context found.");
            mView.showErrorMessage(R.string.login_account_error); //TODO BETTER ERROR MESSAGE
        } else if(mCompanyInformation == null) {
            LogSDK.e("Null CompanyInformation found.");
            mView.showErrorMessage(R.string.login_account_error); //TODO BETTER ERROR MESSAGE
        } else {
            executeAuthentication(context);
        }
    }

    private void executeAuthentication(Context context) {

        // Every path of the callback below turns it off again, either directly or through the int
        // overload of onError.
        mView.setLoadingIndicator(true);

        new AuthenticationService(context, mRepository, new AuthenticationContract() {
            @Override
            public void onUserLoggedIn() {

                mView.setLoadingIndicator(false);
                mView.showLoggedUserUi();
            }

            @Override
            public void onError(WelreliaException ex) {

                // MFA is offered only when a non-empty token came with it; MFA_REQUIRED without a
                // token ends as the generic account error.
                if (ex.getWelreliaErrorType() == WelreliaException.WelreliaErrorType.MFA_REQUIRED && (ex.getMfaToken() != null && !ex.getMfaToken().isEmpty())) {

                    mView.setLoadingIndicator(false);
                    mView.showMfaUi(mCompanyInformation, ex.getMfaToken());
                } else {

                    onError(R.string.login_account_error);//TODO BETTER ERROR HANDLER
                }
            }

            @Override
            public void onError(int messageId, String... values) {

                mView.setLoadingIndicator(false);
                mView.showErrorMessage(messageId, values);
            }
        }).authenticate(mEmail, mPassword, mCompanyInformation.getCompanyId(), mCompanyInformation.getCompanyDomain(), mCompanyInformation.getApplicationUrl());
    }
}
