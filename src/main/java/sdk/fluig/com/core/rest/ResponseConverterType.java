/*
 * Bundles what a REST response needs for conversion: a callback, a target class and Gson
 * deserializers keyed by class. RestClientImpl reads these three values when it parses a
 * synchronous result.
 */
package sdk.fluig.com.core.rest;

import com.google.gson.JsonDeserializer;

import java.util.HashMap;

public class ResponseConverterType
{
    /**
     * When non-null, the synchronous path parses through this callback's class type and adapters,
     * and the objectClass and typeAdapters fields are not read.
     */
    private CallBackRequisition callBackRequisition;
    private Class<?> objectClass;
    /**
     * Passed to the JSON parser together with the target class.
     */
    private HashMap<Class, JsonDeserializer> typeAdapters;

    public ResponseConverterType(CallBackRequisition callBackRequisition, Class<?> objectClass, HashMap<Class, JsonDeserializer> typeAdapters)
    {
        this.callBackRequisition = callBackRequisition;
        this.objectClass = objectClass;
        this.typeAdapters = typeAdapters;
    }

    public CallBackRequisition getCallBackRequisition()
    {
        return callBackRequisition;
    }

    public void setCallBackRequisition(CallBackRequisition callBackRequisition)
    {
        this.callBackRequisition = callBackRequisition;
    }

    public Class<?> getObjectClass()
    {
        return objectClass;
    }

    public void setObjectClass(Class<?> objectClass)
    {
        this.objectClass = objectClass;
    }

    public HashMap<Class, JsonDeserializer> getTypeAdapters()
    {
        return typeAdapters;
    }

    public void setTypeAdapters(HashMap<Class, JsonDeserializer> typeAdapters)
    {
        this.typeAdapters = typeAdapters;
    }
}
