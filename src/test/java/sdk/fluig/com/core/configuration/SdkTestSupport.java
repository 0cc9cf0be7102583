package sdk.fluig.com.core.configuration;

import android.content.Context;
import android.os.Looper;

import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import keystore.AndroidKeyStoreStandIn;
import sdk.fluig.com.bll.core.Injection;
import sdk.fluig.com.bll.core.login.base.contract.AuthenticationContract;
import sdk.fluig.com.bll.core.login.base.service.AuthenticationService;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.utils.CoreConstants;
import stubserver.StubServer;

/**
 * Test helper: starts the SDK as a new process of the app would, and signs in through the SDK's
 * login service against the stub server.
 */
public class SdkTestSupport {

    /**
     * Forgets what the SDK keeps in the process (Robolectric keeps statics between tests) and
     * starts it again as FluigSdkApplication does.
     */
    public static void restart(Context context) {
        AndroidKeyStoreStandIn.install();
        DataConfiguration.dataManager = null;
        SDKGlobalConfiguration.setApiConfigurable(null);
        ConfigurationUtils.initConfiguration(context, null);
    }

    /**
     * Starts the SDK afresh and signs in to the stub's company "acme" as the login service of the
     * login screens does.
     */
    public static void login(Context context, StubServer stub, String email, String password) throws Exception {
        restart(context);
        CoreConstants.URL_IDENTITY = stub.url();
        final Object[] result = new Object[1];
        new AuthenticationService(context, Injection.provideLoginRepository(), new AuthenticationContract() {
            @Override
            public void onError(WelreliaException exception) {
                result[0] = exception;
            }

            @Override
            public void onError(int errorId, String... replacements) {
                result[0] = context.getString(errorId);
            }

            @Override
            public void onUserLoggedIn() {
                result[0] = Boolean.TRUE;
            }
        }).authenticate(email, password, "101", "acme", stub.url());
        await(() -> result[0] != null);
        if (result[0] != Boolean.TRUE) throw new AssertionError("login failed: " + result[0]);
    }

    /**
     * Runs the main looper until the condition holds (at most 10 s).
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
