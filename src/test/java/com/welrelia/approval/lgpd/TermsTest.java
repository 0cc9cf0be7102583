/*
 * Tests of the use-policy check that runs after sign-in, against a stub server started fresh for
 * each test with a user who has not yet accepted the policy. setUp resets ApplicationBpm's static
 * consent flags, which Robolectric keeps between tests, and grants the notification permission so
 * that the main screen starts no permission request. openTerms runs the chain a real launch
 * follows: the check screen finishes and starts the main screen, and the main screen starts the
 * terms screen. One test accepts through the menu and the other refuses through the back button,
 * and both then check the stub's records.
 */
package com.welrelia.approval.lgpd;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.welrelia.approval.R;
import com.welrelia.approval.application.ApplicationBpm;
import com.welrelia.approval.main.view.MainActivity;
import com.welrelia.approval.splash.view.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.core.configuration.SdkTestSupport;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the LGPD check after sign-in, accepting the use policy and refusing it. */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    private StubServer stub;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start(0);
        SdkTestSupport.login(app, stub, "alice@acme.test", "alice123");
        // Without these resets a flag left set by an earlier test would skip the check entirely.
        ApplicationBpm.consentTermsShowed = false;
        ApplicationBpm.consentTermsVerified = false;
        // With the permission granted, the next started activity is the terms screen rather than a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** Runs the check as the splash screen ends in it, then the main screen, which must open the terms. */
    private TermsActivity openTerms() throws Exception {
        VerificationTermsActivity check = Robolectric.buildActivity(VerificationTermsActivity.class).setup().get();
        // The check calls the server in the background and finishes when it is done, so the test
        // waits for that before reading what it started.
        SdkTestSupport.await(check::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent terms = shadowOf(main).getNextStartedActivity();
        // Unlike SignedInBase, nothing accepted the policy beforehand, so the main screen must
        // send the user to the terms.
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        return Robolectric.buildActivity(TermsActivity.class, terms).setup().get();
    }

    @Test
    public void acceptingIsStoredOnTheServerAndNotAskedAgain() throws Exception {
        TermsActivity terms = openTerms();
        WebView webView = terms.findViewById(R.id.webview);
        ShadowWebView shadowWebView = shadowOf(webView);
        // The document address is loaded after a server lookup, so the test waits for a URL to
        // appear.
        SdkTestSupport.await(() -> shadowWebView.getLastLoadedUrl() != null);
        // The English document is the default one and matches the app's language.
        assertEquals(stub.url() + "/pages/documents/502", shadowWebView.getLastLoadedUrl());
        // Robolectric's WebView never finishes loading by itself, so the page-finished callback is
        // fired by hand before the menu is used.
        shadowWebView.getWebViewClient().onPageFinished(webView, shadowWebView.getLastLoadedUrl());

        assertTrue(shadowOf(terms).clickMenuItem(R.id.action_accept));
        SdkTestSupport.await(terms::isFinishing);

        // The stub records acceptances per user and policy id, so this proves the accept reached
        // the server.
        assertTrue(stub.hasAccepted("alice", 22));
        // Only the shown flag is reset, so a fresh main screen must learn from the stored
        // acceptance that there is nothing to ask again.
        ApplicationBpm.consentTermsShowed = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void refusingLogsOut() throws Exception {
        TermsActivity terms = openTerms();
        // Going back asks for confirmation; the positive button confirms the refusal.
        terms.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SdkTestSupport.await(terms::isFinishing);

        assertEquals(SplashActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        // Exactly one logout, for the signed-in user, must reach the server, and the local session
        // must be gone.
        assertEquals("[alice]", stub.logouts().toString());
        assertFalse(DataConfiguration.isAuthenticated());
        assertFalse(stub.hasAccepted("alice", 22));
    }
}
