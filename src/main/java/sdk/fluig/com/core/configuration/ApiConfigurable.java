package sdk.fluig.com.core.configuration;

import sdk.fluig.com.core.authentication.Authenticable;
import sdk.fluig.com.core.cache.Cacheable;

/**
 * Configuration of the API of one session: server address and version, credentials and cache.
 */
public interface ApiConfigurable {

    String getUrlConnection();

    void setUrlConnection(String urlConnection);

    String getVersionServer();

    void setVersionServer(String versionServer);

    Authenticable getAuthenticable();

    void setAuthenticable(Authenticable authenticable);

    Cacheable getCacheable();

    void setCacheable(Cacheable cacheable);
}
