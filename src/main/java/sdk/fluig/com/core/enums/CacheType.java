package sdk.fluig.com.core.enums;

/**
 * How a request may use the cache.
 */
public enum CacheType {
    CACHE_NO
}
