/*
 * Pairs the MFA request view and presenter: the presenter builds an authenticator launch intent
 * and submits a TOTP token, and the view launches intents and shows errors or the logged-in state.
 */
package sdk.fluig.com.bll.core.login.mfa.contract;

import android.content.Intent;

import sdk.fluig.com.bll.core.base.contract.BasePresenter;
import sdk.fluig.com.bll.core.base.contract.BaseView;

public interface MfaRequestContract {

  interface View extends BaseView<Presenter> {
    void launchIntent(Intent intent);
    void showErrorMessage(final int resId, final String... extraMessages);
    void showLoggedUserUi();
  }

  interface Presenter extends BasePresenter {
    void createLaunchIntent();
    void setTotpToken(final String totpToken);
  }
}
