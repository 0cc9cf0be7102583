/*
 * Tests the password step against the stub server's users: a wrong password, an email with two
 * companies that leads to an account choice, a user with MFA, and both forgot-password paths.
 * signIn opens the screen with the email in the EMAIL_INTENT_KEY extra, types the password and
 * presses access. The tests then follow the next screen the app starts and wait for
 * DataConfiguration to report a session.
 */
package sdk.fluig.com.bll.core.login.password.view;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.LoginScreenTest;
import sdk.fluig.com.bll.core.login.account.view.AccountSelectActivity;
import sdk.fluig.com.bll.core.login.base.view.BaseLoginActivity;
import sdk.fluig.com.bll.core.login.forgot.view.ForgotPasswordActivity;
import sdk.fluig.com.bll.core.login.forgot.view.ForgotPasswordWebViewActivity;
import sdk.fluig.com.bll.core.login.mfa.view.MfaRequestActivity;
import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.core.configuration.SdkTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The password step and where it leads: the account choice, the MFA code, the recovery page.
 */
public class PasswordRequestActivityTest extends LoginScreenTest {

    private PasswordRequestActivity signIn(String email, String password) {
        Intent intent = new Intent(app, PasswordRequestActivity.class).putExtra(BaseLoginActivity.EMAIL_INTENT_KEY, email);
        PasswordRequestActivity screen = Robolectric.buildActivity(PasswordRequestActivity.class, intent).setup().get();
        type(screen, R.id.passwordRequest_editText, password);
        click(screen, R.id.passwordRequest_btnAccess);
        return screen;
    }

    @Test
    public void wrongPasswordIsReported() throws Exception {
        PasswordRequestActivity screen = signIn("dave@acme.test", "nope");
        assertEquals(app.getString(R.string.login_password_error), shown(screen, R.id.passwordRequest_txtError));
    }

    @Test
    public void emailWithTwoCompaniesAsksForTheAccountAndSignsInToTheChosenOne() throws Exception {
        signIn("alice@acme.test", "alice123");
        AccountSelectActivity accounts = next(AccountSelectActivity.class);
        RecyclerView list = accounts.findViewById(R.id.accountSelect_recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        // Position 1 is the second account. The stored tenant code globex shows that account was
        // used, and the account screen finishes.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        SdkTestSupport.await(() -> DataConfiguration.isAuthenticated());
        assertEquals("globex", DataConfiguration.getSessions().get(0).getTenant().getCode());
        assertTrue(accounts.isFinishing());
    }

    @Test
    public void mfaStepLinksToTheAuthenticatorRefusesAWrongCodeAndSignsInWithTheRightOne() throws Exception {
        signIn("bob@acme.test", "bob123");
        MfaRequestActivity mfa = next(MfaRequestActivity.class);
        click(mfa, R.id.mfaRequest_btnSafeId); // the authenticator is not installed: its store page, for whichever app shows it
        // nextIntent(null) also requires the started intent to name no component.
        assertNull(nextIntent(null).getPackage());

        // 111111 is refused with the MFA error. 246810 is the code the stub accepts for bob.
        type(mfa, R.id.mfaRequest_editText, "111111");
        click(mfa, R.id.mfaRequest_btnAccess);
        assertEquals(app.getString(R.string.login_mfa_error), shown(mfa, R.id.mfaRequest_txtError));

        type(mfa, R.id.mfaRequest_editText, "246810");
        click(mfa, R.id.mfaRequest_btnAccess);
        SdkTestSupport.await(() -> DataConfiguration.isAuthenticated());
        assertEquals("bob", DataConfiguration.getLoggedUser().getLogin());
    }

    @Test
    public void forgotPasswordOpensTheRecoveryPageForTheEmail() throws Exception {
        Intent intent = new Intent(app, PasswordRequestActivity.class).putExtra(BaseLoginActivity.EMAIL_INTENT_KEY, "dave@acme.test");
        PasswordRequestActivity screen = Robolectric.buildActivity(PasswordRequestActivity.class, intent).setup().get();
        click(screen, R.id.passwordRequest_btnForgot);

        ForgotPasswordWebViewActivity page = next(ForgotPasswordWebViewActivity.class);
        WebView web = page.findViewById(R.id.forgotPasswordWebView_webview);
        // The recovery URL is the stub's address plus /forgot-password with the email URL-encoded,
        // so @ becomes %40.
        assertEquals(stub.url() + "/forgot-password?email=dave%40acme.test", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void forgotPasswordScreenOpenedWithoutAnEmailSendsTheTypedOne() throws Exception {
        // Opened with no email extra, the screen sends the address typed into its own field.
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(screen, R.id.forgotPassword_editText, "dave@acme.test");
        click(screen, R.id.forgotPassword_btnSend);

        // Pending main-looper work is run so the dialog fragment added after sending can be found
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("ForgotPasswordDialogFragment"));
    }
}
