/*
 * Drives the SDK's REST path end to end against a StubServer that each test starts fresh and
 * tearDown stops. Most tests sign in first through SdkTestSupport.login, which restarts the SDK
 * and points CoreConstants.URL_IDENTITY at the stub. Some tests then alter the JWT held in
 * SDKGlobalConfiguration before calling. Results arrive through callbacks that store into an
 * AtomicReference, and the private await pumps the main looper until that reference is filled or
 * 10 s pass.
 */
package sdk.fluig.com.core.rest;

import android.content.Context;

import com.welrelia.approval.main.model.source.remote.NotificationDataSourceRemote;
import com.welrelia.approval.main.model.source.remote.TaskDataSourceRemote;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import sdk.fluig.com.api.rest.CallService;
import sdk.fluig.com.apireturns.pojos.bpm.BpmTaskRequest;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVOCollection;
import sdk.fluig.com.apireturns.pojos.core.TokenIdentityReturn;
import sdk.fluig.com.bll.core.login.source.LoginDataSource;
import sdk.fluig.com.bll.core.login.source.remote.LoginRemoteDataSource;
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.configuration.SdkTestSupport;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.exceptions.WelreliaException.WelreliaErrorType;
import sdk.fluig.com.core.utils.CoreConstants;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Requests of the app's and the SDK's data sources through RestClientImpl against the stub server:
 * JWT renewal, a parsed task page, and each failure RestClientImpl tells apart.
 */
@RunWith(RobolectricTestRunner.class)
public class RestClientImplTest {

    private final Context context = RuntimeEnvironment.getApplication();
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
        SdkTestSupport.login(context, stub, "alice@acme.test", "alice123");
        // With the lifetime at -10 s the token from stub.jwt is already expired, which the comment
        // below relies on. The lifetime goes back to 3600 before the request so that the JWT
        // obtained on renewal is not expired too; the needGetNewJWTToken assertion checks this.
        stub.setJwtLifetimeSeconds(-10);
        String expired = stub.jwt("alice");
        stub.setJwtLifetimeSeconds(3600);
        SDKGlobalConfiguration.setJwtToken(expired);

        // the stub answers 401 to the expired JWT
        Object user = new CallService.Builder(null, null).build().getCurrentUser().executeSynchronized();

        // Success here means a valid JWT was used in the end; the text form of the result must
        // hold the quoted login.
        assertTrue(String.valueOf(user).contains("\"alice\""));
        assertNotEquals(expired, SDKGlobalConfiguration.getJwtToken());
        // Renewal must also store a new creation date: given the new token, its date and now,
        // needGetNewJWTToken must report that no renewal is due.
        assertFalse(RestClientUtils.needGetNewJWTToken(SDKGlobalConfiguration.getJwtToken(), SDKGlobalConfiguration.getJwtDateCreated(), RestClientUtils.getCalendarNow()));
    }

    @Test
    public void taskPageIsParsed() throws Exception {
        SdkTestSupport.login(context, stub, "alice@acme.test", "alice123");
        BpmTaskRequest request = new BpmTaskRequest();
        request.setAssignee("alice");
        request.setStatus("NOT_COMPLETED");
        request.setPage(1);
        // For page 1 of size 5, the stub's page() keeps items 0 to 4 of the matching tasks. They
        // are sorted by deadlineDate unless the request sends an order. hasNext is set when more
        // than 5 tasks match, so the assertions below need at least 6 open tasks that alice holds
        // or stands in for.
        request.setPageSize(5);
        request.setExpand(new ArrayList<>(Arrays.asList("appDecisionInfo")));
        final AtomicReference<ProcessTaskVOCollection> page = new AtomicReference<>();

        new TaskDataSourceRemote().getTasks(context, new CallBackRequisition<ProcessTaskVOCollection>(ProcessTaskVOCollection.class) {
            @Override
            public void onRequisitionSuccess(ProcessTaskVOCollection result, CacheStatus cacheStatus) {
                page.set(result);
            }

            @Override
            public void onRequisitionFail(WelreliaException e) {
                throw new AssertionError(e);
            }
        }, request);

        assertEquals(5, await(page).getItems().size());
        assertTrue(page.get().getHasNext());
        assertEquals("alice", page.get().getItems().get(0).getAssignee().getCode());
        assertNotNull(page.get().getItems().get(0).getDeadlineDate());
        // The stub adds approvalState only when the state definition of the task has an approval
        // target, so this must hold for the first task as sorted.
        assertNotNull(page.get().getItems().get(0).getAppDecisionInfo().getApprovalState());
    }

    @Test
    public void errorBodyGivesBusinessError() throws Exception {
        SdkTestSupport.login(context, stub, "alice@acme.test", "alice123");

        // The stub's markRead answers 404 with "Alert <id> not found" when the alert is missing or
        // belongs to another user, so alert 7 yields exactly the message asserted below.
        WelreliaException error = markAsRead(7); // carol's alert

        assertEquals(WelreliaErrorType.BUSINESS, error.getWelreliaErrorType());
        assertEquals("Alert 7 not found", error.getMessage());
    }

    @Test
    public void rejectedTokenGivesExpiration() throws Exception {
        SdkTestSupport.login(context, stub, "alice@acme.test", "alice123");
        String jwt = SDKGlobalConfiguration.getJwtToken();
        // Only the signature part after the last dot is replaced, so the header and payload still
        // read as alice's token while the signature no longer matches. The failure must be
        // reported as an expired token.
        SDKGlobalConfiguration.setJwtToken(jwt.substring(0, jwt.lastIndexOf('.')) + ".forged");

        assertEquals(WelreliaErrorType.EXPIRATION_TOKEN, markAsRead(1).getWelreliaErrorType());
    }

    @Test
    public void serverDownReachesTheCallback() throws Exception {
        SdkTestSupport.login(context, stub, "alice@acme.test", "alice123");
        // Stopping the stub before the request makes the connection fail. The data source's
        // callback must still be called, with the ConnectException as its cause.
        stub.stop();

        assertTrue(markAsRead(1).getCause() instanceof ConnectException);
    }

    @Test
    public void mfaChallengeCarriesItsToken() throws Exception {
        SdkTestSupport.restart(context);
        CoreConstants.URL_IDENTITY = stub.url();
        final AtomicReference<WelreliaException> error = new AtomicReference<>();

        new LoginRemoteDataSource().requestIdentityToken("bob", "bob123", null, new LoginDataSource.IdentityTokenCallback() {
            @Override
            public void onTokenSuccessful(TokenIdentityReturn token) {
                throw new AssertionError("no MFA challenge");
            }

            @Override
            public void onTokenNotAvailable(WelreliaException e) {
                error.set(e);
            }
        });

        assertEquals(WelreliaErrorType.MFA_REQUIRED, await(error).getWelreliaErrorType());
        assertFalse(error.get().getMfaToken().isEmpty());
    }

    /**
     * Marks an alert as read through the app's data source; returns the failure its callback got.
     */
    private WelreliaException markAsRead(int alertId) throws Exception {
        final AtomicReference<WelreliaException> error = new AtomicReference<>();
        new NotificationDataSourceRemote().markNotificationAsRead(new CallService.Builder(new CallBackObjectRequisition() {
            @Override
            public void onRequisitionSuccess(Object result, CacheStatus cacheStatus) {
                throw new AssertionError("alert marked as read");
            }

            @Override
            public void onRequisitionFail(WelreliaException e) {
                error.set(e);
            }
        }), new ArrayList<>(Arrays.asList(alertId)));
        return await(error);
    }

    private static <T> T await(final AtomicReference<T> result) throws Exception {
        // SdkTestSupport.await idles the main looper between checks, which lets callbacks queued
        // there run, and gives up with AssertionError("timed out") after 10 s. Null means no
        // result yet, so a callback must store a non-null value.
        SdkTestSupport.await(() -> result.get() != null);
        return result.get();
    }
}
