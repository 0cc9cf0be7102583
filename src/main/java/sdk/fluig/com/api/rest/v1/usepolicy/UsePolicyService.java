/*
 * Builds REST clients for the use-policy calls: listing policies, getting a document's download
 * URL, and accepting policies either globally or for one document. Each method asks
 * RestClientUtils for a fresh default client bound to the stored session ID, cache type and
 * response converter. It marks that client as pattern API and non-cacheable, sets the endpoint
 * path, and returns it without running it. CallUsePolicyService.Builder creates this class through
 * getVersionRelease, and the decorators in CallUsePolicyService delegate to it.
 */
package sdk.fluig.com.api.rest.v1.usepolicy;

import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.rest.ResponseConverterType;
import sdk.fluig.com.core.rest.RestClient;
import sdk.fluig.com.core.rest.RestClientUtils;
import sdk.fluig.com.core.rest.enums.MethodHttpType;
import sdk.fluig.com.core.rest.model.RestParamsImpl;

class UsePolicyService implements VersionUsePolicyService {

    /**
     * cacheType and responseConverterType are final and shared by every client this instance
     * creates, while sessionId is protected and not final.
     */
    protected int sessionId;

    private final CacheType cacheType;

    private final ResponseConverterType responseConverterType;


    UsePolicyService(
        int idSession,
        CacheType cacheType,
        ResponseConverterType responseConverterType
    ) {
        this.sessionId = idSession;
        this.cacheType = cacheType;
        this.responseConverterType = responseConverterType;
    }

    @Override
    public RestClient getUsePolicies() {

        RestClient restClient = RestClientUtils.getRestClientDefault(
            sessionId,
            cacheType,
            responseConverterType
        );

        RestParamsImpl paramsRest = (RestParamsImpl) restClient.getRestContract();

        paramsRest.setPatternAPI(true);
        paramsRest.setRequisitionCacheable(false);

        String urlRest = "/use-policy/api/v1/use-policies";

        paramsRest.setUrlRest(urlRest);
        return restClient;
    }

    /**
     * Uses the public 2.0 documents path rather than the use-policy path; documentId is appended
     * as given, so 123 yields /api/public/2.0/documents/getDownloadURL/123.
     */
    @Override
    public RestClient getDownloadURL(String documentId) {
        RestClient restClient = RestClientUtils.getRestClientDefault(
                sessionId,
                cacheType,
                responseConverterType
        );

        RestParamsImpl paramsRest = (RestParamsImpl) restClient.getRestContract();

        paramsRest.setPatternAPI(true);
        paramsRest.setRequisitionCacheable(false);

        String urlRest = "/api/public/2.0/documents/getDownloadURL/" + documentId;

        paramsRest.setUrlRest(urlRest);
        return restClient;
    }

    /**
     * The two accept variants differ only in their path and both switch the method to POST, while
     * getUsePolicies and getDownloadURL leave the client's default method untouched.
     */
    @Override
    public RestClient accept() {
        RestClient restClient = RestClientUtils.getRestClientDefault(
                sessionId,
                cacheType,
                responseConverterType
        );

        RestParamsImpl paramsRest = (RestParamsImpl) restClient.getRestContract();

        paramsRest.setPatternAPI(true);
        paramsRest.setRequisitionCacheable(false);

        paramsRest.setMethodHttpType(MethodHttpType.POST);
        String urlRest = "/use-policy/api/v1/use-policies/accept";

        paramsRest.setUrlRest(urlRest);
        return restClient;
    }

    @Override
    public RestClient accept(String documentId) {
        RestClient restClient = RestClientUtils.getRestClientDefault(
                sessionId,
                cacheType,
                responseConverterType
        );

        RestParamsImpl paramsRest = (RestParamsImpl) restClient.getRestContract();

        paramsRest.setPatternAPI(true);
        paramsRest.setRequisitionCacheable(false);

        paramsRest.setMethodHttpType(MethodHttpType.POST);
        // With documentId 42 the path becomes /use-policy/api/v1/use-policies/document/42/accept.
        String urlRest = "/use-policy/api/v1/use-policies/document/" + documentId + "/accept";

        paramsRest.setUrlRest(urlRest);
        return restClient;
    }

}
