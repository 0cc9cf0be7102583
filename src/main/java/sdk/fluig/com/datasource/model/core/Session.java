/*
 * Holds one session as SQLiteStorable reads it, with its user and tenant, and whether it was the
 * authenticated one when read. Only refreshToken can change after construction; updateRefreshToken
 * writes it back by id.
 */
package sdk.fluig.com.datasource.model.core;

/**
 * Stored session: the user and tenant it belongs to, the credentials (encrypted by the SDK's
 * Signable) and whether it is the authenticated one.
 */
public class Session {

    /**
     * Row id from the store; createSession ignores it and the database assigns one, so a Session
     * built for saving can carry any value here.
     */
    private final int id;
    private final User user;
    private final Tenant tenant;
    private final String protocol;
    private final String consumerKey;
    private final String consumerSecret;
    private final String sessionToken;
    private final String secretToken;
    /**
     * Snapshot of the stored flag; a later selectSession or createSession does not change this
     * object.
     */
    private final boolean authenticated;
    private final String typeSession;
    private final String identityUrl;
    /**
     * The only mutable field: set it, then call updateRefreshToken to store it.
     */
    private String refreshToken;

    /**
     * Arguments follow session columns 0 to 9 of SELECT_SESSION, with user and tenant placed after
     * the id.
     */
    public Session(int id, User user, Tenant tenant, String protocol, String consumerKey, String consumerSecret,
                   String sessionToken, String secretToken, boolean authenticated, String typeSession,
                   String identityUrl, String refreshToken) {
        this.id = id;
        this.user = user;
        this.tenant = tenant;
        this.protocol = protocol;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.sessionToken = sessionToken;
        this.secretToken = secretToken;
        this.authenticated = authenticated;
        this.typeSession = typeSession;
        this.identityUrl = identityUrl;
        this.refreshToken = refreshToken;
    }

    public int getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public Tenant getTenant() {
        return tenant;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getSecretToken() {
        return secretToken;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public String getTypeSession() {
        return typeSession;
    }

    public String getIdentityUrl() {
        return identityUrl;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
