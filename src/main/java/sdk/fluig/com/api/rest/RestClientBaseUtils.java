package sdk.fluig.com.api.rest;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Helpers of CallService.
 */
class RestClientBaseUtils {

    /**
     * Service used while the SDK has no API configuration: every call returns null, as the default
     * services of CallServiceV2 and CallUsePolicyService do.
     */
    static VersionService getVersionServiceDefault() {
        return (VersionService) Proxy.newProxyInstance(VersionService.class.getClassLoader(),
                new Class<?>[]{VersionService.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // equals, hashCode and toString keep their Object behaviour.
                        return method.getDeclaringClass() == Object.class ? method.invoke(this, args) : null;
                    }
                });
    }
}
