package com.welrelia.approval.splash.view;

import com.welrelia.approval.lgpd.VerificationTermsActivity;

import sdk.fluig.com.bll.core.base.view.activity.WelreliaSdkActivity;
import sdk.fluig.com.bll.core.login.LoginFlow;

/**
 * Launcher. Without a session the SDK's sign-in flow opens, and after sign-in it opens the use
 * policy check; with a stored session the flow goes straight to that check (after the fingerprint
 * when biometry is on). The manifest marks this screen noHistory, so it leaves the back stack once
 * the next screen shows.
 */
public class SplashActivity extends WelreliaSdkActivity {

    @Override
    public LoginFlow getLoginFlow() {
        return new LoginFlow(this, VerificationTermsActivity.class);
    }
}
