package sdk.fluig.com.core.parser.objects;

/**
 * Application using the SDK, named in the configuration file and sent to the identity server.
 */
public enum ApplicationType {
    WELRELIA
}
