package sdk.fluig.com.datasource.model;

/**
 * How a session was opened. The constant name is what sessions store.
 */
public enum SessionType {
    SAAS,
    IDENTITY,
    MANUAL
}
