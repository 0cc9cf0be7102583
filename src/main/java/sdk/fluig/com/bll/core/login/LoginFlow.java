package sdk.fluig.com.bll.core.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

import sdk.fluig.com.biometry.BiometricCallback;
import sdk.fluig.com.biometry.BiometricManager;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.email.view.EmailRequestActivity;
import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.core.logging.LogSDK;
import sdk.fluig.com.core.utils.CoreConstants;

/**
 * Class helper to handle the welrelia-sdk authentication flow.
 */
public class LoginFlow implements BiometricCallback {

    /** Intent action used to inform the login flow finished with success.*/
    public static final String ACTION_DID_LOGIN = "sdk.fluig.bll.core.login.ACTION_DID_LOGIN";

    /**
     * Held weakly. start() returns early when the context has already been collected.
     */
    private WeakReference<Context> mContext;

    /**
     * Always starts the email screen. It may carry the replacement intent as an extra.
     */
    private Intent mIntent;

    /**
     * Initialize the deafult flow.
     * @param context required to perform the authentication process.
     */
    public LoginFlow(Context context) {
        // The cast picks the Intent overload. A bare null would match both the Class and the
        // Intent constructors.
        this(context, (Intent)null);
    }

    /**
     * Initialize the login flow to start the welcome activity.
     * This constructor will use the welcome activity to start the default login flow.
     * @param context required to perform the authentication process.
     * @param welcomeClass class of the custom activity should start the login flow.
     */
    public LoginFlow(Context context, Class<? extends AppCompatActivity> welcomeClass) {
        this(context, new Intent(context, welcomeClass));
    }

    /**
     * Initialize the login flow.
     * This constructor will use the {@param startLoginIntent} to start the authentication flow instead of the email screen.
     * @param context required to perform the authentication process.
     * @param startLoginIntent is the intent should start the authentication flow.
     * This intent be sent after the user performs a successful login in the welrelia-sdk.
     */
    public LoginFlow(Context context, Intent startLoginIntent) {
        mContext = new WeakReference<>(context);

        //DEFAULT FLOW STARTER INTENT
        mIntent = new Intent(context, EmailRequestActivity.class);
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-activity context requires a new task.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //STORE WELCOME INTENT TO BE STARTED AFTER LOGIN FLOW
        if(startLoginIntent != null) {
            // Stored under this key so end() can read it back. Both places must use the same key.
            mIntent.putExtra("sdk.fluig.bll.core.login.REPLACEMENT_INTENT", startLoginIntent);
        }
    }

    /**
     * Starts the login flow only if the user is not authenticated.
     * This method will use the intent defined in the constructor to start the login flow.
     * The user must be authenticated to start the {@param welcomeIntent}
     */
    public void start() {
        Context context = mContext.get();

        if(context == null) {
            LogSDK.d(this.getClass().getSimpleName() + " could not start. The given Context is null.");
            return;
        }

        //USER IS ALREADY LOGGED IN
        if(DataConfiguration.isAuthenticated()) {
            // Both the build-wide flag and the per-device setting must be on. If either is off,
            // the flow finishes immediately.
            if(CoreConstants.BIOMETRY_ENABLE && BiometricManager.isBiometryEnable(context)) {
                new BiometricManager.BiometricBuilder(context)
                        .setTitle(context.getString(R.string.biometric_title))
                        .setSubtitle(context.getString(R.string.biometric_subtitle))
                        .setDescription(context.getString(R.string.biometric_description))
                        .setNegativeButtonText(context.getString(R.string.biometric_negative_button_text))
                        .build()
                        .authenticate(this);
            } else {
                end(context);
            }
        }
        else { //USER ISN'T LOGGED
            //START LOGIN FLOW
            context.startActivity(mIntent);
        }
    }

    /**
     * Ends the complete authentication flow and returns to the last context used to call the {@link #start} action.
     * @param context used to start the return callback.
     */
    private void end(Context context) {

        //CHECK STORED INTENT AND TRY TO EXECUTE IT
        if(mIntent.getExtras() != null) {
            // Same key as the one written in the constructor.
            Intent welcomeIntent = (Intent) mIntent.getExtras().get("sdk.fluig.bll.core.login.REPLACEMENT_INTENT");
            if (welcomeIntent != null) {
                // Like the default intent, it needs a new task when the context is not an Activity.
                if (!(context instanceof Activity)) {
                    welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                //TRY TO EXECUTE THE STORED WELCOME INTENT
                context.startActivity(welcomeIntent);
                // When a replacement intent exists, it is started instead of sending the
                // ACTION_DID_LOGIN broadcast. The two outcomes never both happen.
                return;
            }
        }

        //SEND LOGGED ACTION BROADCAST (APPS NEED TO IMPLEMENT THIS)
        Intent didLoggedWithSuccessIntent = new Intent(ACTION_DID_LOGIN);
        // Restricts delivery to receivers inside the host app's own package.
        didLoggedWithSuccessIntent.setPackage(context.getPackageName());
        context.sendBroadcast(didLoggedWithSuccessIntent);
    }

    /**
     * Leaves the login flow by starting the device's home screen and clearing the current task.
     */
    private void cancelLoginWithBiometry(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    //************************************************************************************************************
    //*   BiometricCallback Methods   ****************************************************************************
    //************************************************************************************************************

    @Override
    public void onBiometricAuthenticationInternalError(String result) {
        // Only logged. The user is not sent anywhere.
        LogSDK.d(this.getClass().getSimpleName() + " " + result);
    }

    @Override
    public void onAuthenticationFailed() {
        // Only logged. No navigation follows a single failed attempt.
        LogSDK.d(this.getClass().getSimpleName() + " onAuthenticationFailed");
    }

    @Override
    public void onAuthenticationCancelled() {
        // Cancelling the prompt ends the flow the same way as an error does.
        cancelLoginWithBiometry(mContext.get());
    }

    @Override
    public void onAuthenticationSuccessful() {
        end(mContext.get());
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        LogSDK.d(this.getClass().getSimpleName() + " " + helpString);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        LogSDK.d(this.getClass().getSimpleName() + " " + errString);
        // Terminal biometric errors leave the flow, like a cancel.
        cancelLoginWithBiometry(mContext.get());
    }
}
