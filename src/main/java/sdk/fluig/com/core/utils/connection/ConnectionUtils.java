package sdk.fluig.com.core.utils.connection;

import android.os.Handler;
import android.os.Looper;

import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Tests whether a server address answers. Used by the manual access before it asks the server
 * for its version.
 */
public class ConnectionUtils {

    private final ConnectionAction mConnectionAction;

    public ConnectionUtils(ConnectionAction connectionAction) {
        mConnectionAction = connectionAction;
    }

    /**
     * Connects on a background thread. Any HTTP answer counts as reachable, since the version
     * request that follows tells whether it is a server of ours; no answer, or a malformed
     * address, fails. The callback runs on the main thread.
     */
    public void testConnectionHttp(final String url, final CallBackConnection callBackConnection) {
        final Handler handler = new Handler(Looper.getMainLooper());

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mConnectionAction.connect(url);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBackConnection.onTestConnectionSuccess(url);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBackConnection.onTestConnectionFail(
                                    new WelreliaException("No answer from " + url + ": " + e, e));
                        }
                    });
                }
            }
        }).start();
    }
}
