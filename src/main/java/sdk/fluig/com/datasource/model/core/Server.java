package sdk.fluig.com.datasource.model.core;

/**
 * Server of a stored session: its base URL (host without scheme), the connection URL and the
 * version it reported.
 */
public class Server {

    private final int id;
    private final String urlBase;
    private final String url;
    private String version;

    public Server(int id, String urlBase, String url, String version) {
        this.id = id;
        this.urlBase = urlBase;
        this.url = url;
        this.version = version;
    }

    /**
     * The id comes as text, so callers can join it with other keys.
     */
    public String getId() {
        return String.valueOf(id);
    }

    public String getUrlBase() {
        return urlBase;
    }

    /**
     * Connection URL, with scheme and port.
     */
    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
