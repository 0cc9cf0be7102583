package sdk.fluig.com.core.utils.connection;

import java.io.IOException;

/**
 * How {@link ConnectionUtils} reaches an address.
 */
public interface ConnectionAction {

    /**
     * Sends one request to the address and waits for its answer. Runs off the main thread.
     *
     * @return the HTTP status code of the answer
     * @throws IOException when the address is malformed or nothing answers in time
     */
    int connect(String url) throws IOException;
}
