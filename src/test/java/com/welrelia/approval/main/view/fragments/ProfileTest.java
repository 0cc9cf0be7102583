/*
 * Checks the profile tab of the main screen against the stub server. It covers the signed-in
 * user's details, the privacy policy link and the headers its web view sends, the fallback when
 * the server is gone, and a rotation while the profile's request is still pending. Each test
 * starts signed in through SignedInBase. The offline test stops the stub, and the rotation test
 * holds the stub's lock, before the tab is opened, because the profile's request begins with that
 * click.
 */
package com.welrelia.approval.main.view.fragments;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.welrelia.approval.R;
import com.welrelia.approval.SignedInBase;
import com.welrelia.approval.main.view.MainActivity;
import com.welrelia.approval.terms.TermsWebViewActivity;
import com.welrelia.approval.utils.enums.BpmIntentTag;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends SignedInBase {

    @Test
    public void profileShowsTheUsersPictureNameAndEmailAndOpensThePrivacyPolicy() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.action_account).performClick();
        ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().findFragmentByTag("PROFILE");
        // The name only becomes visible once the profile has loaded, so the assertions after this
        // line read loaded values.
        waitFor(() -> profile.userName.getVisibility() == View.VISIBLE);
        assertEquals("Alice Moreira", profile.userName.getText().toString());
        assertEquals("alice@acme.test", profile.userEmail.getText().toString());
        assertNotNull(profile.profileImage.getDrawable());
        assertEquals(View.VISIBLE, profile.userImageCircle.getVisibility());

        profile.privacyPolicy.performClick();
        Intent terms = next(main);
        assertEquals(TermsWebViewActivity.class.getName(), terms.getComponent().getClassName());
        String page = terms.getStringExtra(BpmIntentTag.URL.name());
        assertEquals("file:///android_asset/html/terms/privacy_policy.html", page);
        // Opening the asset and closing it again proves the file behind the URL is packaged,
        // because open throws when the file is missing.
        app.getAssets().open("html/terms/privacy_policy.html").close();
    }

    @Test
    public void privacyPolicyPageGetsNoSessionToken() throws Exception {
        Intent terms = new Intent(app, TermsWebViewActivity.class)
                .putExtra(BpmIntentTag.URL.name(), "file:///android_asset/html/terms/privacy_policy.html");
        WebView page = Robolectric.buildActivity(TermsWebViewActivity.class, terms).setup().get().findViewById(R.id.webview);
        assertEquals("file:///android_asset/html/terms/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        // The local asset page is loaded without an Authorization header.
        assertNull(shadowOf(page).getLastAdditionalHttpHeaders().get("Authorization"));

        // the session's own server still gets it
        page.loadUrl(stub.url() + "/portal");
        // A URL on the stub's host, loaded through the same view, does get the header. This shows
        // the rule depends on the host, not on the view.
        assertNotNull(shadowOf(page).getLastAdditionalHttpHeaders().get("Authorization"));
    }

    @Test
    public void withoutTheServerTheProfileStopsLoadingAndShowsThePlaceholder() throws Exception {
        MainActivity main = main();
        stub.stop(); // offline: the token renewal fails
        main.findViewById(R.id.action_account).performClick();
        ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().findFragmentByTag("PROFILE");
        // The failure path must still hide the loading indicator and show the error placeholder
        // instead of the picture.
        waitFor(() -> profile.loadingProfile.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, profile.userImageError.getVisibility());
    }

    @Test
    public void rotatingOnTheProfileShowsTheTasksTabAndTheProfilesLateAnswerIsDropped() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The click and the recreate both happen inside the block, so the stub cannot answer until
        // the old activity's fragment has been replaced.
        synchronized (stub) { // the server answers the profile's token renewal only after the rotation
            main.get().findViewById(R.id.action_account).performClick();
            main.recreate();
        }
        // The sleep gives the late answer time to arrive off the main thread. Idling the main
        // looper then runs whatever it posted, so the assertions see its effect, if any.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation, both the bottom navigation and the primary navigation fragment must be
        // on tasks, so the late profile answer switched nothing.
        assertEquals(R.id.action_tasks, ((BottomNavigationView) main.get().findViewById(R.id.bottom_navigation)).getSelectedItemId());
        assertTrue(main.get().getSupportFragmentManager().getPrimaryNavigationFragment() instanceof TasksTabFragment);
    }
}
