package sdk.fluig.com.core.rest.model;

import java.nio.charset.StandardCharsets;

import sdk.fluig.com.core.enums.CacheStatus;

/**
 * Body of a response and where it came from.
 */
public class RequestCacheTypeReturn {

    private final byte[] bytesReturn;
    private final CacheStatus cacheStatus;

    public RequestCacheTypeReturn(byte[] bytesReturn, CacheStatus cacheStatus) {
        this.bytesReturn = bytesReturn;
        this.cacheStatus = cacheStatus;
    }

    public byte[] getBytesReturn() {
        return bytesReturn;
    }

    public CacheStatus getCacheStatus() {
        return cacheStatus;
    }

    /**
     * @return the body decoded as UTF-8, or null when there is no body
     */
    public String getJsonReturnConverted() {
        return bytesReturn == null ? null : new String(bytesReturn, StandardCharsets.UTF_8);
    }
}
