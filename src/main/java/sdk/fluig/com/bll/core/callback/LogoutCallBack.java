package sdk.fluig.com.bll.core.callback;

import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Result of BllLoginService.doLogout, delivered on the main thread.
 */
public interface LogoutCallBack {

    void onLogoutSuccess();

    void onLogoutFail(WelreliaException e);
}
