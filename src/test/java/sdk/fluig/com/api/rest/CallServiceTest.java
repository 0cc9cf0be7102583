/*
 * Checks that running VerifyVersionAsyncTask after a login replaces an older stored server version
 * with the one the stub reports. CallService.Builder must then switch its service implementation
 * to match. Each test has its own stub on a free port, started in setUp and stopped in tearDown.
 */
package sdk.fluig.com.api.rest;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.fluig.com.bll.core.async.VerifyVersionAsyncTask;
import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.configuration.SdkTestSupport;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {

    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start(0);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void versionCheckStoresTheServerVersionAndTheServicesFollowIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SdkTestSupport.login(context, stub, "alice@acme.test", "alice123");
        // as if the server was upgraded since the login
        DataConfiguration.updateServerVersion("welrelia 1.5.0");
        SDKGlobalConfiguration.setVersion("welrelia 1.5.0");
        // With 1.5.0 stored both in DataConfiguration and the global configuration, the builder
        // yields plain ServiceBase.
        assertEquals(ServiceBase.class, new CallService.Builder(null, null).getVersionRelease().getClass());

        // get() blocks until the version check ends, so the stored version is final before the
        // asserts. With 1.8.0, the builder then yields Service_1_6_5.
        new VerifyVersionAsyncTask(context).execute().get();

        assertEquals("welrelia 1.8.0", DataConfiguration.getLoggedServer().getVersion());
        assertEquals(Service_1_6_5.class, new CallService.Builder(null, null).getVersionRelease().getClass());
    }
}
