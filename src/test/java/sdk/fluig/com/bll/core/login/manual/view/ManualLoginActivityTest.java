/*
 * Drives the advanced access screen, where a server address is checked when its field loses focus
 * and login and password then sign in. The tests check that a manual session is stored, and that
 * an address typed while the field still has focus is the one signed in to. They also check that
 * an address with no server behind it shows the request error.
 */
package sdk.fluig.com.bll.core.login.manual.view;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.LoginScreenTest;
import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.core.configuration.SdkTestSupport;
import sdk.fluig.com.datasource.model.SessionType;

import static org.junit.Assert.assertEquals;

/**
 * Advanced access: server address, login and password.
 */
public class ManualLoginActivityTest extends LoginScreenTest {

    private ManualLoginActivity screen;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(ManualLoginActivity.class).setup().get();
    }

    /** Types the server address and leaves the field, which checks the server. */
    private void server(String address) {
        View field = screen.findViewById(R.id.manualLogin_server);
        type(screen, R.id.manualLogin_server, address);
        // Focusing the server field and then the email field makes the server field lose focus,
        // which starts the check.
        field.requestFocus();
        screen.findViewById(R.id.manualLogin_email).requestFocus();
    }

    @Test
    public void manualSignInStoresAManualSession() throws Exception {
        server(stub.url() + "/");
        // The spinner disappearing marks the end of the server check, so credentials are typed
        // only after it.
        SdkTestSupport.await(() -> screen.findViewById(R.id.manualLogin_spinner).getVisibility() == View.GONE);
        type(screen, R.id.manualLogin_email, "dave");
        type(screen, R.id.manualLogin_password, "dave123");
        click(screen, R.id.manualLogin_btnLogin);

        SdkTestSupport.await(() -> DataConfiguration.isAuthenticated());
        assertEquals("dave", DataConfiguration.getLoggedUser().getLogin());
        assertEquals(SessionType.MANUAL.toString(), DataConfiguration.getSessions().get(0).getTypeSession());
    }

    @Test
    public void serverTypedLastAndStillFocusedIsTheOneSignedInTo() throws Exception {
        type(screen, R.id.manualLogin_email, "dave");
        type(screen, R.id.manualLogin_password, "dave123");
        // The server field keeps focus up to the click, so no focus-change check runs first, and
        // the sign-in must still use the typed address.
        screen.findViewById(R.id.manualLogin_server).requestFocus();
        type(screen, R.id.manualLogin_server, stub.url() + "/");
        click(screen, R.id.manualLogin_btnLogin);

        SdkTestSupport.await(() -> screen.findViewById(R.id.manualLogin_spinner).getVisibility() == View.GONE);
        assertEquals("dave", DataConfiguration.getLoggedUser().getLogin());
    }

    @Test
    public void serverAddressThatDoesNotAnswerIsReported() throws Exception {
        String url = stub.url();
        // The address is kept while the stub is stopped, so the check reaches nothing.
        stub.stop();
        server(url);
        assertEquals(app.getString(R.string.login_server_request_error), shown(screen, R.id.manualLogin_txtError));
    }
}
