/*
 * Keeps push-notification and approval-view settings in separate private SharedPreferences files,
 * one file per setting. Each save method has a reader that uses the same file and key. Writes go
 * through apply(), which updates the in-memory values at once and saves to disk in the background,
 * so a read right after a save already sees the new value. When nothing has been saved, the
 * defaults differ: push is on, the channel flag and the approval filter are off, and the token is
 * an empty string.
 */
package com.welrelia.approval.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

public class BpmSharedPreferences {
    public static final String BPM_PUSH = "bpm_push";
    /**
     * The push, channel and approval files all store their flag under this same key, so only the
     * file name keeps the three settings apart.
     */
    public static final String ENABLED = "enabled";
    public static final String BPM_PUSH_FIREBASE_TOKEN = "bpm_push_firebase_token";
    public static final String FIREBASE_TOKEN = "firebase_token";
    public static String BPM_PUSH_CHANNEL_ACTIVE = "bpm_push_channel_active";
    public static String VIEW_JUST_PROCESS_WITH_APPROVAL = "view_just_process_with_approval";

    /**
     * Returns true when nothing was ever saved, so push counts as enabled until
     * savePushNotificationState stores false.
     */
    public static boolean isPushNotificationEnabled(Context context) {
        return context.getSharedPreferences(BPM_PUSH, Context.MODE_PRIVATE)
                .getBoolean(ENABLED, true);
    }

    /**
     * Only getSharedPreferences is used from the activity, so isPushNotificationEnabled reaches
     * the same file with any Context.
     */
    public static void savePushNotificationState(FragmentActivity activity, boolean isEnabled) {
        SharedPreferences preference = activity.getSharedPreferences(BPM_PUSH, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(ENABLED, isEnabled);
        editor.apply();
    }

    public static void saveFirebaseToken(Context context, String firebaseToken) {
        SharedPreferences preference = context.getSharedPreferences(BPM_PUSH_FIREBASE_TOKEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(FIREBASE_TOKEN, firebaseToken);
        editor.apply();
    }

    /**
     * Returns an empty string rather than null when saveFirebaseToken has never run.
     */
    public static String getFirebaseToken(Context context) {
        return context.getSharedPreferences(BPM_PUSH_FIREBASE_TOKEN, Context.MODE_PRIVATE).getString(FIREBASE_TOKEN, "");
    }

    public static void saveChannelIdState(FragmentActivity activity, boolean isEnabled) {
        SharedPreferences preference = activity.getSharedPreferences(BPM_PUSH_CHANNEL_ACTIVE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(ENABLED, isEnabled);
        editor.apply();
    }

    /**
     * The boxed Boolean comes from a primitive getBoolean and is never null; it stays false until
     * saveChannelIdState stores true.
     */
    public static Boolean isChannelIdActive(Context context) {
        return context.getSharedPreferences(BPM_PUSH_CHANNEL_ACTIVE, Context.MODE_PRIVATE)
                .getBoolean(ENABLED, false);
    }

    public static Boolean getViewJustProcessWithApproval(Context context) {
        return context.getSharedPreferences(VIEW_JUST_PROCESS_WITH_APPROVAL, Context.MODE_PRIVATE)
                .getBoolean(ENABLED, false);
    }

    public static void saveViewJustProcessWithApproval(Context context, boolean isEnabled) {
        SharedPreferences preference = context.getSharedPreferences(VIEW_JUST_PROCESS_WITH_APPROVAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(ENABLED, isEnabled);
        editor.apply();
    }
}
