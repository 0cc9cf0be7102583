/*
 * Thin wrappers over android.util.Log that fix the tag to CoreConstants.TAG_LOG, so callers pass
 * only the message and, for errors, an optional throwable whose stack trace Log appends.
 */
package sdk.fluig.com.core.logging;

import android.util.Log;

import sdk.fluig.com.core.utils.CoreConstants;

/**
 * Logs of the SDK, all under the tag CoreConstants.TAG_LOG.
 */
public class LogSDK {

    public static void d(String message) {
        Log.d(CoreConstants.TAG_LOG, message);
    }

    public static void i(String message) {
        Log.i(CoreConstants.TAG_LOG, message);
    }

    public static void e(String message) {
        Log.e(CoreConstants.TAG_LOG, message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(CoreConstants.TAG_LOG, message, throwable);
    }
}
