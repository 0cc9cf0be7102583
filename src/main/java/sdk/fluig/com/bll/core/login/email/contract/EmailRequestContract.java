/*
 * Defines the pair of interfaces through which the email login screen and its presenter talk: the
 * presenter receives an address, and the view shows the outcome.
 */
package sdk.fluig.com.bll.core.login.email.contract;

import sdk.fluig.com.bll.core.base.contract.BasePresenter;
import sdk.fluig.com.bll.core.base.contract.BaseView;

public interface EmailRequestContract {

    interface Presenter extends BasePresenter {

        void setEmail(String emailAddress);
    }

    interface View extends BaseView<Presenter> {

        void showValidEmail(String emailAddress);

        void showErrorMessage(int messageId);

    }

}
