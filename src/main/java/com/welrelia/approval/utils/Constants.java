/*
 * Holds a shared integer request code for local notifications.
 */
package com.welrelia.approval.utils;

public class Constants {
    public static final int REQUEST_LOCAL_NOTIFICATION = 684;
}
