package sdk.fluig.com.core.enums;

/**
 * Parts of the API configuration a request checks before it is sent. ALL checks every part.
 */
public enum ConfigurationValidateType {
    ALL,
    APPLICATION_KEY,
    SESSION_TOKEN,
    URL,
    VERSION_SERVER
}
