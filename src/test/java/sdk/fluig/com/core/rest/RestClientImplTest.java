package sdk.fluig.com.core.rest;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.fluig.com.api.rest.CallService;
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.configuration.SdkTestSupport;
import stubserver.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RestClientImplTest {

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
    public void jwtPastItsAgeIsRenewedBeforeTheRequest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SdkTestSupport.login(context, stub, "alice@acme.test", "alice123");
        stub.setJwtLifetimeSeconds(-10);
        String expired = stub.jwt("alice");
        stub.setJwtLifetimeSeconds(3600);
        SDKGlobalConfiguration.setJwtToken(expired);

        // the stub answers 401 to the expired JWT
        Object user = new CallService.Builder(null, null).build().getCurrentUser().executeSynchronized();

        assertTrue(String.valueOf(user).contains("\"alice\""));
        assertNotEquals(expired, SDKGlobalConfiguration.getJwtToken());
        assertFalse(RestClientUtils.needGetNewJWTToken(SDKGlobalConfiguration.getJwtToken(), SDKGlobalConfiguration.getJwtDateCreated(), RestClientUtils.getCalendarNow()));
    }
}
