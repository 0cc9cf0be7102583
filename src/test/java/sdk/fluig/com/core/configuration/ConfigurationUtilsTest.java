/*
 * Signs alice in against a fresh StubServer, restarts the SDK in the same process through
 * SdkTestSupport.restart, and checks that the login state and the stored OAuth tokens come back.
 * The restart clears DataConfiguration.dataManager and the API configurable before
 * initConfiguration runs again, so the assertions check state that initConfiguration rebuilt
 * rather than those cleared objects.
 */
package sdk.fluig.com.core.configuration;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.rest.RestClientUtils;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationUtilsTest {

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
    public void sessionOfTheLoginIsThereAgainAfterARestart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SdkTestSupport.login(context, stub, "alice@acme.test", "alice123");

        // Without this restart the assertions could pass on statics that Robolectric keeps in the
        // process between steps.
        SdkTestSupport.restart(context);

        assertTrue(DataConfiguration.isAuthenticated());
        assertEquals("alice", DataConfiguration.getLoggedUser().getLogin());
        assertEquals(stub.url(), DataConfiguration.getLoggedServer().getUrl());
        // the stored, encrypted OAuth tokens read back: the server accepts them for a new JWT
        String jwt = RestClientUtils.createJwtTokenUpdate(RestClientUtils.getRestClientDefault(0, CacheType.CACHE_NO, null).getRestContract());
        assertEquals("alice", RestClientUtils.convertJwtIntoUser(jwt).getLogin());
    }
}
