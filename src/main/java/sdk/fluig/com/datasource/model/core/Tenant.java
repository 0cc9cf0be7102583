/*
 * Immutable value object for a tenant: the constructor sets every field once and each getter
 * returns its field unchanged, with no checks, defaults or copying.
 */
package sdk.fluig.com.datasource.model.core;

/**
 * Organization of a user on a server.
 */
public class Tenant {

    private final int id;
    private final Server server;
    private final String description;
    private final String code;
    /**
     * Kept as a string apart from the numeric id; nothing in this class links the two.
     */
    private final String tenantId;

    public Tenant(int id, Server server, String description, String code, String tenantId) {
        this.id = id;
        this.server = server;
        this.description = description;
        this.code = code;
        this.tenantId = tenantId;
    }

    public int getId() {
        return id;
    }

    public Server getServer() {
        return server;
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }

    public String getTenantId() {
        return tenantId;
    }
}
