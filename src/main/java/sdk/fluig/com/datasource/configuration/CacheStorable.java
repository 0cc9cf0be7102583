package sdk.fluig.com.datasource.configuration;

/**
 * Store of response bodies by REST path and query parameters.
 */
public interface CacheStorable {

    /**
     * @return the stored bytes, or null when nothing is stored for the path
     */
    byte[] getCache(String url) throws Exception;

    void saveCache(String url, byte[] bytes) throws Exception;
}
