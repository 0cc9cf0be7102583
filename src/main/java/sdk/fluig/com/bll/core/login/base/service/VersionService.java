package sdk.fluig.com.bll.core.login.base.service;

import sdk.fluig.com.apireturns.pojos.core.VersionServerReturn;
import sdk.fluig.com.bll.core.login.base.contract.VersionServiceContract;
import sdk.fluig.com.bll.core.login.source.LoginDataSource;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.welrelia.com.api.utils.WelreliaVersion;

/**
 * Asks a server for its version before logging in to it. A version that reads as a WelreliaVersion
 * is supported, since the SDK has services for every version; one that does not read is reported
 * as SERVER_VERSION_PARSE_ERROR.
 */
public class VersionService {

    private final LoginDataSource mRepository;
    private final VersionServiceContract mContract;
    private final String mUrlServer;

    public VersionService(LoginDataSource repository, VersionServiceContract contract, String urlServer) {
        mRepository = repository;
        mContract = contract;
        mUrlServer = urlServer;
    }

    public void start() {
        mRepository.getServerVersion(mUrlServer, new LoginDataSource.ServerVersionCallback() {
            @Override
            public void onVersionRetrieved(VersionServerReturn versionServer) {
                String version = versionServer != null ? versionServer.getVersion() : null;
                try {
                    new WelreliaVersion(version);
                } catch (Exception e) {
                    mContract.onVersionError(new WelreliaException(version, WelreliaException.WelreliaErrorType.SERVER_VERSION_PARSE_ERROR));
                    return;
                }
                mContract.onVersionSupported(version);
            }

            @Override
            public void onVersionNotAvailable(WelreliaException exception) {
                mContract.onVersionError(exception);
            }
        });
    }
}
