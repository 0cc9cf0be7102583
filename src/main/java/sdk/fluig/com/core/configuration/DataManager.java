/*
 * Persists SDK sessions through a Storable and turns stored Session, Tenant and Server records
 * back into ApiConfigurable objects. createSession builds a new Session from a login response plus
 * the current configuration, reusing stored tenants and servers where it can. The update methods
 * change the authenticated session's records and write them back. The read methods all depend on
 * the Storable's current authenticated session, so getConfigurationAuthenticated, logout,
 * getLoggedUser and selectSession give results only after a session has been created or selected.
 */
package sdk.fluig.com.core.configuration;

import android.util.Patterns;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import sdk.fluig.com.apireturns.pojos.core.UserReturn;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.logging.LogSDK;
import sdk.fluig.com.core.utils.CoreUtils;
import sdk.fluig.com.datasource.configuration.CacheStorable;
import sdk.fluig.com.datasource.configuration.DocumentsStorable;
import sdk.fluig.com.datasource.configuration.LmsStorable;
import sdk.fluig.com.datasource.configuration.ProcessStorable;
import sdk.fluig.com.datasource.configuration.Storable;
import sdk.fluig.com.datasource.model.SessionType;
import sdk.fluig.com.datasource.model.core.Server;
import sdk.fluig.com.datasource.model.core.Session;
import sdk.fluig.com.datasource.model.core.Tenant;
import sdk.fluig.com.datasource.model.core.User;

/**
 * Wraps a Storable and adapts its results for the SDK. Only createSession, updateRefreshToken and
 * updateServerVersion throw; every other method swallows failures and returns null or false
 * instead.
 */
class DataManager {

    /**
     * Single backing store; every public method delegates to it.
     */
    private final Storable storable;

    public DataManager(Storable storable) {
        this.storable = storable;
    }

    /**
     * Stores a new session for the user in userReturn, keyed by base server URL and login. For
     * manual sessions it may first rewrite the connection URL on the caller's configuration, so
     * that object is changed even when creation later fails.
     */
    public void createSession(ApiConfigurable configuration, UserReturn userReturn) throws Exception {
        try
        {
            // Manual sessions take the connection URL (protocol, host, port) reported by the server
            if (configuration.getAuthenticable().getTypeSession().equals(SessionType.MANUAL.toString()) &&
                    userReturn.getServerInfoDTO() != null &&
                    userReturn.getServerInfoDTO().getServerURL() != null &&
                    !userReturn.getServerInfoDTO().getServerURL().isEmpty() &&
                    isValidUrl(userReturn.getServerInfoDTO().getServerURL())) {
                URL url = new URL(userReturn.getServerInfoDTO().getServerURL());
                configuration.setUrlConnection(url.getProtocol() + "://" + url.getHost() + (url.getPort() != -1 ? ":" + url.getPort() : ""));
            }

            // Sessions, tenants and servers are all looked up by this derived base URL, while the
            // full connection URL is stored separately on a new Server.
            String serverURL = CoreUtils.getBaseUrlServer(configuration.getUrlConnection());
            List<Session> sessions = this.storable.getSessionByUrlAndLogin(serverURL, userReturn.getLogin());

            // Any stored session for the same base URL and login blocks creation; the first catch
            // below lets this exception pass unwrapped.
            if (sessions.size() > 0) {
                throw new WelreliaException("", "", "", "", WelreliaException.WelreliaErrorType.USER_SERVER_ALREADY_EXISTS);
            }

            // An existing tenant, and then an existing server, is reused. New Server and Tenant
            // objects are built only when none is stored for this URL and tenant code. A response
            // without tenant info fails here and is wrapped as WelreliaException.
            Tenant tenant = this.storable.getTenantByUrlAndCode(serverURL, userReturn.getTenantInfoDTO().getTenantCode());

            if (tenant == null) {
                Server server = this.storable.getServerByUrl(serverURL);
                if (server == null) {
                    // The new server takes its version from the configuration at this moment;
                    // updateServerVersion changes it later.
                    server = new Server(0, serverURL, configuration.getUrlConnection(), configuration.getVersionServer());
                }
                tenant = new Tenant(0, server, userReturn.getTenantInfoDTO().getTenantDescription(), userReturn.getTenantInfoDTO().getTenantCode(), userReturn.getTenantInfoDTO().getTenantId());
            }

            User user = new User(0, userReturn.getAlias(), userReturn.getFullName(), userReturn.getLastUpdateDate(), userReturn.getCode(), userReturn.getId(), userReturn.getLogin(), userReturn.getEmail(), userReturn.getIdpId());
            // Credentials and tokens come from the configuration's Authenticable, not from
            // userReturn; getConfigurationAuthenticated and getConfigurationFromSession read them
            // back into a new configuration.
            Session session = new Session(0, user, tenant, configuration.getAuthenticable().getProtocol().getCode(), configuration.getAuthenticable().getConsumerKey(), configuration.getAuthenticable().getConsumerSecret(), configuration.getAuthenticable().getAccessToken(), configuration.getAuthenticable().getPrivateToken(), true, configuration.getAuthenticable().getTypeSession(), configuration.getAuthenticable().getIdentityUrl(), configuration.getAuthenticable().getRefreshToken());
            this.storable.createSession(session, true);
        } catch (WelreliaException e) {
            // Rethrown as is so the error type, such as USER_SERVER_ALREADY_EXISTS, reaches the
            // caller; only other exceptions are wrapped.
            throw e;
        } catch (Exception e) {
            // The wrapper keeps the original message and the cause's message, or an empty string
            // when there is no cause.
            throw new WelreliaException(e.getMessage(), "", "", e.getCause() != null ? e.getCause().getMessage() : "", e);
        }
    }

    /**
     * Replaces the refresh token on the currently authenticated session. With no authenticated
     * session the failure is wrapped as WelreliaException.
     */
    public void updateRefreshToken(String refreshToken) throws Exception {
        try {
            final Session currentSession = this.storable.getSessionAuthenticated();
            currentSession.setRefreshToken(refreshToken);
            this.storable.updateRefreshToken(currentSession);
        } catch (WelreliaException e) {
            throw e;
        } catch (Exception e) {
            throw new WelreliaException(e.getMessage(), "", "", e.getCause() != null ? e.getCause().getMessage() : "", e);
        }
    }

    /**
     * Sets the version on the Server reached through the authenticated session's tenant and
     * persists it with updateServer. As in updateRefreshToken, a missing session or tenant ends in
     * a wrapped WelreliaException.
     */
    public void updateServerVersion(String version) throws Exception {
        try {
            final Session currentSession = this.storable.getSessionAuthenticated();
            Server server = currentSession.getTenant().getServer();
            server.setVersion(version);
            this.storable.updateServer(server);
        } catch (WelreliaException e) {
            throw e;
        } catch (Exception e) {
            throw new WelreliaException(e.getMessage(), "", "", e.getCause() != null ? e.getCause().getMessage() : "", e);
        }
    }

    /**
     * A storage error counts as not authenticated, so logout and selectSession then return false.
     */
    public boolean isAuthenticated() {
        try {
            return this.storable.isAuthenticated();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Rebuilds a configuration from the authenticated session's stored server URL, version,
     * protocol and tokens, with the shared AppSignable and the cache store's default cacheable.
     * With no authenticated session, the null dereference is caught, SDK_NOT_INITIALIZED is logged
     * and null is returned.
     */
    public ApiConfigurable getConfigurationAuthenticated() {
        try {
            final Session currentSession = this.storable.getSessionAuthenticated();
            return ConfigurationUtils.createApiConfiguration(currentSession.getTenant().getServer().getUrl(),
                    currentSession.getTenant().getServer().getVersion(),
                    AppSignable.getInstance(),
                    currentSession.getProtocol(),
                    currentSession.getConsumerKey(),
                    currentSession.getConsumerSecret(),
                    currentSession.getSessionToken(),
                    currentSession.getSecretToken(),
                    false,
                    currentSession.getTypeSession(),
                    currentSession.getIdentityUrl(),
                    currentSession.getRefreshToken(),
                    CoreUtils.getCacheableDefault(this.storable.getCacheStorable()));
        } catch (Exception e) {
            LogSDK.e(WelreliaException.WelreliaErrorType.SDK_NOT_INITIALIZED.toString(), e);
            return null;
        }
    }

    /**
     * Linear search over all stored sessions by id. It returns null both when no id matches and
     * when an error occurs; only the error is logged.
     */
    public ApiConfigurable getConfigurationFromSession(int sessionID) {
        ApiConfigurable configuration = null;
        try {
            final ArrayList<Session> sessions = this.storable.getSessions();
            for (Session session : sessions) {
                if (session.getId() == sessionID) {
                    configuration = ConfigurationUtils.createApiConfiguration(session.getTenant().getServer().getUrl(),
                            session.getTenant().getServer().getVersion(),
                            AppSignable.getInstance(),
                            session.getProtocol(),
                            session.getConsumerKey(),
                            session.getConsumerSecret(),
                            session.getSessionToken(),
                            session.getSecretToken(),
                            false,
                            session.getTypeSession(),
                            session.getIdentityUrl(),
                            session.getRefreshToken(),
                            CoreUtils.getCacheableDefault(this.storable.getCacheStorable()));
                    // The first match wins; any later session with the same id is ignored.
                    break;
                }
            }
        } catch (Exception e) {
            LogSDK.e(WelreliaException.WelreliaErrorType.SDK_NOT_INITIALIZED.toString(), e);
        }
        return configuration;
    }

    /**
     * Removes only the authenticated session. With none, it returns false without touching
     * storage; a failed removal also returns false.
     */
    public boolean logout() {
        try {
            if (this.isAuthenticated()) {
                this.storable.removeSession(this.storable.getSessionAuthenticated());
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * This and the three list getters below return null on a storage error, which callers must
     * tell apart from an empty list.
     */
    public ArrayList<Session> getSessions() {
        try {
            return this.storable.getSessions();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ArrayList<User> getUsers() {
        try {
            return this.storable.getUsers();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ArrayList<Tenant> getTenants() {
        try {
            return this.storable.getTenants();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ArrayList<Server> getServers() {
        try {
            return this.storable.getServers();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null when no session is authenticated or the lookup throws.
     */
    public User getLoggedUser() {
        try {
            final Session session = this.storable.getSessionAuthenticated();
            if (null != session) {
                return session.getUser();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Server getLoggedServer() {
        try {
            final Session session = this.storable.getSessionAuthenticated();
            if (null != session) {
                // Reached through the session's tenant; a session without a tenant throws here and
                // ends in the null return.
                return session.getTenant().getServer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Switching requires an already authenticated session. With none, the given session is not
     * selected and false is returned, so this cannot pick a session after logout.
     */
    public boolean selectSession(Session session) {
        try {
            if (this.isAuthenticated()) {
                this.storable.selectSession(session);
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * This and the following sub-store accessors expose stores from the same Storable, each
     * returning null if the lookup throws.
     */
    public ProcessStorable getProcessStorable() {
        try {
            return this.storable.getProcessStorable();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public DocumentsStorable getDocumentsStorable() {
        try {
            return this.storable.getDocumentsStorable();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public LmsStorable getLmsStorable() {
        try {
            return this.storable.getLmsStorable();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public CacheStorable getCacheStorable() {
        try {
            return this.storable.getCacheStorable();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Android's WEB_URL pattern is matched against the lowercased string. A string the pattern
     * rejects leaves the connection URL unchanged instead of reaching new URL.
     */
    private boolean isValidUrl(String url) {
        return Patterns.WEB_URL.matcher(url.toLowerCase()).matches();
    }
}
