package sdk.fluig.com.core.enums;

/**
 * Where the result of a request came from, given to the success callback.
 */
public enum CacheStatus {
    CACHE_NOT_USED,
    CACHE_UPDATED
}
