/*
 * Immutable record of a session's user: the constructor stores all nine values as given, with no
 * null checks or defaults, and each getter returns its field unchanged. A maintainer adding a
 * field must add it to the constructor, since nothing else can set it.
 */
package sdk.fluig.com.datasource.model.core;

/**
 * User of a stored session.
 */
public class User {

    private final int id;
    private final String alias;
    private final String name;
    /**
     * A boxed Long, unlike the int id, so it can hold null; unboxing it without a check throws a
     * NullPointerException.
     */
    private final Long lastUpdateDate;
    private final String code;
    private final String userId;
    private final String login;
    private final String email;
    private final String idpId;

    public User(int id, String alias, String name, Long lastUpdateDate, String code, String userId,
                String login, String email, String idpId) {
        this.id = id;
        this.alias = alias;
        this.name = name;
        this.lastUpdateDate = lastUpdateDate;
        this.code = code;
        this.userId = userId;
        this.login = login;
        this.email = email;
        this.idpId = idpId;
    }

    public int getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }

    public String getName() {
        return name;
    }

    public Long getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getCode() {
        return code;
    }

    public String getUserId() {
        return userId;
    }

    public String getLogin() {
        return login;
    }

    public String getEmail() {
        return email;
    }

    public String getIdpId() {
        return idpId;
    }
}
