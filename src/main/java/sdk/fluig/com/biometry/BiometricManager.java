/*
 * Shows a fingerprint prompt and reports the outcome through a BiometricCallback. A caller builds
 * the manager with BiometricBuilder, which fixes the context and four texts, and then calls
 * authenticate. That method first checks isBiometryEnable and reports an internal error when it is
 * false. Otherwise it picks the platform prompt or FingerprintManagerCompat according to
 * BiometricUtils.isBiometricPromptEnabled. Both paths map platform callbacks one to one onto the
 * BiometricCallback, and use a CancellationSignal so that a cancel from the negative button is not
 * also reported as an error.
 */
package sdk.fluig.com.biometry;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.appcompat.app.AlertDialog;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.util.concurrent.Executor;

/**
 * Asks for the user's fingerprint: the platform BiometricPrompt from Android P, before that
 * FingerprintManagerCompat behind a dialog that shows the same texts.
 */
public class BiometricManager {

    private final Context mContext;
    private final String mTitle;
    private final String mSubtitle;
    private final String mDescription;
    private final String mNegativeButtonText;

    /**
     * Private, so instances come only from BiometricBuilder.build. The builder's values are copied
     * once, so later builder changes do not reach this object.
     */
    private BiometricManager(BiometricBuilder builder) {
        mContext = builder.context;
        mTitle = builder.title;
        mSubtitle = builder.subtitle;
        mDescription = builder.description;
        mNegativeButtonText = builder.negativeButtonText;
    }

    /**
     * True when this device can unlock with a fingerprint: Android M or later, the fingerprint
     * permission granted, a sensor and at least one enrolled fingerprint.
     */
    public static boolean isBiometryEnable(Context context) {
        // The checks run left to right and stop at the first false, so the permission, hardware
        // and enrolment queries run only after the SDK check passes.
        return BiometricUtils.isSdkVersionSupported()
                && BiometricUtils.isPermissionGranted(context)
                && BiometricUtils.isHardwareSupported(context)
                && BiometricUtils.isFingerprintAvailable(context);
    }

    public void authenticate(BiometricCallback callback) {
        // Checked again on each call, so a change since construction, such as a removed
        // fingerprint, is seen here.
        if (!isBiometryEnable(mContext)) {
            // This path reports at once on the caller's thread, before any prompt is shown, and
            // passes the fixed English text as result.
            callback.onBiometricAuthenticationInternalError("Fingerprint authentication is not available on this device.");
            return;
        }
        if (BiometricUtils.isBiometricPromptEnabled()) {
            displayBiometricPrompt(callback);
        } else {
            displayFingerprintDialog(callback);
        }
    }

    /**
     * TargetApi only silences the lint check. This method's only caller is the branch in
     * authenticate, so running on a suitable version rests on isBiometricPromptEnabled, and
     * Context.getMainExecutor itself needs API 28.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private void displayBiometricPrompt(final BiometricCallback callback) {
        // One signal per prompt. The negative button cancels it, and its state tells the error
        // callback whether an error came from that cancel.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        // The main executor makes the button click and every authentication callback run on the
        // main thread.
        Executor executor = mContext.getMainExecutor();

        // BiometricPrompt.Builder.build throws IllegalArgumentException when the title or the
        // negative button is missing, so the BiometricBuilder must have had setTitle and
        // setNegativeButtonText called.
        new BiometricPrompt.Builder(mContext)
                .setTitle(mTitle)
                .setSubtitle(mSubtitle)
                .setDescription(mDescription)
                .setNegativeButton(mNegativeButtonText, executor, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Cancels before reporting, so when the platform then delivers its cancel
                        // error, isCanceled is already true and that error is dropped.
                        cancellationSignal.cancel();
                        callback.onAuthenticationCancelled();
                    }
                })
                .build()
                .authenticate(cancellationSignal, executor, new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        // A cancel through the negative button was already reported.
                        if (!cancellationSignal.isCanceled()) {
                            callback.onAuthenticationError(errorCode, errString);
                        }
                    }

                    @Override
                    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                        callback.onAuthenticationHelp(helpCode, helpString);
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        callback.onAuthenticationSuccessful();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        callback.onAuthenticationFailed();
                    }
                });
    }

    /**
     * Without an Activity no dialog is shown, but the sensor still listens and every event still
     * reaches the callback. With setCancelable(false), back and outside taps cannot close the
     * dialog without a report. The message joins subtitle and description with a blank line; for
     * example, "Login" and "Touch the sensor" give "Login\n\nTouch the sensor".
     */
    private void displayFingerprintDialog(final BiometricCallback callback) {
        // The androidx signal type is the one FingerprintManagerCompat accepts. It is a different
        // class from the platform signal used in displayBiometricPrompt.
        final androidx.core.os.CancellationSignal cancellationSignal = new androidx.core.os.CancellationSignal();

        // The dialog needs an activity context; the sensor listens without it otherwise.
        final AlertDialog dialog = !(mContext instanceof android.app.Activity) ? null
                : new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setMessage(mSubtitle + "\n\n" + mDescription)
                .setCancelable(false)
                .setNegativeButton(mNegativeButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Cancels first, so the error the sensor reports for that cancel is
                        // ignored; the dialog closes through the button's default dismissal.
                        cancellationSignal.cancel();
                        callback.onAuthenticationCancelled();
                    }
                })
                .show();

        // A null crypto object means no key is bound to the result, and flags are 0.
        FingerprintManagerCompat.from(mContext).authenticate(null, 0, cancellationSignal,
                new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        // After the negative button cancels, the sensor still reports a cancel
                        // error. Returning here stops it from being reported a second time, and
                        // the dialog is already closed.
                        if (cancellationSignal.isCanceled()) {
                            return;
                        }
                        // The dialog is closed before the caller hears of the error, so it is not
                        // left on screen.
                        dismiss(dialog);
                        callback.onAuthenticationError(errMsgId, errString);
                    }

                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        // Help and single failures leave the dialog open, since the sensor keeps
                        // listening.
                        callback.onAuthenticationHelp(helpMsgId, helpString);
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                        dismiss(dialog);
                        callback.onAuthenticationSuccessful();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        callback.onAuthenticationFailed();
                    }
                }, null);
    }

    /**
     * Skips a null dialog, which is the case with a non-Activity context, and one already closed,
     * so both result paths can call it without checks of their own.
     */
    private static void dismiss(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Builds a {@link BiometricManager} with the texts of its prompt.
     */
    public static class BiometricBuilder {

        /**
         * The context is fixed at construction. The four texts start null, and each setter returns
         * the builder so calls can be chained.
         */
        private final Context context;
        private String title;
        private String subtitle;
        private String description;
        private String negativeButtonText;

        public BiometricBuilder(Context context) {
            this.context = context;
        }

        public BiometricBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BiometricBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public BiometricBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public BiometricBuilder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        /**
         * Each call makes a new manager from the current values, so one builder can produce
         * managers with different texts.
         */
        public BiometricManager build() {
            return new BiometricManager(this);
        }
    }
}
