package sdk.fluig.com.core.enums;

/**
 * Session events broadcast by the SDK. Receivers get the constant name.
 */
public enum EventsType {
    CREATE_SESSION,
    REMOVE_SESSION,
    CHANGE_SESSION
}
