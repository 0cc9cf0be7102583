package sdk.fluig.com.datasource.configuration;

import java.util.ArrayList;
import java.util.List;

import sdk.fluig.com.datasource.model.core.Server;
import sdk.fluig.com.datasource.model.core.Session;
import sdk.fluig.com.datasource.model.core.Tenant;
import sdk.fluig.com.datasource.model.core.User;

/**
 * Store of the SDK's sessions with their users, tenants and servers. URLs are base URLs (host
 * without scheme). At most one session is the authenticated one.
 */
public interface Storable {

    List<Session> getSessionByUrlAndLogin(String url, String login) throws Exception;

    /**
     * @return the tenant, or null when none is stored
     */
    Tenant getTenantByUrlAndCode(String url, String code) throws Exception;

    /**
     * @return the server, or null when none is stored
     */
    Server getServerByUrl(String url) throws Exception;

    /**
     * Stores the session with its user, and its tenant and server unless they are stored already
     * (id other than 0). When authenticated is true the new session becomes the authenticated one.
     */
    void createSession(Session session, boolean authenticated) throws Exception;

    /**
     * @return the authenticated session, or null when there is none
     */
    Session getSessionAuthenticated() throws Exception;

    void updateRefreshToken(Session session) throws Exception;

    void updateServer(Server server) throws Exception;

    boolean isAuthenticated() throws Exception;

    ArrayList<Session> getSessions() throws Exception;

    void removeSession(Session session) throws Exception;

    ArrayList<User> getUsers() throws Exception;

    ArrayList<Tenant> getTenants() throws Exception;

    ArrayList<Server> getServers() throws Exception;

    /**
     * Makes the session the authenticated one.
     */
    void selectSession(Session session) throws Exception;

    ProcessStorable getProcessStorable() throws Exception;

    DocumentsStorable getDocumentsStorable() throws Exception;

    LmsStorable getLmsStorable() throws Exception;

    CacheStorable getCacheStorable() throws Exception;
}
