package sdk.fluig.com.core.rest;

import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * What a built service call offers its caller: run it in the background with the callback it was
 * built with, or run it on the current thread and take the parsed result.
 */
public interface RequestExecutor {

    void executeCallBack();

    Object executeSynchronized() throws WelreliaException;
}
