package sdk.fluig.com.core.cache;

import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.model.RequestCacheTypeReturn;
import sdk.fluig.com.datasource.configuration.CacheStorable;

/**
 * Cache of response bodies kept in the SDK's store.
 */
public class CacheDataBase implements Cacheable {

    private final CacheStorable cacheStorable;

    public CacheDataBase(CacheStorable cacheStorable) {
        this.cacheStorable = cacheStorable;
    }

    /**
     * RestClientImpl asks for this only with a cache type other than CACHE_NO, which the SDK does
     * not have yet. The bytes are those a request saved, hence CACHE_UPDATED.
     *
     * @throws WelreliaException INFORMATION_NOT_AVAILABLE when nothing is cached for the path
     */
    @Override
    public RequestCacheTypeReturn getCache(String url, CacheType cacheType) throws Exception {
        byte[] bytes = cacheStorable.getCache(url);
        if (bytes == null) {
            throw new WelreliaException(url, WelreliaException.WelreliaErrorType.INFORMATION_NOT_AVAILABLE);
        }
        return new RequestCacheTypeReturn(bytes, CacheStatus.CACHE_UPDATED);
    }

    @Override
    public void saveCache(String url, byte[] bytes) throws Exception {
        cacheStorable.saveCache(url, bytes);
    }
}
