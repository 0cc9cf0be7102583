/*
 * Declares the callbacks that report a login chain's outcome: either success or an error.
 */
package sdk.fluig.com.bll.core.login.base.contract;

import sdk.fluig.com.core.exceptions.WelreliaException;

public interface AuthenticationContract {
    void onError(WelreliaException exception);
    void onError(int errorId, String... replacements);
    void onUserLoggedIn();
}
