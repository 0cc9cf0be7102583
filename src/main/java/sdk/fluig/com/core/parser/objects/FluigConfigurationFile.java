/*
 * Gson target for the whole configuration asset, read by ConfigurationFileUtils.getConfigFromFile.
 * The flags are boxed Booleans, so a key absent from the JSON stays null instead of false.
 */
package sdk.fluig.com.core.parser.objects;

import java.util.List;

/**
 * Content of the SDK configuration file. A value left out keeps the SDK default.
 */
public class FluigConfigurationFile {

    /**
     * Null when the file has no such key; each element can become an ApiConfigurable through
     * getApiConfigurationFromFile.
     */
    private List<AuthenticationModeReturn> authenticationModeReturns;
    private String identityHomologUrl;
    private Boolean debugMode;
    /**
     * Read from the constant's name, e.g. "WELRELIA"; Gson gives null for a name the enum lacks.
     */
    private ApplicationType applicationType;
    private Boolean showAdvancedAccess;
    private Boolean enableBiometry;
    private Boolean enableAccounts;

    public List<AuthenticationModeReturn> getAuthenticationModeReturns() {
        return authenticationModeReturns;
    }

    public String getIdentityHomologUrl() {
        return identityHomologUrl;
    }

    public Boolean getDebugMode() {
        return debugMode;
    }

    public ApplicationType getApplicationType() {
        return applicationType;
    }

    public Boolean getShowAdvancedAccess() {
        return showAdvancedAccess;
    }

    public Boolean getEnableBiometry() {
        return enableBiometry;
    }

    public Boolean getEnableAccounts() {
        return enableAccounts;
    }
}
