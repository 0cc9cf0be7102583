/*
 * Application entry point extending the SDK base class. Its public static flags are mutable state
 * shared across the whole process.
 */
package com.welrelia.approval.application;

import sdk.fluig.com.bll.core.base.view.application.FluigSdkApplication;

public class ApplicationBpm extends FluigSdkApplication {

    public static boolean PARAM_ONLY_APPROVAL_TASKS_VALIDATED = false;
    public static boolean consentTermsVerified = false;
    public static boolean consentTermsShowed = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
