/*
 * Plain mutable holder behind ApiConfigurable: each setter stores its value as given and the
 * matching getter returns it, with no checks, copies or defaults, so any value never set reads as
 * null.
 */
package sdk.fluig.com.core.configuration;

import sdk.fluig.com.core.authentication.Authenticable;
import sdk.fluig.com.core.cache.Cacheable;

/**
 * Default ApiConfigurable, a plain holder of its values.
 */
class ConfigurationApi implements ApiConfigurable {

    private String urlConnection;
    /**
     * Kept as text and not parsed here.
     */
    private String versionServer;
    private Authenticable authenticable;
    /**
     * Cache the session's requests use for response bodies; null when none was set.
     */
    private Cacheable cacheable;

    @Override
    public String getUrlConnection() {
        return urlConnection;
    }

    @Override
    public void setUrlConnection(String urlConnection) {
        this.urlConnection = urlConnection;
    }

    @Override
    public String getVersionServer() {
        return versionServer;
    }

    @Override
    public void setVersionServer(String versionServer) {
        this.versionServer = versionServer;
    }

    @Override
    public Authenticable getAuthenticable() {
        return authenticable;
    }

    @Override
    public void setAuthenticable(Authenticable authenticable) {
        this.authenticable = authenticable;
    }

    @Override
    public Cacheable getCacheable() {
        return cacheable;
    }

    @Override
    public void setCacheable(Cacheable cacheable) {
        this.cacheable = cacheable;
    }
}
