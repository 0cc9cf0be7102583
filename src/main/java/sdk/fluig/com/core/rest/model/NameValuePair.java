package sdk.fluig.com.core.rest.model;

/**
 * A name and its value: a query parameter, a form field or a header.
 */
public interface NameValuePair {

    String getName();

    String getValue();
}
