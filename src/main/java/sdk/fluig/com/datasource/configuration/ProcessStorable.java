package sdk.fluig.com.datasource.configuration;

/**
 * Store handed out by Storable for the process data; nothing in the SDK or the app reads it yet.
 */
public interface ProcessStorable {
}
