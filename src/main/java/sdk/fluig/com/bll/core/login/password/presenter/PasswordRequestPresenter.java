package sdk.fluig.com.bll.core.login.password.presenter;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import sdk.fluig.com.apireturns.pojos.core.CompanyInformationReturn;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.base.contract.AuthenticationContract;
import sdk.fluig.com.bll.core.login.base.service.AuthenticationService;
import sdk.fluig.com.bll.core.login.password.contract.PasswordRequestContract;
import sdk.fluig.com.bll.core.login.source.LoginDataSource;
import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Password request presenter. performs the authentication on the flow opening some View or showing some error message according to
 * what happened on the flow
 * @see PasswordRequestContract
 * @see AuthenticationService
 */
public class PasswordRequestPresenter implements PasswordRequestContract.Presenter {

    /**
     * A weak reference, so the presenter does not keep the Activity alive. If the Activity has
     * been collected, authentication is skipped and the default error is shown.
     */
    private WeakReference<Context> mContext;
    private LoginDataSource mRepository;
    private PasswordRequestContract.View mView;

    /** E-mail used on the request **/
    private final String mEmail;

    /**Password used on the request **/
    private String mPassword;

    public PasswordRequestPresenter(Context context, LoginDataSource repository, PasswordRequestContract.View view, String email){
        mContext = new WeakReference<>(context);
        mRepository = repository;
        mEmail = email;
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void setPassword(String password) {
        mPassword = password;
    }

    @Override
    public void start() {
        requestApplicationsUrl();
    }

    /**
     * Request applications url to verify which account the user must select to perform the login on the app
     */
    private void requestApplicationsUrl(){
        // A null or empty password fails before any request is made, so the loading indicator is
        // never shown.
        if(mPassword == null || mPassword.isEmpty() ){
            mView.showErrorMessage(R.string.login_password_missing);
            return;
        }

        mView.setLoadingIndicator(true);

        mRepository.getApplicationsUrl(mEmail, mPassword, new LoginDataSource.ApplicationsUrlCallback() {

            /**
             * On clients url request sucess
             * @param companies Companies available to login
             */
            @Override
            public void onApplicationsSuccessful(ArrayList<CompanyInformationReturn> companies) {
                // A missing or empty list is an error. More than one company asks the user to pick
                // one. Exactly one company logs in directly without asking.
                if(companies == null || companies.size() == 0) {
                    showDefaultErrorMessage();
                } else if(companies.size() > 1) {
                    mView.setLoadingIndicator(false);
                    mView.showAccountSelection(companies);
                } else {
                    startAuthenticationService(companies.get(0));
                }
            }

            /**
             * On clients url request fail
             * @param error Error that occurs on the method
             */
            @Override
            public void onDataNotAvailable(WelreliaException error) {
                showDefaultErrorMessage();
            }
        });
    }

    /**
     * Launch authentication service according to the company that the user has login
     * @param company Company that the user has login
     */
    private void startAuthenticationService(final CompanyInformationReturn company) {
        Context context = mContext.get();

        if (context == null) {
            showDefaultErrorMessage();
            return;
        }

        new AuthenticationService(context, mRepository, new AuthenticationContract() {

            /**
             * On user logged in successfully
             */
            @Override
            public void onUserLoggedIn() {
                mView.setLoadingIndicator(false);
                mView.showLoggedUserUi();
            }

            /**
             * On error scenario based on the WelreliaError
             * @param error Error that occurs on the flow
             */
            @Override
            public void onError(WelreliaException error) {
                mView.setLoadingIndicator(false);
                // MFA is offered only when the error is MFA_REQUIRED and also carries a non-empty
                // token. Anything else falls back to the generic error.
                if (error.getWelreliaErrorType() == WelreliaException.WelreliaErrorType.MFA_REQUIRED &&
                        error.getMfaToken() != null && !error.getMfaToken().isEmpty()) {
                    mView.showMfaUi(company, error.getMfaToken());
                } else {
                    // The indicator was already hidden above, so it is not hidden a second time.
                    showDefaultErrorMessage(false);
                }
            }

            /**
             * On error scenario based on the standard error
             * @param errorResId Id of the error string message
             * @param params string to format when displaying the error message
             */
            @Override
            public void onError(int errorResId, String... params) {
                mView.setLoadingIndicator(false);
                mView.showErrorMessage(errorResId, params);
            }

        }).authenticate(mEmail, mPassword, company.getCompanyId(), company.getCompanyDomain(), company.getApplicationUrl());
    }

    private void showDefaultErrorMessage() {
        showDefaultErrorMessage(true);
    }

    /**
     * Every failure path shows the same generic password error. The flag only decides whether the
     * spinner is hidden first.
     */
    private void showDefaultErrorMessage(boolean hideProgress) {
        if (hideProgress) {
            mView.setLoadingIndicator(false);
        }
        mView.showErrorMessage(R.string.login_password_error);
    }
}
