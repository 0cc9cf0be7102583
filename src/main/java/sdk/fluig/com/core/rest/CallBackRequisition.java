package sdk.fluig.com.core.rest;

import com.google.gson.JsonDeserializer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Receives the result of a request. The class given to the constructor is the one the response is
 * parsed into (for a JSON array, the class of its elements).
 */
public abstract class CallBackRequisition<T> {

    private final Class<?> classType;

    /**
     * Takes the result class from the type argument of the subclass, e.g.
     * new CallBackRequisition&lt;CompaniesCountReturn&gt;() {...} parses into CompaniesCountReturn.
     * A parameterized argument gives its raw class; a type variable gives null (JSON text).
     */
    public CallBackRequisition() {
        this.classType = getTypeArgument(getClass());
    }

    public CallBackRequisition(Class<?> classType) {
        this.classType = classType;
    }

    public abstract void onRequisitionSuccess(T result, CacheStatus cacheStatus);

    public abstract void onRequisitionFail(WelreliaException welreliaException);

    public Class<?> getClassType() {
        return classType;
    }

    /**
     * No deserializers of its own: JsonParser's defaults apply.
     */
    public HashMap<Class, JsonDeserializer> getTypeAdapters() {
        return null;
    }

    private static Class<?> getTypeArgument(Class<?> clazz) {
        for (Class<?> current = clazz; current != null && current != CallBackRequisition.class; current = current.getSuperclass()) {
            Type superType = current.getGenericSuperclass();
            if (superType instanceof ParameterizedType && ((ParameterizedType) superType).getRawType() == CallBackRequisition.class) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (argument instanceof ParameterizedType) {
                    argument = ((ParameterizedType) argument).getRawType();
                }
                return argument instanceof Class ? (Class<?>) argument : null;
            }
        }
        return null;
    }
}
