/*
 * Tests the launcher screen through the SDK's login flow. It covers a fresh sign-in by e-mail and
 * password, and a stored session that is opened by fingerprint, started from the application
 * context, or renewed first when its token is close to expiring. Stored sessions are seeded with
 * SdkTestSupport.login against the stub server before the splash is built. Each path must reach
 * VerificationTermsActivity, and after a fresh sign-in MainActivity must follow.
 */
package com.welrelia.approval.splash.view;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;

import com.welrelia.approval.lgpd.VerificationTermsActivity;
import com.welrelia.approval.main.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.LoginFlow;
import sdk.fluig.com.bll.core.login.LoginScreenTest;
import sdk.fluig.com.bll.core.login.email.view.EmailRequestActivity;
import sdk.fluig.com.bll.core.login.password.view.PasswordRequestActivity;
import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.configuration.SdkTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher: sign-in by e-mail through the SDK's flow, and a stored session unlocked by
 * fingerprint or with its token renewed first.
 */
public class SplashActivityTest extends LoginScreenTest {

    @Test
    public void signInByEmailStoresTheSessionAndOpensTheTermsCheckThenTheMainScreen() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        EmailRequestActivity email = next(EmailRequestActivity.class);
        type(email, R.id.emailRequest_editText, "dave@acme.test");
        click(email, R.id.emailRequest_btnIdentify);
        PasswordRequestActivity password = next(PasswordRequestActivity.class);
        type(password, R.id.passwordRequest_editText, "dave123");
        click(password, R.id.passwordRequest_btnAccess);

        next(VerificationTermsActivity.class);
        // Reading the login back from DataConfiguration proves the session was stored, not merely
        // that the next screen opened.
        assertEquals("dave", DataConfiguration.getLoggedUser().getLogin());
        assertTrue(password.isFinishing());
        // MainActivity is only checked as a started intent; it is never built.
        nextIntent(MainActivity.class);
    }

    @Test
    public void storedSessionOpensAfterTheFingerprintAndCancelLeavesTheApp() throws Exception {
        SdkTestSupport.login(app, stub, "dave@acme.test", "dave123");
        // The granted permission, the feature flag, the detected hardware and one enrolled
        // fingerprint together give the splash a sensor to prompt with.
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);

        Robolectric.buildActivity(SplashActivity.class).setup();
        // A successful answer to the prompt must lead on to the terms check.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        nextIntent(VerificationTermsActivity.class);

        // the device's launcher, as the home screen the cancel must resolve to
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registering a launcher with MAIN, HOME and DEFAULT gives the cancel's intent something
        // to resolve to.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, homeFilter);
        // With checkActivities on, starting an activity that nothing resolves throws, so the
        // cancel path must start a resolvable intent.
        shadowOf(app).checkActivities(true);

        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled");
        // No particular class is expected; the intent is judged only by what it resolves to under
        // MATCH_DEFAULT_ONLY, which is why the filter includes DEFAULT.
        Intent home = nextIntent(null);
        assertEquals(launcher, app.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.getComponentName());
    }

    @Test
    public void storedSessionOpensTheWelcomeScreenFromTheApplicationContext() throws Exception {
        SdkTestSupport.login(app, stub, "dave@acme.test", "dave123");
        // The flow is started with the Application rather than an Activity, so it must be able to
        // open the terms screen without an activity context.
        new LoginFlow(app, VerificationTermsActivity.class).start();
        nextIntent(VerificationTermsActivity.class);
    }

    @Test
    public void agedTokenOfAStoredSessionIsRenewedBeforeTheFlowGoesOn() throws Exception {
        stub.setJwtLifetimeSeconds(30); // within the SDK's renewal margin
        SdkTestSupport.login(app, stub, "dave@acme.test", "dave123");
        // Only the stored token is short-lived; a renewal now yields an hour-long token, which
        // must differ from the aged one.
        stub.setJwtLifetimeSeconds(3600);
        String aged = SDKGlobalConfiguration.getJwtToken();

        Robolectric.buildActivity(SplashActivity.class).setup();

        nextIntent(VerificationTermsActivity.class);
        // Reaching the terms check proves the flow went on, and the changed token proves the
        // renewal happened along the way.
        assertNotEquals(aged, SDKGlobalConfiguration.getJwtToken());
    }
}
