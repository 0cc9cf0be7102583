/*
 * Holds the session id and cache type for service classes, with session 0 and CACHE_NO as
 * defaults. Every constructor ends by calling initConfiguration.
 */
package sdk.fluig.com.api.rest;

import sdk.fluig.com.core.enums.CacheType;

public class CallServiceBase {
    protected int sessionId = 0;
    protected CacheType cacheType = CacheType.CACHE_NO;

    public CallServiceBase() {
        initConfiguration();
    }

    public CallServiceBase(int sessionId) {
        this.sessionId = sessionId;
        initConfiguration();
    }

    public CallServiceBase(int sessionId, CacheType cacheType) {
        this.sessionId = sessionId;
        this.cacheType = cacheType;
        initConfiguration();
    }

    public CallServiceBase(CacheType cacheType) {
        // Session 0 as in this(); cacheType is assigned before initConfiguration runs.
        this(0, cacheType);
    }

    /**
     * An empty hook. An override runs during this constructor, before the subclass's own field
     * initializers.
     */
    protected void initConfiguration() {

    }
}
