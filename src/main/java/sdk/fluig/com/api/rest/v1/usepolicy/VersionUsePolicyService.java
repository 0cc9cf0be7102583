package sdk.fluig.com.api.rest.v1.usepolicy;

import sdk.fluig.com.core.rest.RestClient;

/**
 * The calls of the use-policy services. Each builds a RestClient without executing it.
 */
interface VersionUsePolicyService {

    RestClient getUsePolicies();

    RestClient getDownloadURL(String documentId);

    RestClient accept();

    RestClient accept(String documentId);
}
