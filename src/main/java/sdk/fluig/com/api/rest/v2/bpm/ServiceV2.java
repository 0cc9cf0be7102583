/*
 * Builds one configured RestClient for each process-management request (tasks, attachments,
 * possible assignees, task move, histories and user substitutes) without executing it. Every
 * method follows the same steps: it gets a client from RestClientUtils.getRestClientDefault using
 * the three constructor fields, casts the client's contract to RestParamsImpl, marks it as a
 * pattern API call that is not cacheable, adds query parameters only for the arguments that carry
 * a value, and finally sets the relative URL under /process-management/api/v2. Only moveTask
 * switches to POST and sends a JSON body and a header. The methods only read the shared fields, so
 * they can be called in any order.
 */
package sdk.fluig.com.api.rest.v2.bpm;

import com.google.gson.Gson;

import java.util.ArrayList;

import sdk.fluig.com.apireturns.pojos.bpm.BpmTaskRequest;
import sdk.fluig.com.apireturns.pojos.bpm.MoveRequestVO;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessAttachmentRequest;
import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.rest.ResponseConverterType;
import sdk.fluig.com.core.rest.RestClient;
import sdk.fluig.com.core.rest.RestClientUtils;
import sdk.fluig.com.core.rest.enums.MethodHttpType;
import sdk.fluig.com.core.rest.model.RestParamsImpl;

class ServiceV2 implements VersionServiceV2
{

  /**
   * Passed to every getRestClientDefault call. Unlike the other two fields it is protected and not
   * final, so a subclass in this package could change it, and clients created afterwards would use
   * the new value.
   */
  protected int sessionId;
  /**
   * Handed to every client this class creates. Each method still calls
   * setRequisitionCacheable(false) on the contract itself after the client is created.
   */
  private final CacheType cacheType;
  /**
   * Forwarded unchanged to every client. CallServiceV2.Builder builds it from either a callback or
   * a target class plus type adapters.
   */
  private final ResponseConverterType responseConverterType;

  ServiceV2(int sessionId, CacheType cacheType, ResponseConverterType responseConverterType)
  {
    this.sessionId = sessionId;
    this.cacheType = cacheType;
    this.responseConverterType = responseConverterType;
  }

	/**
   * Retorna uma lista de atribuições.
   *
   * @param request BpmTaskRequest
   *
   * @return RestClient request
   */
  @Override
  public RestClient getTasks(BpmTaskRequest request)
  {
    // Gets the client that this method configures and returns; the caller is responsible for
    // running it.
    RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
    // The cast depends on the default client's contract being a RestParamsImpl; any other contract
    // type would throw ClassCastException here. Each method below relies on the same cast.
    RestParamsImpl restParamsImpl = (RestParamsImpl) restClient.getRestContract();

    // Every method in this class sets both flags the same way. A new endpoint method should copy
    // these two lines so it behaves like its siblings.
    restParamsImpl.setPatternAPI(true);
    restParamsImpl.setRequisitionCacheable(false);

    // A null request is accepted here: no filter is added, and the client still gets the tasks
    // URL, so it asks for an unfiltered list.
    if (request != null)
    {
      String processInstanceId = request.getProcessInstanceId();
      String movementSequence = request.getMovementSequence();
      String transferSequence = request.getTransferSequence();
      String assignee = request.getAssignee();
      String status = request.getStatus();
      String slaStatus = request.getSlaStatus();
      String processId = request.getProcessId();
      String requester = request.getRequester();
      String assigneeName = request.getAssigneeName();
      String requesterName = request.getRequesterName();
      String manager = request.getManager();
      String initialDeadlineDate = request.getInitialDeadlineDate();
      String finalDeadlineDate = request.getFinalDeadlineDate();
      String initialStartDate = request.getInitialStartDate();
      String finalStartDate = request.getFinalStartDate();
      String initialAssignStartDate = request.getInitialAssignStartDate();
      String finalAssignStartDate = request.getFinalAssignStartDate();
      String finalAssignEndDate = request.getFinalAssignEndDate();
      String initialAssignEndDate = request.getInitialAssignEndDate();
      String initialWarningDate = request.getInitialWarningDate();
      String finalWarningDate = request.getFinalWarningDate();
      String initialEndDate = request.getInitialEndDate();
      String finalEndDate = request.getFinalEndDate();
      String processVersion = request.getProcessVersion();
      String stateSequence = request.getStateSequence();
      String appDecisionSearch = request.getAppDecisionSearch();
      Integer page = request.getPage();
      Integer pageSize = request.getPageSize();
      ArrayList<String> fields = request.getFields();
      ArrayList<String> order = request.getOrder();
      ArrayList<String> expand = request.getExpand();
      Boolean viewJustProcessWithApproval = request.getViewJustProcessWithApproval();

      // String filters share one rule: they are sent only when non-null and non-empty, so an empty
      // string behaves as if the filter were absent. For example, status "" adds nothing, while
      // status "open" adds status=open.
      if (processInstanceId != null && !processInstanceId.isEmpty())
      {
        restParamsImpl.addParam("processInstanceId", processInstanceId);
      }

      if (movementSequence != null && !movementSequence.isEmpty())
      {
        restParamsImpl.addParam("movementSequence", movementSequence);
      }

      if (transferSequence != null && !transferSequence.isEmpty())
      {
        restParamsImpl.addParam("transferSequence", transferSequence);
      }

      // A single assignee value is sent under two parameter names, assignee and replacedUserCode,
      // so one value feeds both server-side filters.
      if (assignee != null && !assignee.isEmpty())
      {
        restParamsImpl.addParam("assignee", assignee);
        restParamsImpl.addParam("replacedUserCode", assignee);
      }

      if (status != null && !status.isEmpty())
      {
        restParamsImpl.addParam("status", status);
      }

      if (slaStatus != null && !slaStatus.isEmpty())
      {
        restParamsImpl.addParam("slaStatus", slaStatus);
      }

      if (processId != null && !processId.isEmpty())
      {
        restParamsImpl.addParam("processId", processId);
      }

      if (requester != null && !requester.isEmpty())
      {
        restParamsImpl.addParam("requester", requester);
      }

      if (assigneeName != null && !assigneeName.isEmpty())
      {
        restParamsImpl.addParam("assigneeName", assigneeName);
      }

      if (requesterName != null && !requesterName.isEmpty())
      {
        restParamsImpl.addParam("requesterName", requesterName);
      }

      if (manager != null && !manager.isEmpty())
      {
        restParamsImpl.addParam("manager", manager);
      }

      if (initialDeadlineDate != null && !initialDeadlineDate.isEmpty())
      {
        restParamsImpl.addParam("initialDeadlineDate", initialDeadlineDate);
      }

      if (finalDeadlineDate != null && !finalDeadlineDate.isEmpty())
      {
        restParamsImpl.addParam("finalDeadlineDate", finalDeadlineDate);
      }

      if (initialStartDate != null && !initialStartDate.isEmpty())
      {
        restParamsImpl.addParam("initialStartDate", initialStartDate);
      }

      if (finalStartDate != null && !finalStartDate.isEmpty())
      {
        restParamsImpl.addParam("finalStartDate", finalStartDate);
      }

      if (initialAssignStartDate != null && !initialAssignStartDate.isEmpty())
      {
        restParamsImpl.addParam("initialAssignStartDate", initialAssignStartDate);
      }

      if (finalAssignStartDate != null && !finalAssignStartDate.isEmpty())
      {
        restParamsImpl.addParam("finalAssignStartDate", finalAssignStartDate);
      }

      if (initialAssignEndDate != null && !initialAssignEndDate.isEmpty())
      {
        restParamsImpl.addParam("initialAssignEndDate", initialAssignEndDate);
      }

      if (finalAssignEndDate != null && !finalAssignEndDate.isEmpty())
      {
        restParamsImpl.addParam("finalAssignEndDate", finalAssignEndDate);
      }

      if (initialWarningDate != null && !initialWarningDate.isEmpty())
      {
        restParamsImpl.addParam("initialWarningDate", initialWarningDate);
      }

      if (finalWarningDate != null && !finalWarningDate.isEmpty())
      {
        restParamsImpl.addParam("finalWarningDate", finalWarningDate);
      }

      if (initialEndDate != null && !initialEndDate.isEmpty())
      {
        restParamsImpl.addParam("initialEndDate", initialEndDate);
      }

      if (finalEndDate != null && !finalEndDate.isEmpty())
      {
        restParamsImpl.addParam("finalEndDate", finalEndDate);
      }

      if (processVersion != null && !processVersion.isEmpty())
      {
        restParamsImpl.addParam("processVersion", processVersion);
      }

      if (stateSequence != null && !stateSequence.isEmpty())
      {
        restParamsImpl.addParam("stateSequence", stateSequence);
      }

      if (appDecisionSearch != null && !appDecisionSearch.isEmpty())
      {
        restParamsImpl.addParam("appDecisionSearch", appDecisionSearch);
      }

      // Numeric values are checked only for null, so page 0 is still sent as "0". String.valueOf
      // turns an Integer 2 into "2".
      if (page != null)
      {
        restParamsImpl.addParam("page", String.valueOf(page));
      }

      if (pageSize != null)
      {
        restParamsImpl.addParam("pageSize", String.valueOf(pageSize));
      }

      // List parameters repeat the same name once per element. For example, fields ["a", "b"] adds
      // two fields entries, one for "a" and one for "b", in list order.
      if (fields != null && fields.size() > 0)
      {
        for (String item : fields)
        {
          restParamsImpl.addParam("fields", item);
        }
      }

      if (order != null && order.size() > 0)
      {
        for (String item : order)
        {
          restParamsImpl.addParam("order", item);
        }
      }

      if (expand != null && expand.size() > 0)
      {
        for (String item : expand)
        {
          restParamsImpl.addParam("expand", item);
        }
      }

      // A Boolean is sent as the text "true" or "false" through String.valueOf; a null value sends
      // nothing.
      if (viewJustProcessWithApproval != null)
      {
        restParamsImpl.addParam("viewJustProcessWithApproval", String.valueOf(viewJustProcessWithApproval));
      }

    }

    // The tasks path is fixed and has no path variables, so every filter above, the instance id
    // included, travels as a query parameter.
    restParamsImpl.setUrlRest("/process-management/api/v2/tasks");

    return restClient;
  }

  /**
   * Retorna uma lista de anexos.
   *
   * @param request ProcessAttachmentRequest
   *
   * @return RestClient request
   */
  @Override
  public RestClient getAttachments(ProcessAttachmentRequest request)
  {
    RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
    RestParamsImpl restParamsImpl = (RestParamsImpl) restClient.getRestContract();

    restParamsImpl.setPatternAPI(true);
    restParamsImpl.setRequisitionCacheable(false);

    // Unlike getTasks, this method has no null check, so a null request throws
    // NullPointerException on this first getter call. processInstanceId is never added as a query
    // parameter; it is used only in the path at the end.
    Integer processInstanceId = request.getProcessInstanceId();
    String user = request.getUser();
    String userName = request.getUserName();
    String published = request.getPublished();
    Boolean mainForm = request.getMainForm();
    String documentId = request.getDocumentId();
    String documentName = request.getDocumentName();
    String documentDescription = request.getDocumentDescription();
    String documentVersion = request.getDocumentVersion();
    Integer movementSequence = request.getMovementSequence();
    String attachmentSequence = request.getAttachmentSequence();
    String initialAttachmentDate = request.getInitialAttachmentDate();
    String finalAttachmentDate = request.getFinalAttachmentDate();
    String latestVersionsOnly = request.getLatestVersionsOnly();
    Integer page = request.getPage();
    Integer pageSize = request.getPageSize();
    ArrayList<String> expand = request.getExpand();
    ArrayList<String> order = request.getOrder();
    ArrayList<String> fields = request.getFields();

    // Same rule as in getTasks: string filters are added only when they are non-null and
    // non-empty.
    if (user != null && !user.isEmpty())
    {
      restParamsImpl.addParam("user", user);
    }

    if (userName != null && !userName.isEmpty())
    {
      restParamsImpl.addParam("userName", userName);
    }

    if (published != null && !published.isEmpty())
    {
      restParamsImpl.addParam("published", published);
    }

    // mainForm is a Boolean, so it is checked only for null and then sent as "true" or "false".
    if (mainForm != null)
    {
      restParamsImpl.addParam("mainForm", String.valueOf(mainForm));
    }

    if (documentId != null && !documentId.isEmpty())
    {
      restParamsImpl.addParam("documentId", documentId);
    }

    if (documentName != null && !documentName.isEmpty())
    {
      restParamsImpl.addParam("documentName", documentName);
    }

    if (documentDescription != null && !documentDescription.isEmpty())
    {
      restParamsImpl.addParam("documentDescription", documentDescription);
    }

    if (documentVersion != null && !documentVersion.isEmpty())
    {
      restParamsImpl.addParam("documentVersion", documentVersion);
    }

    // Here movementSequence is an Integer, checked only for null, whereas getTasks receives it as
    // a String and also skips an empty value.
    if (movementSequence != null)
    {
      restParamsImpl.addParam("movementSequence", String.valueOf(movementSequence));
    }

    if (attachmentSequence != null && !attachmentSequence.isEmpty())
    {
      restParamsImpl.addParam("attachmentSequence", attachmentSequence);
    }

    if (initialAttachmentDate != null && !initialAttachmentDate.isEmpty())
    {
      restParamsImpl.addParam("initialAttachmentDate", initialAttachmentDate);
    }

    if (finalAttachmentDate != null && !finalAttachmentDate.isEmpty())
    {
      restParamsImpl.addParam("finalAttachmentDate", finalAttachmentDate);
    }

    // latestVersionsOnly arrives as a String rather than a Boolean, so the text is forwarded
    // exactly as the caller gave it.
    if (latestVersionsOnly != null && !latestVersionsOnly.isEmpty())
    {
      restParamsImpl.addParam("latestVersionsOnly", latestVersionsOnly);
    }

    if (page != null)
    {
      restParamsImpl.addParam("page", String.valueOf(page));
    }

    if (pageSize != null)
    {
      restParamsImpl.addParam("pageSize", String.valueOf(pageSize));
    }

    // The list parameters are added in the order order, expand, fields; each element becomes a
    // separate parameter with the same name.
    if (order != null && order.size() > 0)
    {
      for (String item : order)
      {
        restParamsImpl.addParam("order", item);
      }
    }

    if (expand != null && expand.size() > 0)
    {
      for (String item : expand)
      {
        restParamsImpl.addParam("expand", item);
      }
    }

    if (fields != null && fields.size() > 0)
    {
      for (String item : fields)
      {
        restParamsImpl.addParam("fields", item);
      }
    }

    // The instance id is concatenated into the path. An id of 42 gives
    // "/process-management/api/v2/requests/42/attachments", while a null id produces the literal
    // segment "null".
    restParamsImpl.setUrlRest("/process-management/api/v2/requests/" + processInstanceId + "/attachments");

    return restClient;
  }

  /**
   * Retorna uma lista de possíveis responsáveis do processo.
   *
   * @return RestClient request
   */
  @Override
  public RestClient getPossibleAssignees(Integer processInstanceId,
          Integer movementSequence,
          String assignee,
          Integer targetState,
          Integer subProcessTargetState,
          String pattern,
          Integer page,
          Integer pageSize,
          ArrayList<String> order)
  {
    RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
    RestParamsImpl restParamsImpl = (RestParamsImpl) restClient.getRestContract();

    restParamsImpl.setPatternAPI(true);
    restParamsImpl.setRequisitionCacheable(false);

    // The URL is built first but is applied to the contract only at the end, after all parameters.
    // A null processInstanceId makes the segment "null".
    String url = "/process-management/api/v2/requests/" + processInstanceId + "/possible-assignees";

    if (movementSequence != null)
    {
      restParamsImpl.addParam("movementSequence", String.valueOf(movementSequence));
    }

    // assignee skips both null and empty values, as the getTasks string filters do.
    if (assignee != null && !assignee.isEmpty())
    {
      restParamsImpl.addParam("assignee", assignee);
    }

    if (targetState != null)
    {
      restParamsImpl.addParam("targetState", String.valueOf(targetState));
    }

    if (subProcessTargetState != null)
    {
      restParamsImpl.addParam("subProcessTargetState", String.valueOf(subProcessTargetState));
    }

    // pattern is checked only for null, so an empty string is still sent as an empty pattern
    // parameter, unlike assignee above.
    if (pattern != null)
    {
      restParamsImpl.addParam("pattern", pattern);
    }

    if (page != null)
    {
      restParamsImpl.addParam("page", String.valueOf(page));
    }

    if (pageSize != null)
    {
      restParamsImpl.addParam("pageSize", String.valueOf(pageSize));
    }

    // Each order entry is added as its own "order" parameter, in list order.
    if (order != null && order.size() > 0)
    {
      for (String item : order)
      {
        restParamsImpl.addParam("order", item);
      }
    }

    restParamsImpl.setUrlRest(url);

    return restClient;
  }

  /**
   * Movimenta uma tarefa através da API.
   *
   * @param platformType sent as the "device" header when not empty
   *
   * @return RestClient request
   */
  @Override
  public RestClient moveTask(Integer processInstanceId,
          MoveRequestVO request,
          String platformType)
  {
    RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
    // A new Gson instance with default settings is used to serialize the move request into the
    // body.
    Gson gson = new Gson();
    RestParamsImpl restParamsImpl = (RestParamsImpl) restClient.getRestContract();

    restParamsImpl.setPatternAPI(true);
    restParamsImpl.setRequisitionCacheable(false);
    // This is the only method here that changes the HTTP method. The other methods never call
    // setMethodHttpType and rely on the default client's method.
    restParamsImpl.setMethodHttpType(MethodHttpType.POST);

    // The move target is chosen by the instance id in the path. For example, 7 gives
    // "/process-management/api/v2/requests/7/move".
    String url = "/process-management/api/v2/requests/" + processInstanceId + "/move";

    // The whole MoveRequestVO is sent as JSON bytes from String.getBytes(), which uses the
    // platform default charset. Gson writes a null request as the text null, so a body is always
    // set.
    restParamsImpl.setBinaryBodyParam(gson.toJson(request).getBytes());

    // The device header is added only for a non-null, non-empty platformType; otherwise no device
    // header is sent.
    if (platformType != null && !platformType.isEmpty())
    {
      restParamsImpl.addHeader("device", platformType);
    }

    restParamsImpl.setUrlRest(url);

    return restClient;
  }

  /**
   * Recupera os históricos.
   *
   * @return RestClient request
   */
  @Override
  public RestClient getHistories(Integer processInstanceId,
          Integer movementSequence,
          String types,
          Integer page,
          Integer pageSize,
          ArrayList<String> order)
  {
    RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
    RestParamsImpl restParamsImpl = (RestParamsImpl) restClient.getRestContract();

    restParamsImpl.setPatternAPI(true);
    restParamsImpl.setRequisitionCacheable(false);

    // The histories path takes the instance id, so a null id yields "requests/null/histories".
    String url = "/process-management/api/v2/requests/" + processInstanceId + "/histories";

    if (movementSequence != null)
    {
      restParamsImpl.addParam("movementSequence", String.valueOf(movementSequence));
    }

    // types is a single string sent as it is, and it is skipped when it is null or empty. Any list
    // inside it is left to the caller to format.
    if (types != null && !types.isEmpty())
    {
      restParamsImpl.addParam("types", types);
    }

    if (page != null)
    {
      restParamsImpl.addParam("page", String.valueOf(page));
    }

    if (pageSize != null)
    {
      restParamsImpl.addParam("pageSize", String.valueOf(pageSize));
    }

    // order values repeat the "order" parameter name, one entry per element.
    if (order != null && order.size() > 0)
    {
      for (String item : order)
      {
        restParamsImpl.addParam("order", item);
      }
    }

    restParamsImpl.setUrlRest(url);

    return restClient;
  }

  /**
   * Retorna quais são os substitutos para determinado usuário.
   *
   * @return RestClient request
   */
  @Override
  public RestClient getSubstitutes(String userCode, String replacedByUserCode,
          Integer page,
          Integer pageSize,
          ArrayList<String> order,
          ArrayList<String> expand,
          ArrayList<String> fields)
  {
    RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
    RestParamsImpl restParamsImpl = (RestParamsImpl) restClient.getRestContract();

    restParamsImpl.setPatternAPI(true);
    restParamsImpl.setRequisitionCacheable(false);

    // userCode and replacedByUserCode are checked only for null, so empty strings are still sent
    // as empty parameters.
    if (userCode != null)
    {
      restParamsImpl.addParam("userCode", userCode);
    }

    if (replacedByUserCode != null)
    {
      restParamsImpl.addParam("replacedByUserCode", replacedByUserCode);
    }

    if (page != null)
    {
      restParamsImpl.addParam("page", String.valueOf(page));
    }

    if (pageSize != null)
    {
      restParamsImpl.addParam("pageSize", String.valueOf(pageSize));
    }

    // The list parameters are added in the order order, expand, fields, each element as a separate
    // parameter with the same name.
    if (order != null && order.size() > 0)
    {
      for (String item : order)
      {
        restParamsImpl.addParam("order", item);
      }
    }

    if (expand != null && expand.size() > 0)
    {
      for (String item : expand)
      {
        restParamsImpl.addParam("expand", item);
      }
    }

    if (fields != null && fields.size() > 0)
    {
      for (String item : fields)
      {
        restParamsImpl.addParam("fields", item);
      }
    }

    // The substitutes path is fixed, so both user filters travel only as query parameters. With no
    // arguments set, the request carries no parameters at all.
    restParamsImpl.setUrlRest("/process-management/api/v2/user-replacements");

    return restClient;
  }

}
