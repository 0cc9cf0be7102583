/*
 * Opens a connection to the address, reads its status code and closes it in every case.
 */
package sdk.fluig.com.core.utils.connection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Default {@link ConnectionAction}: a GET over {@link HttpURLConnection}.
 */
public class ConnectionImpl implements ConnectionAction {

    /**
     * Set for connecting and for reading separately.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    @Override
    public int connect(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // getResponseCode sends the request, a GET by default.
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
