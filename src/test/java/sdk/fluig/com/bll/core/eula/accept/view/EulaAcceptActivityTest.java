/*
 * Opens the EULA accept screen, follows its warning text to the terms screen and checks that the
 * English terms page loads. It then ticks the card and presses accept. Accepting must store the
 * accepted flag in the sdk.fluig.terms preferences, send the did-accept broadcast limited to the
 * app's own package, and finish both screens.
 */
package sdk.fluig.com.bll.core.eula.accept.view;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.eula.terms.view.EulaTermsActivity;
import sdk.fluig.com.bll.core.login.LoginScreenTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Terms of use: the terms page, then accepting them.
 */
public class EulaAcceptActivityTest extends LoginScreenTest {

    @Test
    public void termsPageOpensAndAcceptingStoresTheFlagBroadcastsAndClosesTheScreens() throws Exception {
        EulaAcceptActivity accept = Robolectric.buildActivity(EulaAcceptActivity.class).setup().get();
        click(accept, R.id.eulaAccept_txtWarning);
        EulaTermsActivity terms = next(EulaTermsActivity.class);
        assertEquals("file:///android_asset/html/eula_en/eula.html",
                shadowOf((WebView) terms.findViewById(R.id.eulaRead_webview)).getLastLoadedUrl());

        click(accept, R.id.eulaAccept_cardView);
        click(accept, R.id.eulaAccept_button);
        // Runs pending main-looper work so the broadcast and both finishes have happened before
        // the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(app.getSharedPreferences("sdk.fluig.terms", Context.MODE_PRIVATE).getBoolean("sdk.fluig.terms.ACCEPTED", false));
        // Broadcasts are filtered by action. get() fails the test if none with that action was
        // sent.
        Intent sent = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "sdk.fluig.bll.core.terms.ACTION_DID_ACCEPT".equals(i.getAction())).findFirst().get();
        assertEquals(app.getPackageName(), sent.getPackage());
        assertTrue(accept.isFinishing());
        assertTrue(terms.isFinishing());
    }
}
