/*
 * Mutable holder of one user's identity. It has eight top-level values plus a nested ServerInfoDTO
 * and TenantInfoDTO, each with a getter and a setter. The top-level values match JwtInformation's
 * login, alias, fullName, code, id, email and idpId. Its serverURL and three tenant values go into
 * the nested objects rather than the top level.
 */
package sdk.fluig.com.apireturns.pojos.core;

/**
 * The logged user, as the server returns it or as built from the JWT claims.
 */
public class UserReturn {

    private String login;
    private String alias;
    private String fullName;
    /**
     * A boxed Long with no unit stated here. JwtInformation has no matching claim, so it stays
     * null when the object is filled only from those claims.
     */
    private Long lastUpdateDate;
    private String code;
    private String id;
    private String email;
    private String idpId;
    /**
     * Both nested objects start null, so getServerInfoDTO().getServerURL() throws
     * NullPointerException until setServerInfoDTO has been called.
     */
    private ServerInfoDTO serverInfoDTO;
    private TenantInfoDTO tenantInfoDTO;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Long getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Long lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIdpId() {
        return idpId;
    }

    public void setIdpId(String idpId) {
        this.idpId = idpId;
    }

    public ServerInfoDTO getServerInfoDTO() {
        return serverInfoDTO;
    }

    /**
     * Stores the given object itself, so later changes to it show through this user; the same
     * holds for setTenantInfoDTO.
     */
    public void setServerInfoDTO(ServerInfoDTO serverInfoDTO) {
        this.serverInfoDTO = serverInfoDTO;
    }

    public TenantInfoDTO getTenantInfoDTO() {
        return tenantInfoDTO;
    }

    public void setTenantInfoDTO(TenantInfoDTO tenantInfoDTO) {
        this.tenantInfoDTO = tenantInfoDTO;
    }

    /**
     * Server the user belongs to.
     */
    public static class ServerInfoDTO {

        /**
         * The nested classes are static, so they can be built and filled before any UserReturn
         * exists.
         */
        private String serverURL;

        public String getServerURL() {
            return serverURL;
        }

        public void setServerURL(String serverURL) {
            this.serverURL = serverURL;
        }
    }

    /**
     * Tenant the user belongs to.
     */
    public static class TenantInfoDTO {

        /**
         * These three values are flat fields in JwtInformation but grouped here under the tenant
         * object.
         */
        private String tenantCode;
        private String tenantDescription;
        private String tenantId;

        public String getTenantCode() {
            return tenantCode;
        }

        public void setTenantCode(String tenantCode) {
            this.tenantCode = tenantCode;
        }

        public String getTenantDescription() {
            return tenantDescription;
        }

        public void setTenantDescription(String tenantDescription) {
            this.tenantDescription = tenantDescription;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }
    }
}
