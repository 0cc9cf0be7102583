package sdk.fluig.com.api.rest.v2.bpm;

import com.google.gson.JsonDeserializer;

import java.util.ArrayList;
import java.util.HashMap;

import sdk.fluig.com.apireturns.pojos.bpm.BpmTaskRequest;
import sdk.fluig.com.apireturns.pojos.bpm.MoveRequestVO;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessAttachmentRequest;
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.logging.LogSDK;
import sdk.fluig.com.core.rest.CallBackRequisition;
import sdk.fluig.com.core.rest.RequestExecutor;
import sdk.fluig.com.core.rest.ResponseConverterType;
import sdk.fluig.com.core.rest.RestClient;

/**
 * Each call is passed straight through to versionRelease; the RestClient it builds is returned as
 * a RequestExecutor, or null when the default service is in use.
 */
public class CallServiceV2
{

  private VersionServiceV2 versionRelease;
  private CacheType cacheType;
  private CallBackRequisition callBackRequisition;
  private Class<?> objectClass = null;
  private HashMap<Class, JsonDeserializer> typeAdapters = null;

  CallServiceV2()
  {
  }

  /**
   * Created only by the Builder, which has already used the same settings to create the service.
   */
  CallServiceV2(VersionServiceV2 service, CacheType cacheType, CallBackRequisition callBackRequisition, Class<?> objectClass, HashMap<Class, JsonDeserializer> typeAdapters)
  {
    this.versionRelease = service;
    this.cacheType = cacheType;
    this.callBackRequisition = callBackRequisition;
    this.objectClass = objectClass;
    this.typeAdapters = typeAdapters;
  }

	/**
   * Retorna uma lista de atribuições.
   *
   * @param request BpmTaskRequest
   *
   * @return RequestExecutor request
   */
  public RequestExecutor getTasks(BpmTaskRequest request)
  {
    return versionRelease.getTasks(request);
  }

  /**
   * Retorna uma lista de anexos.
   *
   * @param request ProcessAttachmentRequest
   *
   * @return RequestExecutor request
   */
  public RequestExecutor getAttachments(ProcessAttachmentRequest request)
  {
    return versionRelease.getAttachments(request);
  }

  /**
   * Retorna uma lista de possíveis responsáveis do processo.
   *
   * @return RequestExecutor request
   */
  public RequestExecutor getPossibleAssignees(Integer processInstanceId,
          Integer movementSequence,
          String assignee,
          Integer targetState,
          Integer subProcessTargetState,
          String pattern,
          Integer page,
          Integer pageSize,
          ArrayList<String> order)
  {
    return versionRelease.getPossibleAssignees(processInstanceId, movementSequence, assignee, targetState, subProcessTargetState, pattern, page, pageSize, order);
  }

  /**
   * Movimenta uma tarefa através da API.
   *
   * @param platformType sent as the "device" header when not empty
   *
   * @return RequestExecutor request
   */
  public RequestExecutor moveTask(Integer processInstanceId,
          MoveRequestVO request,
          String platformType)
  {
    return versionRelease.moveTask(processInstanceId, request, platformType);
  }

  /**
   * Recupera os históricos.
   *
   * @return RequestExecutor request
   */
  public RequestExecutor getHistories(Integer processInstanceId,
          Integer movementSequence,
          String types,
          Integer page,
          Integer pageSize,
          ArrayList<String> order)
  {
    return versionRelease.getHistories(processInstanceId, movementSequence, types, page, pageSize, order);
  }

  /**
   * Retorna quais são os substitutos para determinado usuário.
   *
   * @return RequestExecutor request
   */
  public RequestExecutor getSubstitutes(String userCode, String replacedByUserCode,
          Integer page,
          Integer pageSize,
          ArrayList<String> order,
          ArrayList<String> expand,
          ArrayList<String> fields)
  {
    return versionRelease.getSubstitutes(userCode, replacedByUserCode, page, pageSize, order, expand, fields);
  }

	/**
   * Builder implementation for process management API
   */
  public static class Builder
  {

    /**
     * sessionId 0 and CACHE_NO apply when the setters are not called.
     */
    private int sessionId = 0;
    private VersionServiceV2 versionRelease = null;
    private CacheType cacheType = CacheType.CACHE_NO;
    private CallBackRequisition callBackRequisition;
    private Class<?> objectClass = null;
    private HashMap<Class, JsonDeserializer> typeAdapters = null;

		/**
     * Creates a builder that converts responses to the given class using the given type adapters.
     */
    public Builder(Class<?> objectClass, HashMap<Class, JsonDeserializer> typeAdapters)
    {
      this.callBackRequisition = null;
      this.objectClass = objectClass;
      this.typeAdapters = typeAdapters;
    }

		/**
     * Creates a builder that delivers responses through a callback.
     *
     * @param callBackRequisition callback for the requisition result.
     */
    public Builder(CallBackRequisition callBackRequisition)
    {
      this.objectClass = null;
      this.typeAdapters = null;
      this.callBackRequisition = callBackRequisition;
    }

		/**
     * Set the session ID.
     *
     * @param sessionId Session ID
     *
     * @return Builder
     */
    public Builder setSessionId(int sessionId)
    {
      this.sessionId = sessionId;
      return this;
    }

		/**
     * Set cache type
     *
     * @param cacheType defaults to <code>CacheType.CACHE_NO</code>
     */
    public Builder setCacheType(CacheType cacheType)
    {
      this.cacheType = cacheType;
      return this;
    }

		/**
     * Set the service implementation used for the calls.
     *
     * @param versionRelease service implementation
     *
     * @return Builder
     */
    Builder setVersionRelease(VersionServiceV2 versionRelease)
    {
      this.versionRelease = versionRelease;
      return this;
    }

		/**
     * Builds the CallServiceV2 instance.
     */
    public CallServiceV2 build()
    {
      // Without API configuration the error is only logged and nothing is thrown; unless
      // setVersionRelease supplied a service, the default service is used, and all of its calls
      // return null.
      if (!SDKGlobalConfiguration.isApiConfigurableAvailable())
      {
        LogSDK.e(WelreliaException.WelreliaErrorType.API_CONFIGURATION_NOT_INFORMED.toString());

        if (this.versionRelease == null)
        {
          this.versionRelease = CallServiceV2.getVersionServiceDefault();
        }
      }
      // Reached with a null service only when API configuration is available and no service was
      // set; a ServiceV2 is then built from the current sessionId, cacheType and converter
      // settings. The chosen service is stored in the builder field, so a second build() reuses
      // that same service and later setter calls no longer affect it.
      if (versionRelease == null)
      {
        versionRelease = this.getVersionRelease();
      }

      return new CallServiceV2(versionRelease, cacheType, callBackRequisition, objectClass, typeAdapters);
    }

		/**
     * Creates the service implementation from the builder's settings.
     *
     * @see #getVersionRelease(int, CacheType, CallBackRequisition, Class, HashMap)
     */
    VersionServiceV2 getVersionRelease()
    {
      return this.getVersionRelease(sessionId, cacheType, callBackRequisition, objectClass, typeAdapters);
    }

		/**
     * Creates the service implementation.
     *
     * @param sessionId
     * @param cacheType
     */
    VersionServiceV2 getVersionRelease(int sessionId, CacheType cacheType, CallBackRequisition callBackRequisition, Class<?> objectClass, HashMap<Class, JsonDeserializer> typeAdapters)
    {
      ResponseConverterType responseConverterType = new ResponseConverterType(callBackRequisition, objectClass, typeAdapters);
      return new ServiceV2(sessionId, cacheType, responseConverterType);
    }
  }

  /**
   * Default service instance whose calls all return null.
   *
   * @return VersionServiceV2
   */
  static VersionServiceV2 getVersionServiceDefault()
  {

    return new VersionServiceV2()
    {

      @Override
      public RestClient getAttachments(ProcessAttachmentRequest request) {
        return null;
      }

      @Override
      public RestClient getHistories(Integer processInstanceId, Integer movementSequence, String types, Integer page, Integer pageSize, ArrayList<String> order) {
        return null;
      }

      @Override
      public RestClient getPossibleAssignees(Integer processInstanceId, Integer movementSequence, String assignee, Integer targetState, Integer subProcessTargetState, String pattern, Integer page, Integer pageSize, ArrayList<String> order) {
        return null;
      }

      @Override
      public RestClient getSubstitutes(String userCode, String replacedByUserCode, Integer page, Integer pageSize, ArrayList<String> order, ArrayList<String> expand, ArrayList<String> fields) {
        return null;
      }

      @Override
      public RestClient getTasks(BpmTaskRequest request) {
        return null;
      }

      @Override
      public RestClient moveTask(Integer processInstanceId, MoveRequestVO request, String platformType) {
        return null;
      }

    };

  }

}
