package sdk.fluig.com.api.utils;

import sdk.fluig.com.core.utils.CoreConstants;

/**
 * Addresses of the services that are not on the session's server.
 */
public class UrlHandler {

    /**
     * Base address of the cloud APIs (learning, and the alerts of SAAS sessions): the identity
     * address the SDK is configured with.
     */
    public static String getBaseUrlApi() {
        return CoreConstants.URL_IDENTITY;
    }
}
