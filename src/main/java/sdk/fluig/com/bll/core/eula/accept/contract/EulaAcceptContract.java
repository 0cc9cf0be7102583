/*
 * Defines the view and presenter pair for the acceptance screen. The presenter builds a greeting
 * and stores the acceptance choice, and the view displays both results.
 */
package sdk.fluig.com.bll.core.eula.accept.contract;

import androidx.annotation.StringRes;

import sdk.fluig.com.bll.core.base.contract.BasePresenter;
import sdk.fluig.com.bll.core.base.contract.BaseView;

public interface EulaAcceptContract {

    interface View extends BaseView<Presenter> {

        void showGreetings(@StringRes int id);
        void showGreetings(String greetings);
        void showEulaAccepted(boolean accepted);

    }

    interface Presenter extends BasePresenter {
        void loadGreetings();
        void saveEulaAccepted();
    }

}
