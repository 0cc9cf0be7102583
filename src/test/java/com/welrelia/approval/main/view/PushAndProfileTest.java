/*
 * Tests of push messages, push registration, the profile tab's push switch, privacy page and
 * logout, each against a fresh stub server with a signed-in user. setUp resets ApplicationBpm's
 * static consent flags and grants the notification permission so that no terms or permission
 * screen gets in the way of the main screen. Push tests feed a RemoteMessage built from a Bundle
 * straight into the messaging service and read the posted notifications. Registration and logout
 * tests wait on background work with SdkTestSupport.await, short sleeps and idling of the main
 * looper, and they count the registrations and logouts the stub has recorded. The rotation tests
 * use ActivityController.recreate to check that work already started is neither repeated nor lost.
 */
package com.welrelia.approval.main.view;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.welrelia.approval.R;
import com.welrelia.approval.application.ApplicationBpm;
import com.welrelia.approval.load.view.LoadActivity;
import com.welrelia.approval.splash.view.SplashActivity;
import com.welrelia.approval.terms.TermsWebViewActivity;
import com.welrelia.approval.terms.view.TermsWebViewFragment;
import com.welrelia.approval.utils.enums.BpmIntentTag;
import com.welrelia.approval.utils.firebase.FirebaseNotificationService;
import com.welrelia.approval.utils.storage.BpmSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.configuration.SdkTestSupport;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14, 15 and 17: push messages and registration, the profile's push switch, privacy page and logout. */
@RunWith(RobolectricTestRunner.class)
public class PushAndProfileTest {

    private StubServer stub;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start(0);
        SdkTestSupport.login(app, stub, "alice@acme.test", "alice123");
        ApplicationBpm.consentTermsShowed = false;
        ApplicationBpm.consentTermsVerified = false;
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** The main screen with its profile tab open. */
    private ActivityController<MainActivity> openProfile() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_account);
        return main;
    }

    @Test
    public void receivedPushShowsANotificationThatOpensTheTask() {
        String link = stub.url() + "/pages/task?processInstanceId=1002&currentMovto=2&taskUserId=alice";
        Bundle message = new Bundle();
        message.putString("gcm.notification.body", "Office chairs is waiting for you");
        // The "url" data key carries the task link; the notification body comes from the
        // gcm.notification.body key.
        message.putString("url", link);
        Robolectric.buildService(FirebaseNotificationService.class).create().get().onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        // Android 8 and later drop a notification whose channel does not exist.
        assertNotNull(manager.getNotificationChannel(shown.get(0).getChannelId()));
        // The notification's PendingIntent must open the load screen with the pushed link
        // unchanged.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(LoadActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(link, open.getStringExtra(BpmIntentTag.TASK_DETAIL_LINK.name()));
    }

    @Test
    public void receivedPushWithoutALinkIsStillShown() {
        Bundle message = new Bundle();
        message.putString("gcm.notification.body", "The server will be down on Sunday");
        Robolectric.buildService(FirebaseNotificationService.class).create().get().onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message without a url key must still post a notification.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void mainScreenRegistersTheDeviceOnceAndTheProfileSwitchSendsTheStatus() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Registration needs the messaging token, which arrives asynchronously and is stored in
        // the app's preferences.
        SdkTestSupport.await(() -> !BpmSharedPreferences.getFirebaseToken(app).isEmpty());
        // A pause and resume must not register again; the sleep and idle give a second
        // registration time to reach the stub before the count.
        main.pause().resume();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stub.pushRegistrations().size());
        JsonObject registration = stub.pushRegistrations().get(0);
        assertEquals(BpmSharedPreferences.getFirebaseToken(app), registration.get("token").getAsString());
        assertEquals("ACTIVE", registration.get("status").getAsString());

        ((BottomNavigationView) main.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_account);
        // Without a usable token the status is sent again once the tokens are renewed.
        SDKGlobalConfiguration.setJwtToken("");
        // With the JWT emptied, the switch's status update has to renew the tokens before it can
        // be sent.
        main.get().findViewById(R.id.switch_push).performClick();

        // The stub changes the status of its first registration in place rather than adding a
        // second one.
        SdkTestSupport.await(() -> "INACTIVE".equals(stub.pushRegistrations().get(0).get("status").getAsString()));
        assertFalse(BpmSharedPreferences.isPushNotificationEnabled(app));
    }

    @Test
    public void aLinkOpensTheLoadScreenOnceAcrossARotation() {
        String link = stub.url() + "/pages/task?processInstanceId=1002&currentMovto=2&taskUserId=alice";
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("url", link)).setup();
        assertEquals(LoadActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // After recreation the restored intent still holds the url extra; the loop drains every
        // started activity and none may be the load screen.
        main.recreate();
        for (Intent started; (started = shadowOf(main.get()).getNextStartedActivity()) != null; )
            assertNotEquals(LoadActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aClosedMainScreenNoLongerRegistersNewTokens() throws Exception {
        // Robolectric keeps statics between tests: earlier tests' screens leave, as in a new process.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SdkTestSupport.await(() -> !BpmSharedPreferences.getFirebaseToken(app).isEmpty());
        // Once destroyed, the main screen must have stopped listening for token broadcasts.
        main.pause().stop().destroy();
        // Firebase renews the device's token and says so.
        app.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).edit().putString("token", "renewed").commit();
        // This is the broadcast sent when the messaging token changes.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("ACTION_UPDATE_FIREBASE_TOKEN"));
        // The rounds of idling and sleeping give any background registration time to reach the
        // stub.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(300);
        }
        // Only the registration made while the screen was open is counted.
        assertEquals(1, stub.pushRegistrations().size());
    }

    @Test
    public void privacyPageShowsTheAppsPolicy() {
        MainActivity main = openProfile().get();
        main.findViewById(R.id.privacy_policy).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(TermsWebViewActivity.class.getName(), page.getComponent().getClassName());

        TermsWebViewActivity terms = Robolectric.buildActivity(TermsWebViewActivity.class, page).setup().get();
        assertTrue(terms.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof TermsWebViewFragment);
        WebView webView = terms.findViewById(R.id.webview);
        // The privacy page is a bundled asset, so it needs no server.
        assertEquals("file:///android_asset/html/terms/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void logoutFromTheProfileRemovesTheSessionAndReturnsToTheStart() throws Exception {
        String jwt = SDKGlobalConfiguration.getJwtToken();
        Thread.sleep(1100); // the renewed JWT differs in its issue time (seconds)
        MainActivity main = openProfile().get();
        // The profile renews the tokens before it asks for the picture; that ends before logout.
        SdkTestSupport.await(() -> !jwt.equals(SDKGlobalConfiguration.getJwtToken()));
        // The sleep and idle let the renewal's callbacks run on the main thread before logout
        // starts.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.logout).performClick();
        // Logout asks for confirmation in a dialog; its OK button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok_error_dialog).performClick();
        SdkTestSupport.await(main::isFinishing);

        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Exactly one logout, for the signed-in user, must reach the server, and the local session
        // must be gone.
        assertEquals("[alice]", stub.logouts().toString());
        assertFalse(DataConfiguration.isAuthenticated());
    }

    @Test
    public void logoutEndingAfterARotationStillReturnsToTheStart() throws Exception {
        ActivityController<MainActivity> main = openProfile();
        Thread.sleep(1000); // the profile's token renewal ends
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.logout).performClick();
        // Holding the stub's lock across the click and the recreation delays the server's logout
        // answer until the new activity exists.
        synchronized (stub) { // the server answers the logout only after the rotation
            ShadowDialog.getLatestDialog().findViewById(R.id.button_ok_error_dialog).performClick();
            main.recreate();
        }
        SdkTestSupport.await(() -> !DataConfiguration.isAuthenticated());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // The result must reach the recreated activity, read through main.get(), which then starts
        // the splash screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
