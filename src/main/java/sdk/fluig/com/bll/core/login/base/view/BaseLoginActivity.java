/*
 * Provides the shared behavior of the login screens. Each screen is hooked into the finish
 * broadcast for its whole lifetime, its background and logo come from optional app resources, and
 * it reads the intent extras passed along the login flow. getLoginFlowIntent carries the
 * replacement intent and homolog flag to the next screen. endFlow starts that replacement intent,
 * or sends a package-local ACTION_DID_LOGIN broadcast when there is none, and then sends the
 * finish broadcast.
 */
package sdk.fluig.com.bll.core.login.base.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import sdk.fluig.com.apireturns.pojos.core.CompanyInformationReturn;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.base.view.activity.BllCoreActivity;
import sdk.fluig.com.ui.components.mediaview.WelreliaSdkMediaView;

public class BaseLoginActivity extends BllCoreActivity {

    /**
     * Keys for the extras shared by the login screens. The protected ones are reachable only from
     * subclasses and from this package.
     */
    public static final String SERVER_ADDRESS_INTENT_KEY = "sdk.fluig.bll.core.login.SERVER_ADDRESS_INTENT";
    public static final String COMPANIES_INTENT_KEY = "sdk.fluig.bll.core.login.COMPANIES_INTENT";
    public static final String EMAIL_INTENT_KEY = "sdk.fluig.login.bll.core.login.EMAIL_INTENT";
    public static final String REPLACEMENT_INTENT_KEY = "sdk.fluig.bll.core.login.REPLACEMENT_INTENT";
    protected static final String PASSWORD_INTENT_KEY = "sdk.fluig.bll.core.login.PASSWORD_INTENT";
    protected static final String HOMOLOG_FLOW_INTENT_KEY = "sdk.fluig.bll.core.login.HOMOLOG_FLOW_INTENT";
    protected static final String MFA_INTENT_KEY = "sdk.fluig.bll.core.login.MFA_INTENT";

    /**
     * Set only when a background video was found, so onPause and onDestroy stop and release only a
     * video.
     */
    private WelreliaSdkMediaView mMediaView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the screen listens for the finish
        // broadcast from creation to destruction.
        registerFinishBroadcast();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaView != null) {
            mMediaView.stopVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterFinishBroadcast();
        if (mMediaView != null) {
            mMediaView.releaseVideo();
        }
    }

    /**
     * Picks the background in this order: raw login_background_video, then drawable
     * login_background_image, then the login_backgroundColor pair, then the library default color.
     * A resource id of zero counts as absent.
     */
    protected void setupMediaView(int viewId) {
        WelreliaSdkMediaView mediaView = findViewById(viewId);
        int videoId = getResourceId("login_background_video", "raw");
        if (videoId != 0) {
            mMediaView = mediaView;
            mediaView.setVideo(videoId);
        } else {
            int imageId = getDrawableId("login_background_image");
            if (imageId != 0) {
                mediaView.setImage(imageId);
            } else {
                int startColorId = getColorId("login_backgroundColor");
                int endColorId = getColorId("login_backgroundColor_end");
                // The default color is used only when both colors are missing. A single defined
                // color is applied on its own.
                if (startColorId == 0 && endColorId == 0) {
                    mediaView.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.login_default_background));
                } else {
                    if (startColorId != 0) {
                        mediaView.setBackgroundColor(ContextCompat.getColor(getBaseContext(), startColorId));
                    }
                    if (endColorId != 0) {
                        mediaView.setBackgroundColorEnd(ContextCompat.getColor(getBaseContext(), endColorId));
                    }
                }
            }
        }
    }

    protected void setupLogo(int viewId) {
        // Falls back to the library logo when the app defines no login_logo drawable.
        int logoId = getDrawableId("login_logo");
        ((ImageView) findViewById(viewId)).setImageResource(logoId == 0 ? R.drawable.login_default_logo : logoId);
    }

    /**
     * This getter and the other extras getters return null when the intent carries no extras at
     * all.
     */
    protected Intent getReplacementActivityFromIntent() {
        if (getIntent().getExtras() == null) {
            return null;
        }
        return (Intent) getIntent().getExtras().get(REPLACEMENT_INTENT_KEY);
    }

    protected String getEmailFromIntent() {
        if (getIntent().getExtras() == null) {
            return null;
        }
        return (String) getIntent().getExtras().get(EMAIL_INTENT_KEY);
    }

    protected String getPasswordFromIntent() {
        if (getIntent().getExtras() == null) {
            return null;
        }
        return (String) getIntent().getExtras().get(PASSWORD_INTENT_KEY);
    }

    protected ArrayList<CompanyInformationReturn> getCompanyInformationArrayFromIntent() {
        if (getIntent().getExtras() == null) {
            return null;
        }
        // COMPANIES_INTENT_KEY holds either a list of companies or a single company, so the caller
        // must use the getter that matches what was stored.
        return getIntent().getExtras().getParcelableArrayList(COMPANIES_INTENT_KEY);
    }

    protected CompanyInformationReturn getSingleCompanyInformationFromIntent() {
        if (getIntent().getExtras() == null) {
            return null;
        }
        return getIntent().getExtras().getParcelable(COMPANIES_INTENT_KEY);
    }

    protected String getServerAddressFromIntent() {
        if (getIntent().getExtras() == null) {
            return null;
        }
        return (String) getIntent().getExtras().get(SERVER_ADDRESS_INTENT_KEY);
    }

    protected boolean isHomologFlow(){
        // Returns false when there are no extras or the flag was never set.
        return getIntent().getExtras() != null && getIntent().getExtras().getBoolean(HOMOLOG_FLOW_INTENT_KEY, false);
    }

    protected String getMfaTokenFromIntent() {
        if (getIntent().getExtras() == null) {
            return null;
        }
        return (String) getIntent().getExtras().get(MFA_INTENT_KEY);
    }

    /**
     * Replaces #1, #2 and so on with the replacements in order. Example: the message Server #1 not
     * supported with the replacement 1.5 becomes Server 1.5 not supported.
     */
    protected String getFormattedErrorMessage(int id, String... replacements) {
        String message = getString(id);
        if (replacements.length > 0) {
            for (int i = 0; i < replacements.length; i++) {
                message = message.replace("#" + (i + 1), replacements[i]);
            }
        }
        return message;
    }

    protected Intent getLoginFlowIntent(Class<?> loginCompanyActivityClass) {
        return getLoginFlowIntent(loginCompanyActivityClass, false);
    }

    protected Intent getLoginFlowIntent(Class<?> loginCompanyActivityClass, boolean isHomolog) {
        Intent intent = new Intent(getBaseContext(), loginCompanyActivityClass);
        // Forwarding the replacement intent lets endFlow on the last screen find it. A null value
        // is stored when none was given.
        intent.putExtra(REPLACEMENT_INTENT_KEY, getReplacementActivityFromIntent());
        intent.putExtra(HOMOLOG_FLOW_INTENT_KEY, isHomolog);
        return intent;
    }

    /**
     * Starts the replacement intent or, when there is none, broadcasts ACTION_DID_LOGIN restricted
     * to this app's package. The finish broadcast is sent in both cases.
     */
    protected void endFlow() {
        Intent intent = getReplacementActivityFromIntent();
        if (intent != null) {
            startActivity(intent);
        } else {
            intent = new Intent("sdk.fluig.bll.core.login.ACTION_DID_LOGIN");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        sendFinishBroadcast(this);
    }
}
