/*
 * Read-only holder of the claims decoded from one token, with getters only.
 */
package sdk.fluig.com.apireturns.pojos.core;

/**
 * Claims of a JWT payload. iat and exp are in seconds.
 */
public class JwtInformation {

    private String sub;
    /**
     * To compare with System.currentTimeMillis, multiply by 1000; for example, 1700000000 seconds
     * is 1700000000000 milliseconds.
     */
    private Long iat;
    /**
     * Boxed, so a missing claim reads as null, and unboxing it then throws NullPointerException.
     */
    private Long exp;
    private String login;
    private String fullName;
    private String email;
    private String code;
    private String id;
    private String alias;
    private String idpId;
    private String tenantCode;
    private String tenantId;
    private String tenantDescription;
    /**
     * Kept as the raw claim text, with no check that it is a well-formed URL.
     */
    private String serverURL;

    public String getSub() {
        return sub;
    }

    public Long getIat() {
        return iat;
    }

    public Long getExp() {
        return exp;
    }

    public String getLogin() {
        return login;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }

    public String getIdpId() {
        return idpId;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantDescription() {
        return tenantDescription;
    }

    public String getServerURL() {
        return serverURL;
    }
}
