/*
 * Wires the login screens to their data: a LoginRepository singleton over the remote login data
 * source, handed out as a LoginDataSource.
 */
package sdk.fluig.com.bll.core;

import sdk.fluig.com.bll.core.login.source.LoginDataSource;
import sdk.fluig.com.bll.core.login.source.LoginRepository;
import sdk.fluig.com.bll.core.login.source.remote.LoginRemoteDataSource;

/**
 * Provides the data sources of the login screens.
 */
public class Injection {

    public static LoginDataSource provideLoginRepository() {
        return LoginRepository.getInstance(LoginRemoteDataSource.getInstance());
    }
}
