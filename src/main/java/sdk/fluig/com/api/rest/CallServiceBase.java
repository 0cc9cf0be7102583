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
        // this() runs initConfiguration before cacheType is assigned, so an override sees CACHE_NO
        // here.
        this();
        this.cacheType = cacheType;
    }

    /**
     * Hook for subclasses. It runs from the superclass constructor, before subclass field
     * initializers.
     */
    protected void initConfiguration() {

    }
}
