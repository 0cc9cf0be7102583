package sdk.fluig.com.bll.core.login.forgot.contract;

import sdk.fluig.com.bll.core.base.contract.BasePresenter;
import sdk.fluig.com.bll.core.base.contract.BaseView;
import sdk.fluig.com.bll.core.login.forgot.model.PasswordRecoveryReturn;

/**
 * Contract between the forgot-password screen and its presenter.
 */
public interface ForgotPasswordContract {

    interface View extends BaseView<Presenter> {

        void showRecoverySuccessful(PasswordRecoveryReturn passwordRecovery);

        /**
         * Also called for an invalid e-mail, before any request is sent.
         */
        void showRecoveryFailure();
    }

    interface Presenter extends BasePresenter {

        /**
         * Only stores the address; start() then sends the request.
         */
        void setEmail(String email);
    }
}
