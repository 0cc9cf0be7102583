package sdk.fluig.com.core.cache;

import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.rest.model.RequestCacheTypeReturn;

/**
 * Cache of response bodies, keyed by the REST path of the request with its query parameters.
 */
public interface Cacheable {

    RequestCacheTypeReturn getCache(String url, CacheType cacheType) throws Exception;

    void saveCache(String url, byte[] bytes) throws Exception;
}
