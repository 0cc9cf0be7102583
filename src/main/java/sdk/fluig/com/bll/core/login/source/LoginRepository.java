package sdk.fluig.com.bll.core.login.source;

import sdk.fluig.com.bll.core.login.source.remote.LoginRemoteDataSource;

/**
 * Classe responsável por gerenciar a fonte de dados remoto.
 */
public class LoginRepository implements LoginDataSource {

    /**
     * This is the single shared instance. It is created on the first getInstance call and cleared
     * by destroyInstance.
     */
    private static LoginRepository mInstance = null;
    private final LoginDataSource mRemoteDataSource;


    /**
     * The no-argument constructor wires the remote data source. The other constructor accepts any
     * LoginDataSource to delegate to.
     */
    LoginRepository() {
        this(new LoginRemoteDataSource());
    }

    LoginRepository(LoginDataSource remoteDataSource) {
        mRemoteDataSource = remoteDataSource;
    }

    /**
     * Imagine o {@link android.content.Context} no Android para acessar o Shared Preference, aqui o DataSource remoto
     * é utilizado da mesma forma, portanto é passado como parâmetro e {@link LoginRepository} será o Singleton
     * que vai gerenciar.
     */
    public static LoginRepository getInstance(LoginDataSource loginDataSource) {
        // The argument is used only when no instance exists. Later calls return the existing
        // instance and ignore what is passed, until destroyInstance is called.
        if (mInstance == null) {
            mInstance = new LoginRepository(loginDataSource);
        }
        return mInstance;
    }

    /**
     * Utilizado para forçar a remoção da instância criada e recarregar na próxima chamada.
     */
    public static void destroyInstance() {
        // After this, the next getInstance call builds a new repository around the data source it
        // receives.
        mInstance = null;
    }

    @Override
    public void isValidEmail(String email, EmailCallback callback) {
        // Every method here only forwards to the wrapped data source, with the same arguments and
        // callback.
        mRemoteDataSource.isValidEmail(email, callback);
    }

    @Override
    public void getApplicationsUrl(String login, String password, ApplicationsUrlCallback callback) {
        mRemoteDataSource.getApplicationsUrl(login, password, callback);
    }

    @Override
    public void requestIdentityToken(String username, String password, String domain, IdentityTokenCallback callback) {
        mRemoteDataSource.requestIdentityToken(username, password, domain, callback);
    }

    @Override
    public void requestIdentityToken(String mfaToken, String totpToken, IdentityTokenCallback callback) {
        mRemoteDataSource.requestIdentityToken(mfaToken, totpToken, callback);
    }

    @Override
    public void requestAccessToken(String url, String idmAccessToken, String idpCompanyId, String idmURL, String login,
                                   String password, AccessTokenCallback callback) {
        mRemoteDataSource.requestAccessToken(url, idmAccessToken, idpCompanyId, idmURL, login, password, callback);
    }

    @Override
    public void getServerVersion(String urlHost, ServerVersionCallback callback) {
        mRemoteDataSource.getServerVersion(urlHost, callback);
    }

    public void getUserInformation(String urlHost, String accessToken, LoginCallback callback) {
        mRemoteDataSource.getUserInformation(urlHost, accessToken, callback);
    }

    @Override
    public void recoverPassword(String email, PasswordRecoveryCallback callback) {
        mRemoteDataSource.recoverPassword(email, callback);
    }

    @Override
    public void testServerAddress(String address, ServerAddressCallback callback) {
        mRemoteDataSource.testServerAddress(address, callback);
    }
}
