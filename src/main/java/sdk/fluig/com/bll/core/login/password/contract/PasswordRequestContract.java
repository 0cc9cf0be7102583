package sdk.fluig.com.bll.core.login.password.contract;

import java.util.ArrayList;

import sdk.fluig.com.apireturns.pojos.core.CompanyInformationReturn;
import sdk.fluig.com.bll.core.base.contract.BasePresenter;
import sdk.fluig.com.bll.core.base.contract.BaseView;

/**
 * Contract to password request screen
 */
public interface PasswordRequestContract {

    /**
     * Callbacks the password presenter uses to drive the screen. Each covers one outcome of the
     * login request.
     */
    interface View extends BaseView<Presenter> {

        /**
         * Show the ui that will allow the user select one account to perform the login on the SDK app
         * @param companies Companies available to login on the app
         */
        void showAccountSelection(ArrayList<CompanyInformationReturn> companies);

        /**
         * Start the MFA request screen
         */
        void showMfaUi(CompanyInformationReturn company, String mfaToken);

        /**
         * Finalize the login flow
         */
        void showLoggedUserUi();

        /**
         * Show an error message according to the error result
         * @param errorResId Id of the string resource
         * @param params Params to format better the String
         */
        void showErrorMessage(int errorResId, String... params);
    }

    /**
     * The password must be set before start(), because start() reads it.
     */
    interface Presenter extends BasePresenter {

        /**
         * Set the password to make use inside the presenter
         * @param password password to perform the request
         */
        void setPassword(String password);
    }
}
