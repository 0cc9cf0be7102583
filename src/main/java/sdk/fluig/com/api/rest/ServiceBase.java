/*
 * Builds, for one stored session, the RestClient objects the SDK uses to reach the server's REST
 * routes: version and authentication, user pictures and push registration, LMS catalog, enrollment
 * and assessment routes, BPM tasks, attachments, assignees and histories, and notifications. Most
 * methods ask RestClientUtils for a default client bound to the session id, cache type and
 * response converter given to the constructor. They then cast its contract to RestParamsImpl, set
 * the path, HTTP method, caching, query parameters, headers or a JSON byte body, and return the
 * client. The lines here configure the request but do not send it. Optional filters are added only
 * when present, so callers pass null to leave them out. LMS routes switch the connection to
 * UrlHandler.getBaseUrlApi(), BPM routes keep the default client's base URL, and notification
 * routes switch base only for SAAS sessions.
 */
package sdk.fluig.com.api.rest;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.fluig.com.api.parameters.PictureWidth;
import sdk.fluig.com.api.utils.UrlHandler;
import sdk.fluig.com.apireturns.pojos.bpm.BpmTaskRequest;
import sdk.fluig.com.apireturns.pojos.bpm.MoveRequestVO;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessAttachmentRequest;
import sdk.fluig.com.apireturns.pojos.lms.applications.AssessmentAppCorrelationAlternativeDTO;
import sdk.fluig.com.apireturns.pojos.lms.applications.AssessmentAppLacunaAlternativeDTO;
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.enums.ConfigurationValidateType;
import sdk.fluig.com.core.rest.ResponseConverterType;
import sdk.fluig.com.core.rest.RestClient;
import sdk.fluig.com.core.rest.RestClientUtils;
import sdk.fluig.com.core.rest.enums.MethodHttpType;
import sdk.fluig.com.core.rest.model.RestParamsImpl;
import sdk.fluig.com.datasource.model.SessionType;

/**
 * Package-private, so only code in this package can create it; every public method overrides one
 * from VersionService and returns a freshly built client per call.
 */
class ServiceBase implements VersionService {

	/**
	 * Passed to each getRestClientDefault call at the moment a builder runs; it is not final, so a
	 * new value affects only clients built after the change.
	 */
	protected int sessionId;
	/**
	 * Forwarded unchanged to each default client, so all clients from one instance share this
	 * cache type.
	 */
	protected final CacheType cacheType;
	/**
	 * Also forwarded unchanged, so every response from these clients goes through the same
	 * converter type.
	 */
	protected final ResponseConverterType responseConverterType;
	
	/**
	 * Nothing is checked here; null cache type or converter values are passed straight through to
	 * RestClientUtils on each later call.
	 */
	public ServiceBase(int p_sessionId, CacheType p_cacheType, ResponseConverterType p_responseConverterType) {
		//Salva o identificador de sessão utilizado para que as chamadas ocorram sem haver a necessidade de repassar o id em todas as chamadas
		sessionId = p_sessionId;
		cacheType = p_cacheType;
		responseConverterType = p_responseConverterType;
	}
	
	@Override
	public RestClient getVersionServer() {
		// Caching is turned off and only the path is set; no validators are configured here,
		// unlike logout and getPicture.
		RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
		// The cast assumes getRestContract returns a RestParamsImpl; any other implementation
		// would throw ClassCastException here, and the same holds in each method below that casts.
		RestParamsImpl restParams = (RestParamsImpl) restClient.getRestContract();
		restParams.setRequisitionCacheable(false);
		restParams.setUrlRest("/portal/api/servlet/version");
		return restClient;
	}

    @Override
    public RestClient getJwtToken() {
        // No parameters are set on this client; the default client is handed to
        // RestClientUtils.getClientToJws and that result is returned as is.
        RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        return RestClientUtils.getClientToJws(restClient);
    }

    @Override
	public RestClient getJwtWithRefreshToken() {
		RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
		// The identity URL and refresh token are read from the default client's authenticable
		// before the hand-off, so both must already be stored for this session; a null
		// authenticable throws NullPointerException on this line.
		return RestClientUtils.getClientToJwsWithRefreshToken(restClient, restClient.getRestContract().getAuthenticable().getIdentityUrl(), restClient.getRestContract().getAuthenticable().getRefreshToken());
	}

	@Override
	public RestClient logout() {
		RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
		RestParamsImpl restParams = (RestParamsImpl) restClient.getRestContract();
		restParams.setRequisitionCacheable(false);
		// Three validators are attached, URL, APPLICATION_KEY and VERSION_SERVER, so those
		// configuration checks are tied to this request.
		restParams.setValidators(
				ConfigurationValidateType.URL
				,ConfigurationValidateType.APPLICATION_KEY
				,ConfigurationValidateType.VERSION_SERVER
			);
		restParams.setUrlRest("/authentication/api/v1/oauth/logout");
		
		// The token parameter is the consumer key kept for this session in SDKGlobalConfiguration;
		// if reading it throws, the trace is printed and the client is still returned, just
		// without a token parameter.
		try {
			restParams.addParam("token", SDKGlobalConfiguration.getConsumerKeyFromSession(sessionId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		restParams.setMethodHttpType(MethodHttpType.POST);
		// JWT use is switched off for this call only; no other builder here calls setUseJwt, so
		// they keep the default setting.
		restParams.setUseJwt(false);
		return restClient;
	}

	@Override
	public RestClient getPicture(String p_userId, PictureWidth p_width) {
		RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
		RestParamsImpl restParams = (RestParamsImpl) restClient.getRestContract();
		restParams.setRequisitionCacheable(false);
		restParams.setValidators(
				ConfigurationValidateType.URL
				,ConfigurationValidateType.APPLICATION_KEY
				,ConfigurationValidateType.VERSION_SERVER
			);
		// The user id is joined into the path without encoding, so it must already be a valid path
		// segment; a null id becomes the text null in the URL.
		restParams.setUrlRest("/admin/api/v1/users/" + p_userId + "/picture");
		// The width number from PictureWidth.getSize() is turned into a string by concatenation; a
		// null p_width throws NullPointerException here.
		restParams.addParam("width", p_width.getSize()+ "");
		// Only this builder turns JSON conversion off, which sets it apart from the JSON routes in
		// this class.
		restParams.setConvertJson(false);
		return restClient;
	}

	@Override
	public RestClient registerPush(String p_alias, String p_deviceToken, String p_platform) {
		RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
		// The alias, device token and platform are passed as received to getClientToRegisterPush,
		// and the client it returns is what the caller gets.
		return RestClientUtils.getClientToRegisterPush(restClient, p_alias, p_deviceToken, p_platform);
	}

	@Override
	public RestClient getCurrentUser() {
		RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
		RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
		params.setRequisitionCacheable(false);
		params.setUrlRest("/admin/api/v1/users");
		// currentUser=true is sent on every call, and expand is added twice, once per value, so
		// both serverInfoDTO and tenantInfoDTO are requested together.
		params.addParam("currentUser", "true");
		params.addParam("expand", "serverInfoDTO");
		params.addParam("expand", "tenantInfoDTO");
		
		return restClient;
	}

	@Override
	public RestClient getPaginatedCatalogItems() {
		// Pages are counted from 1 here: the no-argument form asks for page 1.
		return getPaginatedCatalogItems(1);
	}
	
	@Override
	public RestClient getPaginatedCatalogItems(int page) {
		final RestClient restClient = RestClientUtils.getRestClientDefault(this.sessionId, cacheType, responseConverterType);
		final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
		params.setRequisitionCacheable(false);
		// LMS routes go to the base URL from UrlHandler.getBaseUrlApi() instead of the default
		// client's connection URL.
		params.setUrlConnection(UrlHandler.getBaseUrlApi());
		params.setUrlRest("/lms/api/v1/catalogenrollableitems");
		// noEnrollments=true is always sent, and page goes out as given, with no check for zero or
		// negative numbers.
		params.addParam("noEnrollments", "true");
		params.addParam("page", String.valueOf(page));
		
		return restClient;
	}

    @Override
    public RestClient getPaginatedCatalogItemContents(long catalogItemId, int page) {
        final RestClient restClient = RestClientUtils.getRestClientDefault(this.sessionId, cacheType, responseConverterType);
        final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        params.setRequisitionCacheable(false);
        params.setUrlConnection(UrlHandler.getBaseUrlApi());
        // The catalog item id is joined into the path; contents are expanded and sorted by the
        // field named order, with page passed unchecked.
        params.setUrlRest("/lms/api/v1/catalogenrollableitems/" + catalogItemId + "/contents");
        params.addParam("page", String.valueOf(page));
        params.addParam("expand", "contents");
        params.addParam("order", "order");
        
        return restClient;
    }
	
    @Override
    public RestClient getCatalogItem(long catalogItemId) {
        final RestClient restClient = RestClientUtils.getRestClientDefault(this.sessionId, cacheType, responseConverterType);
        final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        // setPatternAPI(true) is set here but not in the two paginated catalog builders above.
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        params.setUrlConnection(UrlHandler.getBaseUrlApi());
        params.setUrlRest("/lms/api/v1/catalogenrollableitems/" + String.valueOf(catalogItemId));
        // expand is repeated four times, one value per call, so contents, preExam, postExam and
        // reaction are all asked for in one response.
        params.addParam("expand", "contents"); 
        params.addParam("expand", "preExam");
        params.addParam("expand", "postExam");
        params.addParam("expand", "reaction");
        
        return restClient;
    }
    
	@Override
	public RestClient getPaginatedEnrollments() {
		// Same page-1 default as getPaginatedCatalogItems().
		return getPaginatedEnrollments(1);
	}
	
	@Override
	public RestClient getPaginatedEnrollments(int page) {
		final RestClient restClient = RestClientUtils.getRestClientDefault(this.sessionId, cacheType, responseConverterType);
		final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
		params.setRequisitionCacheable(false);
		params.setUrlConnection(UrlHandler.getBaseUrlApi());
		// The filters are fixed: only unfinished enrollments of type TRACK_TRAINING, with track
		// items excluded; the caller can change only the page.
		params.setUrlRest("/lms/api/v1/enrollments/unfinished");
		params.addParam("enrollmentType", "TRACK_TRAINING");
		params.addParam("page", String.valueOf(page));
		params.addParam("excludeTrackItems", "true");
		
		return restClient;
	}

	@Override
	public RestClient getPaginatedEnrollmentContents(long enrollmentId, int page) {
		final RestClient restClient = RestClientUtils.getRestClientDefault(this.sessionId, cacheType, responseConverterType);
		final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
		params.setRequisitionCacheable(false);
		params.setUrlConnection(UrlHandler.getBaseUrlApi());
		// Mirrors getPaginatedCatalogItemContents but on the enrollment route, with the same
		// expand and order values.
		params.setUrlRest("/lms/api/v1/enrollments/" + enrollmentId + "/contents");
		params.addParam("page", String.valueOf(page));
		params.addParam("expand", "contents");
		params.addParam("order", "order");
		
		return restClient;
	}
	
	@Override
	public RestClient getEnrollment(long enrollmentId, boolean unfinished, boolean expandAll) {
		final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
		final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
		params.setPatternAPI(true);
		params.setRequisitionCacheable(false);
		params.setUrlConnection(UrlHandler.getBaseUrlApi());
		params.setUrlRest("/lms/api/v1/enrollments/" + String.valueOf(enrollmentId) + "/detail");
		// unfinished is always sent, as the string true or false, while the expand entries depend
		// on expandAll.
		params.addParam("unfinished", String.valueOf(unfinished));
		
		// With expandAll true the query carries nine expand entries, including dotted ones such as
		// contents.preExam that reach into nested contents; with false none are sent.
		if (expandAll) {
			params.addParam("expand", "preExam");
			params.addParam("expand", "contents");
			params.addParam("expand", "postExam");
			params.addParam("expand", "reaction");
			params.addParam("expand", "contents.preExam");
			params.addParam("expand", "contents.contents");
			params.addParam("expand", "contents.postExam");
			params.addParam("expand", "contents.reaction");
			params.addParam("expand", "nextContent");
		}

		return restClient;
	}
	
	@Override
	public RestClient startEnrollment(long enrollmentId) {
		final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
		final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
		params.setPatternAPI(true);
		params.setRequisitionCacheable(false);
		// A POST with no body: the enrollment id travels only in the path.
		params.setMethodHttpType(MethodHttpType.POST);
		params.setUrlConnection(UrlHandler.getBaseUrlApi());
		params.setUrlRest("/lms/api/v1/enrollments/" + String.valueOf(enrollmentId) + "/start");

		return restClient;
	}
	
	@Override
	public RestClient finishEnrollment(long enrollmentId) {
	    final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
	    final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
	    
	    params.setPatternAPI(true);
	    params.setRequisitionCacheable(false);
	    params.setMethodHttpType(MethodHttpType.POST);
	    params.setUrlConnection(UrlHandler.getBaseUrlApi());
	    // Unlike startEnrollment, this path has no id; the enrollment is named in the JSON body
	    // instead.
	    params.setUrlRest("/lms/api/v1/enrollments/finish");
	    
	    // Example: enrollmentId 42 gives a body with idEnrollment 42, validateAllItems true and
	    // cancelItens true; the two flags are fixed and the caller cannot change them.
	    JSONObject postBody = new JSONObject();
	    try {
            postBody.put("idEnrollment", enrollmentId);
            postBody.put("validateAllItems", true);
            postBody.put("cancelItens", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
	    // The JSON text is turned into bytes and set as the binary body; the other JSON builders
	    // below set their bodies the same way.
	    params.setBinaryBodyParam(postBody.toString().getBytes());
	    
	    return restClient;
	}
	
	@Override
	public RestClient getFinishRequirements(long enrollmentId) {
	    final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
	    final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
	    
	    params.setPatternAPI(true);
	    params.setRequisitionCacheable(false);
	    params.setUrlConnection(UrlHandler.getBaseUrlApi());
	    // A GET-style call with no query parameters: only the enrollment id in the path picks what
	    // is read.
	    params.setUrlRest("/lms/api/v1/enrollments/" + String.valueOf(enrollmentId) + "/pendencies");
	    
	    return restClient;
	}
	
	@Override
	public RestClient requestEnrollment(long enrollmentId) {
		final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
		final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
		
		params.setPatternAPI(true);
		params.setRequisitionCacheable(false);
		// This POST and the DELETE in cancelEnrollmentRequest use the same path, so the HTTP
		// method alone tells the two actions apart.
		params.setMethodHttpType(MethodHttpType.POST);
		params.setUrlConnection(UrlHandler.getBaseUrlApi());
		params.setUrlRest("/lms/api/v1/enrollments/requests/" + String.valueOf(enrollmentId));
		
		return restClient;
	}
	
	@Override
	public RestClient cancelEnrollmentRequest(long enrollmentId) {
		final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
		final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
		
		params.setPatternAPI(true);
		params.setRequisitionCacheable(false);
		// DELETE on the request resource under /requests, not on the enrollment itself.
		params.setMethodHttpType(MethodHttpType.DELETE);
		params.setUrlConnection(UrlHandler.getBaseUrlApi());
		params.setUrlRest("/lms/api/v1/enrollments/requests/" + String.valueOf(enrollmentId));

		return restClient;
	}
	
	@Override
	public RestClient cancelEnrollment(long enrollmentId) {
		final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
		final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
		
		params.setPatternAPI(true);
		params.setRequisitionCacheable(false);
		// DELETE on the enrollment itself, unlike cancelEnrollmentRequest, which targets its
		// request resource.
		params.setMethodHttpType(MethodHttpType.DELETE);
		params.setUrlConnection(UrlHandler.getBaseUrlApi());
		params.setUrlRest("/lms/api/v1/enrollments/" + String.valueOf(enrollmentId));
		
		return restClient;
	}
	
	@Override
	public RestClient accessEnrollmentContent(long enrollmentId, long contentId, boolean preview) {
		final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
		final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
		
		params.setPatternAPI(true);
		params.setRequisitionCacheable(false);
		params.setUrlConnection(UrlHandler.getBaseUrlApi());
		// The path ends in a slash and carries no ids; enrollment, content and preview are all
		// sent as query parameters, with preview as true or false.
		params.setUrlRest("/lms/api/v1/contents/access/");
		params.addParam("enrollmentId", String.valueOf(enrollmentId));
		params.addParam("contentId", String.valueOf(contentId));
		params.addParam("preview", String.valueOf(preview));

		return restClient;
	}
	
	@Override
	public RestClient getExternalRequirements(long enrollmentId) {
		final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
		final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
		
		params.setPatternAPI(true);
		params.setRequisitionCacheable(false);
		params.setUrlConnection(UrlHandler.getBaseUrlApi());
		// Same path as getInternalRequirements; the only difference is that this form sends no
		// trackId.
		params.setUrlRest("/lms/api/v1/enrollments/requests/" + String.valueOf(enrollmentId) + "/requirements");
		
		return restClient;
	}
	
	@Override
	public RestClient getInternalRequirements(long enrollmentId, long trackId) {
		final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
		final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
		
		params.setPatternAPI(true);
		params.setRequisitionCacheable(false);
		params.setUrlConnection(UrlHandler.getBaseUrlApi());
		params.setUrlRest("/lms/api/v1/enrollments/requests/" + String.valueOf(enrollmentId) + "/requirements");
		// trackId is always sent, since it is a primitive long, so a zero id still goes out as 0.
		params.addParam("trackId", String.valueOf(trackId));
		
		return restClient;
	}

	@Override
	public RestClient commentQuestion(long p_questionId, String p_comment) {
		final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
		final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
		params.setPatternAPI(true);
		params.setRequisitionCacheable(false);
		params.setMethodHttpType(MethodHttpType.POST);
		params.setUrlConnection(UrlHandler.getBaseUrlApi());
		params.setUrlRest("/lms/api/v1/assessmentapplications/question/comment");
		
		// p_questionId is sent under idAssessmentAppQuestion; with org.json, putting a null value
		// removes the key, so a null comment yields a body without it.
		JSONObject postBody = new JSONObject();
	    try {
            postBody.put("idAssessmentAppQuestion", p_questionId);
            postBody.put("comment", p_comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
	    params.setBinaryBodyParam(postBody.toString().getBytes());
	    
	    return restClient;
	}

	@Override
    public RestClient getAssessment(long assessmentId) {
        final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        params.setUrlConnection(UrlHandler.getBaseUrlApi());
        params.setUrlRest("/lms/api/v1/assessments/");
        // The argument named assessmentId goes out under the query key versionId, and the path
        // itself carries no id.
        params.addParam("versionId", String.valueOf(assessmentId));

        return restClient;
    }
	
	@Override
    public RestClient getAssessmentBlocks(long blocoId, Integer page, Integer pageSize, String order) {
	    final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        params.setUrlConnection(UrlHandler.getBaseUrlApi());
        params.setUrlRest("/lms/api/v1/assessmentblocks/" + String.valueOf(blocoId));
        
        // Each of page, pageSize and order is optional: null leaves the key out, while an empty
        // order string is still sent.
        if (page != null) {
            params.addParam("page", String.valueOf(page));
        }
        if (pageSize != null) {
            params.addParam("pageSize", String.valueOf(pageSize));
        }
        if (order != null) {
            params.addParam("order", order);
        }
	    
        return restClient;
    }
	
	@Override
	public RestClient createAssessmentApplication(long versionId, long enrollmentId, String examType) {
	    final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        params.setMethodHttpType(MethodHttpType.POST);
        params.setUrlConnection(UrlHandler.getBaseUrlApi());
        // Creating an application uses POST with the ids in the body, not in the path.
        params.setUrlRest("/lms/api/v1/assessmentenrollableitemapplications");
        
        // versionId becomes idAssessmentVersion and enrollmentId becomes idEnrollment; a null
        // examType removes that key, since org.json drops keys put with null.
        JSONObject postBody = new JSONObject();
        try {
            postBody.put("idAssessmentVersion", versionId);
            postBody.put("idEnrollment", enrollmentId);
            postBody.put("examType", examType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setBinaryBodyParam(postBody.toString().getBytes());
	    
	    return restClient;
	}
	
	@Override
	public RestClient finishAssessmentApplication(long assessmentAppEnrollmentId, boolean expiredTime) {
	    final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        params.setMethodHttpType(MethodHttpType.POST);
        params.setUrlConnection(UrlHandler.getBaseUrlApi());
        params.setUrlRest("/lms/api/v1/assessmentenrollableitemapplications/finish");
        
        JSONObject postBody = new JSONObject();
        try {
            // The id goes under idAssessmentApplication and expiredTime is always present as a
            // boolean, because both arguments are primitives.
            postBody.put("idAssessmentApplication", assessmentAppEnrollmentId);
            postBody.put("expiredTime", expiredTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setBinaryBodyParam(postBody.toString().getBytes());
        
        return restClient;
	}
	
	@Override
    public RestClient getTasks(BpmTaskRequest bpmTaskRequest) {
        final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        
        // A null request is allowed: the whole block is skipped and the call goes to
        // /bpm/api/v1/tasks with no query parameters at all.
        if(bpmTaskRequest != null) {
            String processInstanceId = bpmTaskRequest.getProcessInstanceId();
            String movementSequence = bpmTaskRequest.getMovementSequence();
            String transferSequence = bpmTaskRequest.getTransferSequence();
            String assigneeUserCode = bpmTaskRequest.getAssignee();
            String status = bpmTaskRequest.getStatus();
            String slaStatus = bpmTaskRequest.getSlaStatus();
            String processId = bpmTaskRequest.getProcessId();
            String requester = bpmTaskRequest.getRequester();
            String assigneeName = bpmTaskRequest.getAssigneeName();
            String requesterName = bpmTaskRequest.getRequesterName();
            String manager = bpmTaskRequest.getManager();
            String initialDeadlineDate = bpmTaskRequest.getInitialDeadlineDate(); 
            String finalDeadlineDate = bpmTaskRequest.getFinalDeadlineDate();
            String initialStartDate = bpmTaskRequest.getInitialStartDate();
            String finalStartDate = bpmTaskRequest.getFinalStartDate();
            String initialAssignStartDate = bpmTaskRequest.getInitialAssignStartDate();
            String finalAssignStartDate = bpmTaskRequest.getFinalAssignStartDate();
            String finalAssignEndDate = bpmTaskRequest.getFinalAssignEndDate();
            String initialAssignEndDate = bpmTaskRequest.getInitialAssignEndDate();
            String initialWarningDate = bpmTaskRequest.getInitialWarningDate();
            String finalWarningDate = bpmTaskRequest.getFinalWarningDate();
            String initialEndDate = bpmTaskRequest.getInitialEndDate();
            String finalEndDate = bpmTaskRequest.getFinalEndDate();
            String processVersion = bpmTaskRequest.getProcessVersion();
            String stateSequence = bpmTaskRequest.getStateSequence();
            String appDecisionSearch = bpmTaskRequest.getAppDecisionSearch();
            Integer page = bpmTaskRequest.getPage();
            Integer pageSize = bpmTaskRequest.getPageSize();
            ArrayList<String> fields = bpmTaskRequest.getFields();
            ArrayList<String> order = bpmTaskRequest.getOrder();
            ArrayList<String> expand = bpmTaskRequest.getExpand();
            
            
            
            // String filters are sent only when non-null and non-empty, so an empty string counts
            // as no filter.
            if (processInstanceId != null && !processInstanceId.isEmpty())
                params.addParam("processInstanceId", processInstanceId);
            
            if (movementSequence != null  && !movementSequence.isEmpty()) 
                params.addParam("movementSequence", movementSequence);
            
            if(transferSequence != null  && !transferSequence.isEmpty()) 
                params.addParam("transferSequence", transferSequence);
            
            // One assignee value fills two keys, assignee and replacedUserCode, so callers cannot
            // set them to different values.
            if(assigneeUserCode != null && !assigneeUserCode.isEmpty()) {
                params.addParam("assignee", assigneeUserCode);
                params.addParam("replacedUserCode", assigneeUserCode);
            }
            
            if(status != null && !status.isEmpty()) 
                params.addParam("status", status);
            
            if(slaStatus != null  && !slaStatus.isEmpty()) 
                params.addParam("slaStatus", slaStatus);
            
            if(processId != null  && !processId.isEmpty()) 
                params.addParam("processId", processId);
            
            if(requester != null  && !requester.isEmpty()) 
                params.addParam("requester", requester);
            
            if(assigneeName != null  && !assigneeName.isEmpty()) 
                params.addParam("assigneeName", assigneeName);
            
            if(requesterName != null  && !requesterName.isEmpty()) 
                params.addParam("requesterName", requesterName);
            
            if(manager != null  && !manager.isEmpty()) 
                params.addParam("manager", manager);
            
            if(initialDeadlineDate != null  && !initialDeadlineDate.isEmpty()) 
                params.addParam("initialDeadlineDate", initialDeadlineDate);
            
            if(finalDeadlineDate != null  && !finalDeadlineDate.isEmpty()) 
                params.addParam("finalDeadlineDate", finalDeadlineDate);
            
            if(initialStartDate != null  && !initialStartDate.isEmpty()) 
                params.addParam("initialStartDate", initialStartDate);
            
            if(finalStartDate != null  && !finalStartDate.isEmpty()) 
                params.addParam("finalStartDate", finalStartDate);
            
            if(initialAssignStartDate != null && !initialAssignStartDate.isEmpty()) 
                params.addParam("initialAssignStartDate", initialAssignStartDate);
            
            if(finalAssignStartDate != null && !finalAssignStartDate.isEmpty()) 
                params.addParam("finalAssignStartDate", finalAssignStartDate);
            
            if(initialAssignEndDate != null && !initialAssignEndDate.isEmpty()) 
                params.addParam("initialAssignEndDate", initialAssignEndDate);
            
            if(finalAssignEndDate != null && !finalAssignEndDate.isEmpty()) 
                params.addParam("finalAssignEndDate", finalAssignEndDate);
            
            if(initialWarningDate != null  && !initialWarningDate.isEmpty()) 
                params.addParam("initialWarningDate", initialWarningDate);
            
            if(finalWarningDate != null  && !finalWarningDate.isEmpty()) 
                params.addParam("finalWarningDate", finalWarningDate);
            
            if(initialEndDate != null  && !initialEndDate.isEmpty()) 
                params.addParam("initialEndDate", initialEndDate);
            
            if(finalEndDate != null  && !finalEndDate.isEmpty()) 
                params.addParam("finalEndDate", finalEndDate);
            
            if(processVersion != null  && !processVersion.isEmpty()) 
                params.addParam("processVersion", processVersion);
            
            if(stateSequence != null  && !stateSequence.isEmpty()) 
                params.addParam("stateSequence", stateSequence);
            
            if(appDecisionSearch != null  && !appDecisionSearch.isEmpty()) 
                params.addParam("appDecisionSearch", appDecisionSearch);
            
            // page and pageSize are sent whenever non-null, with no range check, so zero or
            // negative values pass through.
            if(page != null) 
                params.addParam("page", String.valueOf(page));

            if(pageSize != null)
                params.addParam("pageSize", String.valueOf(pageSize));
            
            // Each list element becomes its own fields, order or expand entry, in list order; for
            // example fields [a, b] gives two fields entries, a then b, and a null or empty list
            // adds nothing.
            if(fields != null && fields.size() > 0)
                for (String field : fields)
                    params.addParam("fields", field);
            
            if (order != null && order.size() > 0)
                for (String field : order)
                    params.addParam("order", field);
            
            if (expand != null && expand.size() > 0)
                for (String field : expand)
                    params.addParam("expand", field);
            
            
        }

        // The path is fixed and does not depend on the request; it is set after all the
        // parameters.
        params.setUrlRest("/bpm/api/v1/tasks");
        
        return restClient;
    }
	
	@Override
    public RestClient getAttachments(ProcessAttachmentRequest processAttachmentRequest) {
        final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        
        // Unlike getTasks, the request is read without a null check, so a null
        // processAttachmentRequest throws NullPointerException on this line.
        Integer processInstanceId = processAttachmentRequest.getProcessInstanceId();
        String user = processAttachmentRequest.getUser();
        String userName = processAttachmentRequest.getUserName();
        String published = processAttachmentRequest.getPublished();
        Boolean mainForm = processAttachmentRequest.getMainForm();
        String documentId = processAttachmentRequest.getDocumentId();
        String documentName = processAttachmentRequest.getDocumentName();
        String documentDescription = processAttachmentRequest.getDocumentDescription();
        String documentVersion = processAttachmentRequest.getDocumentVersion();
        Integer movementSequence = processAttachmentRequest.getMovementSequence();
        String attachmentSequence = processAttachmentRequest.getAttachmentSequence();
        String initialAttachmentDate = processAttachmentRequest.getInitialAttachmentDate();
        String finalAttachmentDate = processAttachmentRequest.getFinalAttachmentDate();
        String latestVersionsOnly = processAttachmentRequest.getLatestVersionsOnly();
        Integer page = processAttachmentRequest.getPage();
        Integer pageSize = processAttachmentRequest.getPageSize();
        ArrayList<String> expand = processAttachmentRequest.getExpand();
        ArrayList<String> order = processAttachmentRequest.getOrder();
        
        if (user != null && !user.isEmpty())
            params.addParam("user", user);
        
        if (userName != null && !userName.isEmpty())
            params.addParam("userName", userName);
        
        if (published != null && !published.isEmpty())
            params.addParam("published", published);
        
        // mainForm is a Boolean, so false is still sent as the string false; only null leaves it
        // out.
        if (mainForm != null)
            params.addParam("mainForm", String.valueOf(mainForm));
        
        if (documentId != null && !documentId.isEmpty())
            params.addParam("documentId", documentId);
        
        if (documentName != null && !documentName.isEmpty())
            params.addParam("documentName", documentName);
        
        if (documentDescription != null && !documentDescription.isEmpty())
            params.addParam("documentDescription", documentDescription);
        
        if (documentVersion != null && !documentVersion.isEmpty())
            params.addParam("documentVersion", documentVersion);
        
        // movementSequence is an Integer and is sent whenever non-null, including 0.
        if (movementSequence != null)
            params.addParam("movementSequence", String.valueOf(movementSequence));
        
        if (attachmentSequence != null && !attachmentSequence.isEmpty())
            params.addParam("attachmentSequence", attachmentSequence);
        
        if (initialAttachmentDate != null && !initialAttachmentDate.isEmpty())
            params.addParam("initialAttachmentDate", initialAttachmentDate);
        
        if (finalAttachmentDate != null && !finalAttachmentDate.isEmpty())
            params.addParam("finalAttachmentDate", finalAttachmentDate);
        
        if (latestVersionsOnly != null && !latestVersionsOnly.isEmpty())
            params.addParam("latestVersionsOnly", latestVersionsOnly);
        
        if (page != null)
            params.addParam("page", String.valueOf(page));
        
        if (pageSize != null)
            params.addParam("pageSize", String.valueOf(pageSize));
        
        // The order entries are added before expand here, the reverse of the getter order above;
        // each element becomes one entry.
        if (order != null && order.size() > 0)
            for (String field : order)
                params.addParam("order", field);
        
        if (expand != null && expand.size() > 0)
            for (String field : expand)
                params.addParam("expand", field);

        // processInstanceId is the only field placed in the path rather than the query; a null id
        // becomes the text null in the URL.
        params.setUrlRest("/bpm/api/v1/requests/" + processInstanceId + "/attachments");
        
        return restClient;
    }
	
	@Override
    public RestClient getPossibleAssignees(Integer processInstanceId, Integer movementSequence, String assignee,
            Integer targetState, Integer subProcessTargetState, String pattern, Integer page, Integer pageSize,
            ArrayList<String> order) {
        final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        // The URL string is built here but applied only after the query parameters; a null
        // processInstanceId appears as null in it.
        String url = "/bpm/api/v1/requests/" + processInstanceId + "/possible-assignees";
        
        if (movementSequence != null)
            params.addParam("movementSequence", String.valueOf(movementSequence));
        
        if (assignee != null && !assignee.isEmpty())
            params.addParam("assignee", assignee);
        
        if (targetState != null)
            params.addParam("targetState", String.valueOf(targetState));
        
        if (subProcessTargetState != null)
            params.addParam("subProcessTargetState", String.valueOf(subProcessTargetState));
        
        // pattern is only null-checked, so an empty string is sent, unlike assignee, which is
        // skipped when empty.
        if (pattern != null)
            params.addParam("pattern", pattern);
        
        if (page != null)
            params.addParam("page", String.valueOf(page));

        if (pageSize != null)
            params.addParam("pageSize", String.valueOf(pageSize));
        
        if (order != null && order.size() > 0)
            for (String field : order)
                params.addParam("order", field);
        
        params.setUrlRest(url);
        
        return restClient;
    }
	
	@Override
    public RestClient moveTask(Integer processInstanceId, MoveRequestVO moveRequest, String device) {
        final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        // Gson serializes the whole MoveRequestVO into the body; with default Gson settings null
        // fields are left out, and a null moveRequest becomes the text null.
        final Gson gson = new Gson();
        final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        params.setMethodHttpType(MethodHttpType.POST);
        
        // The process instance id goes in the path; a null id becomes the text null there.
        String url = "/bpm/api/v1/requests/" + processInstanceId + "/move";
        
        params.setBinaryBodyParam(gson.toJson(moveRequest).getBytes());

        // The device value travels as a request header, not as a query parameter, and only when
        // non-empty.
        if (device != null && !device.isEmpty())
            params.addHeader("device", device);
        
        params.setUrlRest(url);
        
        return restClient;
    }
    
    @Override
    public RestClient getHistories(Integer processInstanceId, Integer movementSequence, String types, Integer page,
            Integer pageSize, ArrayList<String> order) {
        final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        
        // Same path pattern as the other BPM request routes, with no base URL switch.
        String url = "/bpm/api/v1/requests/" + processInstanceId + "/histories";

        if (movementSequence != null)
            params.addParam("movementSequence", String.valueOf(movementSequence));
        
        // types is a single string, sent as given whenever it is non-empty.
        if (types != null && !types.isEmpty())
            params.addParam("types", types);

        if (page != null)
            params.addParam("page", String.valueOf(page));
        
        if (pageSize != null)
            params.addParam("pageSize", String.valueOf(pageSize));
        
        if (order != null && order.size() > 0)
            for (String field : order)
                params.addParam("order", field);

        params.setUrlRest(url);
        
        return restClient;
    }
    
    @Override
    public RestClient getViewJustProcessApproval() {
        final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        final RestParamsImpl params = (RestParamsImpl)restClient.getRestContract();
        // The only builder here that sets patternAPI to false explicitly; it sets no parameters
        // and no body.
        params.setPatternAPI(false);
        params.setRequisitionCacheable(false);

        params.setUrlRest("/api/public/2.0/globalparameter/getViewJustProcessWithApproval");

        return restClient;
    }
    
    @Override
    public RestClient getNotifications(ArrayList<String> modules, ArrayList<String> events, Integer page, Integer pageSize, ArrayList<String> expand){
        final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        final RestParamsImpl params = (RestParamsImpl)restClient.getRestContract();
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        
        // The base URL switches to UrlHandler.getBaseUrlApi() only when the session type string
        // equals SessionType.SAAS.toString(); other sessions keep the default connection URL, and
        // a null session type throws NullPointerException here.
        if(restClient.getRestContract().getAuthenticable().getTypeSession().equals(SessionType.SAAS.toString()))
            params.setUrlConnection(UrlHandler.getBaseUrlApi());
        
        // Modules go under the singular key module, one entry per element; a null or empty list
        // adds nothing.
        if (modules != null && modules.size() > 0)
            for (String field : modules)
                params.addParam("module", field);
        
        if (page != null)
            params.addParam("page", String.valueOf(page));

        if (pageSize != null)
            params.addParam("pageSize", String.valueOf(pageSize));
        
        if (expand != null && expand.size() > 0)
            for (String field : expand)
                params.addParam("expand", field);
        
        // Events go under the plural key events, one entry per element, in list order.
        if (events != null && events.size() > 0)
            for (String field : events) {
                params.addParam("events", field);
            }

        params.setUrlRest("/notification/api/v1/notifications");

        return restClient;
        
    }
    
    @Override
    public RestClient markNotificationAsRead(ArrayList<Integer> notificationIds) {
        final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        final RestParamsImpl params = (RestParamsImpl)restClient.getRestContract();
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        params.setMethodHttpType(MethodHttpType.POST);
        
        // Same SAAS base-URL rule as getNotifications.
        if(restClient.getRestContract().getAuthenticable().getTypeSession().equals(SessionType.SAAS.toString()))
            params.setUrlConnection(UrlHandler.getBaseUrlApi());
        
        // Each id is sent as its own "alertsId" entry through addParam, and no body is built even
        // though the method is POST.
        if (notificationIds != null && notificationIds.size() > 0)
            for (Integer notificationId : notificationIds)
                params.addParam("alertsId", String.valueOf(notificationId));

        params.setUrlRest("/notification/api/v1/notifications/mark-as-read");

        return restClient;
    }

    @Override
    public RestClient getCatalogEnrollableItems(Integer parentId, String searchName, String searchTheme, Integer page,
            Integer pageSize, String order, Boolean canExecute, Boolean noEnrollments, Boolean suggestion, String...expand) {
        final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        final RestParamsImpl params = (RestParamsImpl)restClient.getRestContract();
        
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        // GET is set explicitly here, as it is in getEnrollmentsHistory and getEnrollmentStatus.
        params.setMethodHttpType(MethodHttpType.GET);

        // The strings here are only null-checked, so empty strings are still sent; Booleans go out
        // as true or false whenever non-null.
        if (parentId != null)
            params.addParam("parentId", String.valueOf(parentId));
        
        if (searchName != null)
            params.addParam("searchName", searchName);
        
        if (searchTheme != null)
            params.addParam("searchTheme", searchTheme);
        
        if (page != null)
            params.addParam("page", String.valueOf(page));
        
        if (pageSize != null)
            params.addParam("pageSize", String.valueOf(pageSize));
        
        // String.valueOf on a non-null String returns the same text, so order is sent as given.
        if (order != null)
            params.addParam("order", String.valueOf(order));
        
        if (canExecute != null)
            params.addParam("canExecute", String.valueOf(canExecute));
        
        if (noEnrollments != null)
            params.addParam("noEnrollments", String.valueOf(noEnrollments));
        
        if (suggestion != null)
            params.addParam("suggestion", String.valueOf(suggestion));
        
        // expand is varargs: a call with no trailing arguments gives an empty array and no expand
        // entries, and each value given becomes one entry.
        if (expand != null && expand.length > 0) {
            for (String expandValue : expand) {
                params.addParam("expand", expandValue);
            }
        }
        
        
        params.setUrlConnection(UrlHandler.getBaseUrlApi());
        params.setUrlRest("/lms/api/v1/catalogenrollableitems");

        return restClient;
    }

    @Override
    public RestClient getEnrollmentsHistory(String searchItemName, String type, String status, String order,
            Integer page, Integer pageSize) {
        final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        final RestParamsImpl params = (RestParamsImpl)restClient.getRestContract();
        
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        params.setMethodHttpType(MethodHttpType.GET);

        // Every filter is optional and only null-checked; for example, type and status given with
        // the rest null send just those two keys.
        if (searchItemName != null)
            params.addParam("searchItemName", searchItemName);
        
        if (type != null)
            params.addParam("type", type);
        
        if (status != null)
            params.addParam("status", status);
        
        if (order != null)
            params.addParam("order", order);
        
        if (page != null)
            params.addParam("page", String.valueOf(page));
        
        if (pageSize != null)
            params.addParam("pageSize", String.valueOf(pageSize));
        
        params.setUrlConnection(UrlHandler.getBaseUrlApi());
        params.setUrlRest("/lms/api/v1/enrollments/history");

        return restClient;
    }

    @Override
    public RestClient getEnrollmentStatus() {
        final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        final RestParamsImpl params = (RestParamsImpl)restClient.getRestContract();
        
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        params.setMethodHttpType(MethodHttpType.GET);

        
        params.setUrlConnection(UrlHandler.getBaseUrlApi());
        // No parameters or body; the result depends only on the session behind the client.
        params.setUrlRest("/lms/api/v1/enrollments/status");

        return restClient;
    }
    
    @Override
    public RestClient answerEssayQuestion(long assessmentViewId, String essayResponse, Long startedAssessmentTime) {
        RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        params.setMethodHttpType(MethodHttpType.POST);
        params.setUrlConnection(UrlHandler.getBaseUrlApi());
        params.setUrlRest("/lms/api/v1/assessmentappessayquestion");
        
        // Example: id 7, some response text and start time 1000 give a body with id, essayResponse
        // and startedAssessmentTime; a null essayResponse or startedAssessmentTime removes that
        // key, since org.json drops null values on put.
        JSONObject postBody = new JSONObject();
        try {
            postBody.put("id", assessmentViewId);
            postBody.put("essayResponse", essayResponse);
            postBody.put("startedAssessmentTime", startedAssessmentTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setBinaryBodyParam(postBody.toString().getBytes());
        
        return restClient;
    }

    @Override
    public RestClient answerObjectiveQuestion(long assessmentViewId, Long alternative, Long startedAssessmentTime) {
        RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        params.setMethodHttpType(MethodHttpType.POST);
        params.setUrlConnection(UrlHandler.getBaseUrlApi());
        params.setUrlRest("/lms/api/v1/assessmentappobjectivequestion");
        
        JSONObject postBody = new JSONObject();
        try {
            postBody.put("id", assessmentViewId);
            // alternative is a nullable Long; a null one drops the alternative key from the body
            // in the same way.
            postBody.put("alternative", alternative);
            postBody.put("startedAssessmentTime", startedAssessmentTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setBinaryBodyParam(postBody.toString().getBytes());
        
        return restClient;
    }

    @Override
    public RestClient answerMultipleQuestion(long assessmentViewId, List<Long> alternatives, Long startedAssessmentTime) {
        RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        params.setMethodHttpType(MethodHttpType.POST);
        params.setUrlConnection(UrlHandler.getBaseUrlApi());
        params.setUrlRest("/lms/api/v1/assessmentappmultiplequestion");
        
        // The Map is turned into a JSONObject on the way out, so the list of alternatives is
        // written as a JSON array of numbers in list order.
        Map<String, Object> postBody = new HashMap<String, Object>();
        postBody.put("id", assessmentViewId);
        postBody.put("alternatives", alternatives);
        postBody.put("startedAssessmentTime", startedAssessmentTime);

        params.setBinaryBodyParam(new JSONObject(postBody).toString().getBytes());
        
        return restClient;
    }

    @Override
    public RestClient answerOrdinationQuestion(long assessmentViewId, List<Long> alternatives, Long startedAssessmentTime) {
        RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        params.setMethodHttpType(MethodHttpType.POST);
        params.setUrlConnection(UrlHandler.getBaseUrlApi());
        params.setUrlRest("/lms/api/v1/assessmentappordinationquestion");
        
        // Built exactly like answerMultipleQuestion; only the path differs, and the list order is
        // what the server receives.
        Map<String, Object> postBody = new HashMap<String, Object>();
        postBody.put("id", assessmentViewId);
        postBody.put("alternatives", alternatives);
        postBody.put("startedAssessmentTime", startedAssessmentTime);

        params.setBinaryBodyParam(new JSONObject(postBody).toString().getBytes());
        
        return restClient;
    }

    @Override
    public RestClient answerCorrelationQuestion(long assessmentViewId, List<AssessmentAppCorrelationAlternativeDTO> alternatives, Long startedAssessmentTime) {
        RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        params.setMethodHttpType(MethodHttpType.POST);
        params.setUrlConnection(UrlHandler.getBaseUrlApi());
        params.setUrlRest("/lms/api/v1/assessmentappcorrelationquestion");
        
        JSONObject postBody = new JSONObject();
        JSONArray alternativesJson = new JSONArray();
        
        try {
            postBody.put("id", assessmentViewId);
            postBody.put("startedAssessmentTime", startedAssessmentTime);
        
            // A null alternatives list throws NullPointerException here and is not caught, since
            // only JSONException is; an empty list sends an empty array.
            for (AssessmentAppCorrelationAlternativeDTO alternative : alternatives) {
                JSONObject alternativeJson = new JSONObject();
                // Each DTO becomes one object pairing idAppAlternative with
                // idCorrelationAlternative.
                alternativeJson.put("idAppAlternative", alternative.getIdAppAlternative());
                alternativeJson.put("idCorrelationAlternative", alternative.getIdCorrelationAlternative());
                alternativesJson.put(alternativeJson);
            }
            
            // The built array goes under assessmentAppCorrelationAlternative, after id and
            // startedAssessmentTime.
            postBody.put("assessmentAppCorrelationAlternative", alternativesJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setBinaryBodyParam(postBody.toString().getBytes());
        
        return restClient;
    }

    @Override
    public RestClient answerGapQuestion(long assessmentViewId, List<AssessmentAppLacunaAlternativeDTO> alternatives, Long startedAssessmentTime) {
        RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        params.setMethodHttpType(MethodHttpType.POST);
        params.setUrlConnection(UrlHandler.getBaseUrlApi());
        params.setUrlRest("/lms/api/v1/assessmentapplacunaquestion");
        
        JSONObject postBody = new JSONObject();
        JSONArray alternativesJson = new JSONArray();
        
        try {
            postBody.put("id", assessmentViewId);
            postBody.put("startedAssessmentTime", startedAssessmentTime);
        
            for (AssessmentAppLacunaAlternativeDTO alternative : alternatives) {
                JSONObject alternativeJson = new JSONObject();
                alternativeJson.put("idLacunaAlternative", alternative.getIdLacunaAlternative());
                // A missing idAlternative is written as an explicit JSON null through
                // JSONObject.NULL, because putting a plain null would remove the key.
                if (alternative.getIdAlternative() == null) {
                    alternativeJson.put("idAlternative", JSONObject.NULL);
                } else {
                    alternativeJson.put("idAlternative", alternative.getIdAlternative());
                }
                // A missing lacunaResponse becomes an empty string, so every entry carries both
                // keys; for example, both values null give idAlternative null and lacunaResponse
                // empty.
                if (alternative.getLacunaResponse() == null) {
                    alternativeJson.put("lacunaResponse", "");
                } else {
                    alternativeJson.put("lacunaResponse", alternative.getLacunaResponse());
                }
                alternativesJson.put(alternativeJson);
            }
            
            // The built array goes under lacunaAppAlternative.
            postBody.put("lacunaAppAlternative", alternativesJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setBinaryBodyParam(postBody.toString().getBytes());
        
        return restClient;
    }

    @Override
    public RestClient answerScaleQuestion(long assessmentViewId, Double answer, Long startedAssessmentTime) {
        RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        params.setMethodHttpType(MethodHttpType.POST);
        params.setUrlConnection(UrlHandler.getBaseUrlApi());
        params.setUrlRest("/lms/api/v1/assessmentappscalequestion");
        
        Map<String, Object> postBody = new HashMap<String, Object>();
        postBody.put("id", assessmentViewId);
        // answer is a Double, so fractional scale values are sent as numbers.
        postBody.put("answer", answer);
        postBody.put("startedAssessmentTime", startedAssessmentTime);
        
        params.setBinaryBodyParam(new JSONObject(postBody).toString().getBytes());
        
        return restClient;
    }
    
    @Override
    public RestClient sendApplicationFeedback(long appQuestionId, String comment, int rating) {
        RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        params.setMethodHttpType(MethodHttpType.POST);
        params.setUrlConnection(UrlHandler.getBaseUrlApi());
        params.setUrlRest("/lms/api/v1/assessmentapplications/feedback");
        
        Map<String, Object> postBody = new HashMap<String, Object>();
        postBody.put("idAssessmentAppQuestion", appQuestionId);
        postBody.put("comment", comment);
        // rating is an int and is sent with no range check.
        postBody.put("rating", rating);
        
        params.setBinaryBodyParam(new JSONObject(postBody).toString().getBytes());
        
        return restClient;
    }

    @Override
    public RestClient markQuestion(long appQuestionId, boolean isMarked) {
        final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        params.setMethodHttpType(MethodHttpType.POST);
        params.setUrlConnection(UrlHandler.getBaseUrlApi());
        params.setUrlRest("/lms/api/v1/assessmentapplications/question/mark");
        
        JSONObject postBody = new JSONObject();
        try {
            postBody.put("idAssessmentAppQuestion", appQuestionId);
            // marked is always present, as true or false, since it comes from a primitive boolean.
            postBody.put("marked", isMarked);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setBinaryBodyParam(postBody.toString().getBytes());
        
        return restClient;
    }

    @Override
    public RestClient incrementApplicationElapsedTime(long appQuestionId, long startedAssessmentTime) {
        final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        // PATCH, which no other builder in this class uses.
        params.setMethodHttpType(MethodHttpType.PATCH);
        params.setUrlConnection(UrlHandler.getBaseUrlApi());
        params.setUrlRest("/lms/api/v1/assessmentapplications/elapsed-time");
        
        // appQuestionId is sent under id; startedAssessmentTime is a primitive long here, so it is
        // always present, unlike the nullable Long in the answer builders.
        Map<String, Object> postBody = new HashMap<String, Object>();
        postBody.put("id", appQuestionId);
        postBody.put("startedAssessmentTime", startedAssessmentTime);
        
        params.setBinaryBodyParam(new JSONObject(postBody).toString().getBytes());
        
        return restClient;
    }

    @Override
    public RestClient now() {
        final RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        final RestParamsImpl params = (RestParamsImpl) restClient.getRestContract();
        
        // No HTTP method is set, so the client's default applies; like the other LMS routes it
        // uses the API base URL and sends no parameters.
        params.setPatternAPI(true);
        params.setRequisitionCacheable(false);
        params.setUrlConnection(UrlHandler.getBaseUrlApi());
        params.setUrlRest("/lms/api/v1/utils/now");
        
        return restClient;
    }
}
