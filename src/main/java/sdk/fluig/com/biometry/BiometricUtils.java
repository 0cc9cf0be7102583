/*
 * Static checks that report whether the device and app can use fingerprint authentication: OS
 * level, sensor presence, enrolled fingerprints and granted permission. None of them calls
 * another, so callers combine them.
 */
package sdk.fluig.com.biometry;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public class BiometricUtils {

    // region PUBLIC

    public static boolean isBiometricPromptEnabled() {
        // True on API 28 and later, the level where the platform biometric prompt exists.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isSdkVersionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isHardwareSupported(Context context) {
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);
        return fingerprintManager.isHardwareDetected();
    }

    public static boolean isFingerprintAvailable(Context context) {
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);
        // Only reports whether at least one fingerprint is enrolled and does not check the sensor,
        // so pair it with isHardwareSupported.
        return fingerprintManager.hasEnrolledFingerprints();
    }

    public static boolean isPermissionGranted(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED;
    }

    // endregion
}
