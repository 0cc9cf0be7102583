package sdk.fluig.com.bll.core.login.email.view;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.LoginScreenTest;
import sdk.fluig.com.bll.core.login.help.view.HelpActivity;
import sdk.fluig.com.bll.core.login.manual.view.ManualLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class EmailRequestActivityTest extends LoginScreenTest {

    private EmailRequestActivity screen;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(EmailRequestActivity.class).setup().get();
    }

    @Test
    public void emptyOrMalformedEmailIsRefusedWithoutARequest() throws Exception {
        assertFalse(screen.findViewById(R.id.emailRequest_btnIdentify).isEnabled());

        type(screen, R.id.emailRequest_editText, "dave@");
        click(screen, R.id.emailRequest_btnIdentify);
        assertEquals(app.getString(R.string.login_email_missing), shown(screen, R.id.emailRequest_txtError));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unknownEmailIsReported() throws Exception {
        type(screen, R.id.emailRequest_editText, "nobody@acme.test");
        click(screen, R.id.emailRequest_btnIdentify);
        // advanced access is on in the app's settings, so the message points to it
        assertEquals(app.getString(R.string.login_email_error), shown(screen, R.id.emailRequest_txtError));
    }

    @Test
    public void helpListsTheEmailAndManualAccessEntriesAndManualAccessOpens() throws Exception {
        click(screen, R.id.button_help);
        HelpActivity help = next(HelpActivity.class);
        assertEquals(3, ((RecyclerView) help.findViewById(R.id.help_recyclerView)).getAdapter().getItemCount());

        click(screen, R.id.emailRequest_btnManualAccess);
        nextIntent(ManualLoginActivity.class);
    }
}
