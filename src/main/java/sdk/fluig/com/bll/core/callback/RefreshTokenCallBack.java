package sdk.fluig.com.bll.core.callback;

import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Result of BllLoginService.doRefreshTokens, delivered on the main thread.
 */
public interface RefreshTokenCallBack {

    void onRefreshSuccess();

    void onRequisitionFail(WelreliaException e);
}
