package sdk.fluig.com.core.rest.enums;

/**
 * HTTP method of a request. Each constant name is the method name the connection is given.
 */
public enum MethodHttpType {
    GET,
    POST,
    PATCH,
    DELETE
}
