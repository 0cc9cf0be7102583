package sdk.fluig.com.core.configuration;

import android.content.Context;

import java.util.ArrayList;

import sdk.fluig.com.apireturns.pojos.core.TokenReturn;
import sdk.fluig.com.apireturns.pojos.core.UserReturn;
import sdk.fluig.com.core.enums.EventsType;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.logging.LogSDK;
import sdk.fluig.com.core.notification.local.EventHandler;
import sdk.fluig.com.core.utils.CoreUtils;
import sdk.fluig.com.datasource.configuration.CacheStorable;
import sdk.fluig.com.datasource.configuration.DocumentsStorable;
import sdk.fluig.com.datasource.configuration.LmsStorable;
import sdk.fluig.com.datasource.configuration.ProcessStorable;
import sdk.fluig.com.datasource.model.SessionType;
import sdk.fluig.com.datasource.model.core.Server;
import sdk.fluig.com.datasource.model.core.Session;
import sdk.fluig.com.datasource.model.core.Tenant;
import sdk.fluig.com.datasource.model.core.User;

/**
 * Classe responsável por implementar o DataManager
 */
public class DataConfiguration {

    /**
     * One manager is shared by the whole process. The package constructor replaces it for every
     * caller.
     */
    static DataManager dataManager;

    /**
     * The constructor only overwrites the static field; the instance itself holds no state.
     */
    DataConfiguration(DataManager dataManager) {
        DataConfiguration.dataManager = dataManager;
    }

    /**
     * A missing manager is only logged, so callers must still check for null.
     */
    static DataManager getDataManager() {
        if (dataManager == null) {
            LogSDK.e(WelreliaException.WelreliaErrorType.SDK_NOT_INITIALIZED.toString());
        }
        return dataManager;
    }

    /**
     * Does nothing if a manager is already set, including one injected through the constructor.
     */
    public static void initConfigurationDataBase(Context context) {
        if (dataManager == null)
            dataManager = DataConfigurationUtils.getDataManagerDefault(context);
    }

    public static boolean isConfigurationDatabaseInitialized() {
        return dataManager != null;
    }


    /**
     * Cria uma sessão para acesso ao Welrelia.
     *
     * @param context         Contexto
     * @param urlConnection   Endereço do servidor Welrelia
     * @param versionServer   Versão do Welrelia
     * @param identity        Token
     * @param user            Objeto contendo as informações do usuário que está criando uma sessão
     * @param identityUrl     Url do identity
     * @param refreshToken    refresh token
     * @param typeSession     tipo de sessão
     * @throws Exception Exception
     */
    public static void createSession(Context context, String urlConnection, String versionServer, TokenReturn identity, UserReturn user, String identityUrl, String refreshToken, SessionType typeSession) throws Exception {
        // Without a manager the whole call does nothing and no event is sent.
        if (getDataManager() != null) {
            // Session id 0 resolves to the global configuration, which must already be set.
            ApiConfigurable configuration = getConfigurationFromSession(0);
            configuration.setUrlConnection(urlConnection);
            configuration.setVersionServer(versionServer);

            // SAAS stores the identity URL and an encrypted refresh token. Other types store the
            // encrypted access token and secret. identity is read in both paths, so it must not be
            // null.
            if (typeSession.equals(SessionType.SAAS)) {
                configuration.getAuthenticable().setIdentityUrl(identityUrl);
                configuration.getAuthenticable().setRefreshToken(
                        configuration.getAuthenticable().getSignable().encryptString(refreshToken)
                );
            } else {
                configuration.getAuthenticable().setAccessToken(
                        configuration.getAuthenticable().getSignable().encryptString(identity.getAccessToken())
                );
                configuration.getAuthenticable().setPrivateToken(
                        configuration.getAuthenticable().getSignable().encryptString(identity.getAccessTokenSecret())
                );
            }

            configuration.getAuthenticable().setTypeSession(typeSession.toString());
            // The JWT date is read back from the temporary store right after the token is written
            // there.
            CoreUtils.setTokenTemp(context, identity.getToken());
            configuration.getAuthenticable().setJwtToken(identity.getToken());
            configuration.getAuthenticable().setJwtDateCreated(CoreUtils.getDateTokenTemp(context));

            getDataManager().createSession(configuration, user);
            // The event is sent only after the session has been persisted.
            EventHandler.sendEvent(context, EventsType.CREATE_SESSION);
        }
    }

    /**
     * Atualiza o refresh token do servidor Cloud.
     *
     * @param refreshToken refresh Token
     * @throws Exception Exception
     */
    public static void updateRefreshToken(String refreshToken) throws Exception {
        if (getDataManager() != null) {
            getDataManager().updateRefreshToken(refreshToken);
        }
    }

    /**
     * Realiza a atualização da versão do servido.
     *
     * @param serverVersion Versão do servidor
     * @throws Exception Exception
     */
    public static void updateServerVersion(String serverVersion) throws Exception {
        if (getDataManager() != null) {
            getDataManager().updateServerVersion(serverVersion);
        }
    }

    /**
     * Verifica se existe alguma sessão logada
     *
     * @return true se existir alguma sessão, false caso contrário
     */
    public static boolean isAuthenticated() {
        if (getDataManager() != null) {
            return dataManager.isAuthenticated();
        }
        return false;
    }

    /**
     * Retorna a configuração para acesso ao welrelia da sessão logada
     *
     * @return Configuração para acesso ao welrelia
     */
    public static ApiConfigurable getConfigurationAuthenticated() {
        // Has no guard: it throws NullPointerException if the database was never initialized.
        // getSessions through getDocumentsStorable behave the same way.
        return dataManager.getConfigurationAuthenticated();
    }

    /**
     * Desloga a sessão atual
     * @param context Context
     */
    public static void logout(Context context) {
        if (getDataManager() != null) {
            dataManager.logout();
            EventHandler.sendEvent(context, EventsType.REMOVE_SESSION);
        }
    }

    /**
     * Retorna todas sessões presentes no smartphone
     *
     * @return Lista de sessões
     */
    public static ArrayList<Session> getSessions() {
        return dataManager.getSessions();
    }

    /**
     * Retorna todos os usuários de todas as sessões do smartphone
     *
     * @return Lista de usuários
     */
    public static ArrayList<User> getUsers() {
        return dataManager.getUsers();
    }

    /**
     * Retorna todos as organizações de todas as sessões do smartphone
     *
     * @return Lista de organizações
     */
    public static ArrayList<Tenant> getTenants() {
        return dataManager.getTenants();
    }

    /**
     * Retorna todos os servidores de todas as sessões do smartphone
     *
     * @return Lista de servidores
     */
    public static ArrayList<Server> getServers() {
        return dataManager.getServers();
    }

    /**
     * Retorna o usuário da sessão logada
     *
     * @return Usuário ou nulo se não houver sessão logada
     */
    public static User getLoggedUser() {
        if (getDataManager() != null) {
            return dataManager.getLoggedUser();
        }
        return null;
    }

    /**
     * Retorna o servidor da sessão logada
     *
     * @return servidor ou nulo se não houver sessão logada
     */
    public static Server getLoggedServer() {
        if (getDataManager() != null) {
            return dataManager.getLoggedServer();
        }
        return null;
    }

    /**
     * Seleciona uma nova sessão
     *
     * @param context Contexto
     * @param session Sessão que deverá ser selecionada
     */
    public static void selectSession(Context context, Session session) {
        // Has no guard, unlike logout; the CHANGE_SESSION event is always sent after selecting.
        dataManager.selectSession(session);
        EventHandler.sendEvent(context, EventsType.CHANGE_SESSION);
    }

    /**
     * Retorna o processStorable
     *
     * @return ProcessStorable
     */
    public static ProcessStorable getProcessStorable() {
        return dataManager.getProcessStorable();
    }

    /**
     * Retorna o DocumentsStorable
     *
     * @return DocumentsStorable
     */
    public static DocumentsStorable getDocumentsStorable() {
        return dataManager.getDocumentsStorable();
    }

    /**
     * Retorna o LMSStorable
     *
     * @return LMSStorable
     */
    public static LmsStorable getLmsStorable() {
        // Returns null when the database is not initialized, instead of throwing.
        if (getDataManager() != null) {
            return dataManager.getLmsStorable();
        }
        return null;
    }

    /**
     * Retorna o CacheStorable
     *
     * @return CacheStorable
     */
    public static CacheStorable getCacheStorable() {
        if (getDataManager() != null) {
            return dataManager.getCacheStorable();
        }
        return null;
    }

    /**
     * Retorna a configuração do welrelia associada a uma sessão.
     *
     * @param sessionID ID da sessão
     * @return Configuração da sessão ou null se nenhuma sessão possui o mesmo id passado.
     */
    public static ApiConfigurable getConfigurationFromSession(int sessionID) {
        // Id 0 never reaches the manager; it always means the global configuration, which may be
        // null.
        if (sessionID == 0) return SDKGlobalConfiguration.getApiConfigurable();

        if (getDataManager() != null) {
            return getDataManager().getConfigurationFromSession(sessionID);
        }
        return null;
    }
}
