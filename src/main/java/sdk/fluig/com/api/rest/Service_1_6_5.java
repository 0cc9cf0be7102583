/*
 * Builds the request that lists process tasks on the version 2 task endpoint, replacing the task
 * query inherited from Service_1_6_0. getTasks asks RestClientUtils for a default client bound to
 * the inherited session ID, cache type and response converter. It casts the client's contract to
 * RestParamsImpl, copies every non-blank filter from the BpmTaskRequest into request parameters,
 * and then fixes the URL. The configured client is returned without being run, so the caller
 * decides when the call runs.
 */
package sdk.fluig.com.api.rest;

import java.util.ArrayList;

import sdk.fluig.com.apireturns.pojos.bpm.BpmTaskRequest;
import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.rest.ResponseConverterType;
import sdk.fluig.com.core.rest.RestClient;
import sdk.fluig.com.core.rest.RestClientUtils;
import sdk.fluig.com.core.rest.model.RestParamsImpl;

/**
 * Only getTasks is redefined here; every other call, and the sessionId, cacheType and
 * responseConverterType fields that getTasks reads, come from the superclass chain.
 */
class Service_1_6_5 extends Service_1_6_0 {
    /**
     * Passes the session, cache setting and converter straight to the superclass constructor;
     * nothing else is set up here.
     */
    public Service_1_6_5(int idSession, CacheType cacheType, ResponseConverterType responseConverterType) {
        super(idSession, cacheType, responseConverterType);
    }

    /**
     * Returns a new client on each call. A null params object is allowed and yields a request with
     * no filters at all, only the fixed endpoint.
     */
    @Override
    public RestClient getTasks(BpmTaskRequest params) {
        RestClient restClient = RestClientUtils.getRestClientDefault(
                sessionId,
                cacheType,
                responseConverterType
        );

        // The cast assumes the default client's contract is a RestParamsImpl; any other contract
        // type would throw ClassCastException here.
        RestParamsImpl paramsRest = (RestParamsImpl) restClient.getRestContract();

        paramsRest.setPatternAPI(true);
        // The request is marked non-cacheable on every call, even though a cacheType is still
        // passed to the client factory above.
        paramsRest.setRequisitionCacheable(false);

        // All getters are read up front. Each String filter is then sent only when it is neither
        // null nor empty, so an empty string behaves exactly like an unset filter.
        if(params != null) {
            String processInstanceId = params.getProcessInstanceId();
            String movementSequence = params.getMovementSequence();
            String transferSequence = params.getTransferSequence();
            String assignee = params.getAssignee();
            String status = params.getStatus();
            String slaStatus = params.getSlaStatus();
            String processId = params.getProcessId();
            String requester = params.getRequester();
            String assigneeName = params.getAssigneeName();
            String requesterName = params.getRequesterName();
            String manager = params.getManager();
            String initialDeadlineDate = params.getInitialDeadlineDate();
            String finalDeadlineDate = params.getFinalDeadlineDate();
            String initialStartDate = params.getInitialStartDate();
            String finalStartDate = params.getFinalStartDate();
            String initialAssignStartDate = params.getInitialAssignStartDate();
            String finalAssignStartDate = params.getFinalAssignStartDate();
            String finalAssignEndDate = params.getFinalAssignEndDate();
            String initialAssignEndDate = params.getInitialAssignEndDate();
            String initialWarningDate = params.getInitialWarningDate();
            String finalWarningDate = params.getFinalWarningDate();
            String initialEndDate = params.getInitialEndDate();
            String finalEndDate = params.getFinalEndDate();
            String processVersion = params.getProcessVersion();
            String stateSequence = params.getStateSequence();
            String appDecisionSearch = params.getAppDecisionSearch();
            Integer page = params.getPage();
            Integer pageSize = params.getPageSize();
            ArrayList<String> fields = params.getFields();
            ArrayList<String> order = params.getOrder();
            ArrayList<String> expand = params.getExpand();
            Boolean viewJustProcessWithApproval = params.getViewJustProcessWithApproval();

            if (processInstanceId != null && !processInstanceId.isEmpty()) {
                paramsRest.addParam("processInstanceId", processInstanceId);
            }
            if (movementSequence != null && !movementSequence.isEmpty()) {
                paramsRest.addParam("movementSequence", movementSequence);
            }
            if (transferSequence != null && !transferSequence.isEmpty()) {
                paramsRest.addParam("transferSequence", transferSequence);
            }
            // A non-blank assignee is sent twice, under assignee and under replacedUserCode, with
            // the same value; for assignee user1 both parameters are set to user1.
            if (assignee != null && !assignee.isEmpty()) {
                paramsRest.addParam("assignee", assignee);
                paramsRest.addParam("replacedUserCode", assignee);
            }
            if (status != null && !status.isEmpty()) {
                paramsRest.addParam("status", status);
            }
            if (slaStatus != null && !slaStatus.isEmpty()) {
                paramsRest.addParam("slaStatus", slaStatus);
            }
            if (processId != null && !processId.isEmpty()) {
                paramsRest.addParam("processId", processId);
            }
            if (requester != null && !requester.isEmpty()) {
                paramsRest.addParam("requester", requester);
            }
            if (assigneeName != null && !assigneeName.isEmpty()) {
                paramsRest.addParam("assigneeName", assigneeName);
            }
            if (requesterName != null && !requesterName.isEmpty()) {
                paramsRest.addParam("requesterName", requesterName);
            }
            if (manager != null && !manager.isEmpty()) {
                paramsRest.addParam("manager", manager);
            }
            // Date bounds are forwarded as the raw strings from the request object; no parsing,
            // formatting or range check happens here.
            if (initialDeadlineDate != null && !initialDeadlineDate.isEmpty()) {
                paramsRest.addParam("initialDeadlineDate", initialDeadlineDate);
            }
            if (finalDeadlineDate != null && !finalDeadlineDate.isEmpty()) {
                paramsRest.addParam("finalDeadlineDate", finalDeadlineDate);
            }
            if (initialStartDate != null && !initialStartDate.isEmpty()) {
                paramsRest.addParam("initialStartDate", initialStartDate);
            }
            if (finalStartDate != null && !finalStartDate.isEmpty()) {
                paramsRest.addParam("finalStartDate", finalStartDate);
            }
            if (initialAssignStartDate != null && !initialAssignStartDate.isEmpty()) {
                paramsRest.addParam("initialAssignStartDate", initialAssignStartDate);
            }
            if (finalAssignStartDate != null && !finalAssignStartDate.isEmpty()) {
                paramsRest.addParam("finalAssignStartDate", finalAssignStartDate);
            }
            if (initialAssignEndDate != null && !initialAssignEndDate.isEmpty()) {
                paramsRest.addParam("initialAssignEndDate", initialAssignEndDate);
            }
            if (finalAssignEndDate != null && !finalAssignEndDate.isEmpty()) {
                paramsRest.addParam("finalAssignEndDate", finalAssignEndDate);
            }
            if (initialWarningDate != null && !initialWarningDate.isEmpty()) {
                paramsRest.addParam("initialWarningDate", initialWarningDate);
            }
            if (finalWarningDate != null && !finalWarningDate.isEmpty()) {
                paramsRest.addParam("finalWarningDate", finalWarningDate);
            }
            if (initialEndDate != null && !initialEndDate.isEmpty()) {
                paramsRest.addParam("initialEndDate", initialEndDate);
            }
            if (finalEndDate != null && !finalEndDate.isEmpty()) {
                paramsRest.addParam("finalEndDate", finalEndDate);
            }
            if (processVersion != null && !processVersion.isEmpty()) {
                paramsRest.addParam("processVersion", processVersion);
            }
            if (stateSequence != null && !stateSequence.isEmpty()) {
                paramsRest.addParam("stateSequence", stateSequence);
            }
            if (appDecisionSearch != null && !appDecisionSearch.isEmpty()) {
                paramsRest.addParam("appDecisionSearch", appDecisionSearch);
            }
            // Paging values are checked only for null, so 0 or a negative number is still sent;
            // page 2 and pageSize 20 become the strings 2 and 20 through String.valueOf.
            if (page != null) {
                paramsRest.addParam("page", String.valueOf(page));
            }
            if (pageSize != null) {
                paramsRest.addParam("pageSize", String.valueOf(pageSize));
            }
            // Each list element is added as its own parameter under the same name, in list order;
            // for fields [id, status], addParam runs twice with the name fields. A null or empty
            // list adds nothing.
            if(fields != null && fields.size() > 0) {
                for (String field : fields) {
                    paramsRest.addParam("fields", field);
                }
            }
            // Same pattern as fields; because elements are added in iteration order, the sequence
            // of sort entries in the list is kept.
            if(order != null && order.size() > 0){
                for (String orderField : order) {
                    paramsRest.addParam("order", orderField);
                }
            }
            if(expand != null && expand.size() > 0){
                for (String exp : expand) {
                    paramsRest.addParam("expand", exp);
                }
            }
            // Unlike the String filters, a Boolean false is still sent, as the string false; only
            // null leaves this parameter out.
            if(viewJustProcessWithApproval != null){
                paramsRest.addParam("viewJustProcessWithApproval", String.valueOf(viewJustProcessWithApproval));
            }
        }

        // The URL is fixed regardless of params, so the v2 task path is used even when no filter
        // was added.
        paramsRest.setUrlRest("/process-management/api/v2/tasks");

        return restClient;
    }

}
