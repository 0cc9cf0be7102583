/*
 * Contract of one executable request built from RestParams. RestClientUtils creates RestClientImpl
 * instances and edits their params through getRestContract before execution.
 */
package sdk.fluig.com.core.rest;

import com.google.gson.JsonDeserializer;

import java.net.HttpURLConnection;
import java.util.HashMap;

import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.model.RequestCacheTypeReturn;
import sdk.fluig.com.core.rest.model.RestParams;

/**
 * A request described by its RestParams, ready to be executed.
 */
public interface RestClient extends RequestExecutor {

    /**
     * The callback's class type and type adapters decide how the response is parsed.
     */
    void executeWithCallBack(CallBackRequisition callBackRequisition);

    RequestCacheTypeReturn execute() throws WelreliaException;

    RestParams getRestContract();

    HttpURLConnection signRequest(HttpURLConnection urlConnection) throws WelreliaException;

    /**
     * Takes the target class and deserializers from the callback.
     */
    Object parseResponseToJson(RequestCacheTypeReturn response, CallBackRequisition callBackRequisition) throws Exception;

    Object parseResponseToJson(RequestCacheTypeReturn response, Class<?> classToParse, HashMap<Class, JsonDeserializer> typeAdapter) throws Exception;

    void cancelRequest();
}
