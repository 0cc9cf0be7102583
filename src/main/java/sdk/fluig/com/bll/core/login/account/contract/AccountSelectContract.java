/*
 * Declares the calls between the account-selection screen and its presenter: the view shows
 * errors, opens the MFA step or finishes the login, and the presenter receives the chosen company.
 */
package sdk.fluig.com.bll.core.login.account.contract;

import androidx.annotation.StringRes;

import sdk.fluig.com.apireturns.pojos.core.CompanyInformationReturn;
import sdk.fluig.com.bll.core.base.contract.BasePresenter;
import sdk.fluig.com.bll.core.base.contract.BaseView;

/**
 * Specifies the mContract between the view and the presenter.
 */
public interface AccountSelectContract {

    interface View extends BaseView<Presenter> {
        void showErrorMessage(@StringRes int stringId, String... values);
        void showMfaUi(CompanyInformationReturn companyInformation, String mfaToken);
        void showLoggedUserUi();
    }

    interface Presenter extends BasePresenter {
        /**
         * Must be called before start, which reports an error while no company is set.
         */
        void setCompanyInformation(CompanyInformationReturn companyInformation);
    }
}
