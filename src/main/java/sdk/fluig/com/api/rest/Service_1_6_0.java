package sdk.fluig.com.api.rest;

import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.rest.ResponseConverterType;

/**
 * Service for servers 1.6.0 to 1.6.4. These answer every call the way ServiceBase sends it, so
 * nothing is overridden; Service_1_6_5 builds on it.
 */
class Service_1_6_0 extends ServiceBase {
    public Service_1_6_0(int idSession, CacheType cacheType, ResponseConverterType responseConverterType) {
        super(idSession, cacheType, responseConverterType);
    }
}
