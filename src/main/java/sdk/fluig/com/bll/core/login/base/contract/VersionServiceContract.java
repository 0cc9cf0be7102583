package sdk.fluig.com.bll.core.login.base.contract;

import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Result of the server version check made by VersionService.
 */
public interface VersionServiceContract {

    /**
     * @param version the version text the server reported, e.g. "welrelia 1.8.0"
     */
    void onVersionSupported(String version);

    void onVersionNotSupported(String version);

    void onVersionError(WelreliaException exception);
}
