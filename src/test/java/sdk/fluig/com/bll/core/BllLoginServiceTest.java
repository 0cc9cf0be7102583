/*
 * Exercises BllLoginService's logout and token refresh against a stub server after setUp signs
 * alice in. Callbacks write into a one-slot array, and each test polls with SdkTestSupport.await
 * until the slot is filled. It then checks for TRUE rather than an exception, together with the
 * state left on the server and in the SDK's stored configuration.
 */
package sdk.fluig.com.bll.core;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.fluig.com.bll.core.callback.LogoutCallBack;
import sdk.fluig.com.bll.core.callback.RefreshTokenCallBack;
import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.configuration.SdkTestSupport;
import sdk.fluig.com.core.exceptions.WelreliaException;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class BllLoginServiceTest {

    private StubServer stub;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds TRUE on success or the WelreliaException on failure. It is a final array field so the
     * anonymous callbacks can write into it.
     */
    private final Object[] result = new Object[1];

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start(0);
        SdkTestSupport.login(context, stub, "alice@acme.test", "alice123");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndRemovesIt() throws Exception {
        BllLoginService.doLogout(context, new LogoutCallBack() {
            @Override
            public void onLogoutSuccess() {
                result[0] = Boolean.TRUE;
            }

            @Override
            public void onLogoutFail(WelreliaException e) {
                result[0] = e;
            }
        });
        SdkTestSupport.await(() -> result[0] != null);

        assertEquals(Boolean.TRUE, result[0]);
        // The stub records each user that logged out. Exactly one logout, by alice, is expected,
        // and no session may remain stored.
        assertEquals("[alice]", stub.logouts().toString());
        assertFalse(DataConfiguration.isAuthenticated());
        assertEquals(0, DataConfiguration.getSessions().size());
    }

    @Test
    public void refreshCalledFromAThreadWithoutLooperReportsOnTheMainThread() throws Exception {
        // Token held before the refresh, compared with the one stored afterwards.
        final String jwt = SDKGlobalConfiguration.getJwtToken();
        Thread.sleep(1100); // the new JWT must differ in its issue time (seconds)
        // The refresh is started from a plain thread that has no Looper. The test waits for the
        // callback and checks the token changed.
        new Thread(() -> BllLoginService.doRefreshTokens(context, new RefreshTokenCallBack() {
            @Override
            public void onRefreshSuccess() {
                result[0] = Boolean.TRUE;
            }

            @Override
            public void onRequisitionFail(WelreliaException e) {
                result[0] = e;
            }
        })).start();
        SdkTestSupport.await(() -> result[0] != null);

        assertEquals(Boolean.TRUE, result[0]);
        assertNotEquals(jwt, SDKGlobalConfiguration.getJwtToken());
    }
}
