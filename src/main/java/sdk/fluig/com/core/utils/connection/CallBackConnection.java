package sdk.fluig.com.core.utils.connection;

import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Result of {@link ConnectionUtils#testConnectionHttp}, delivered on the main thread.
 */
public interface CallBackConnection {

    /**
     * @param url the address that answered
     */
    void onTestConnectionSuccess(String url);

    void onTestConnectionFail(WelreliaException welreliaException);
}
