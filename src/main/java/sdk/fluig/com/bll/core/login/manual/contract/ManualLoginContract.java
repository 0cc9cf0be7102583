package sdk.fluig.com.bll.core.login.manual.contract;

import sdk.fluig.com.bll.core.base.contract.BasePresenter;
import sdk.fluig.com.bll.core.base.contract.BaseView;

/**
 * Contract to perform manual login
 */
public interface ManualLoginContract {

    /**
     * Contract between view and manual login presenter
     */
    interface View extends BaseView<Presenter> {

        /**
         * Instructs the view to show that the server was found
         *
         * @param serverAddress Welrelia server address
         */
        void showServerFound(String serverAddress);

        /**
         * Instructs the view to show the logged user UI
         */
        void showLoggedUserUi();

        /**
         * Instructs the view to show the message associated to the provided
         * error when trying to validate the server address
         *
         * @param messageResource Resource id to the error message
         * @param args            Error message arguments
         */
        void showErrorMessageServer(int messageResource, String... args);

        /**
         * Instructs the view to show the message associated to the provided
         * error when trying to log into the server
         *
         * @param messageResource Resource id to the error message
         * @param args            Error message arguments
         */
        void showErrorMessageLogin(int messageResource, String... args);
    }

    /**
     * Contract between presenter and manual login view
     */
    interface Presenter extends BasePresenter {

        /**
         * Sets the Welrelia server address
         *
         * @param serverAddress Welrelia server address
         */
        void setServerAddress(String serverAddress);

        /**
         * Initiates the welrelia server address validation
         */
        void startServerValidation();

        /**
         * Sets the current user welrelia login
         *
         * @param login Welrelia user login
         */
        void setLogin(String login);

        /**
         * Sets the current user welrelia password
         *
         * @param password Welrelia user password
         */
        void setPassword(String password);
    }
}
