package sdk.fluig.com.bll.core.base.view.application;

import android.app.Application;

import sdk.fluig.com.core.configuration.ConfigurationUtils;

/**
 * Base Application of apps built on the SDK: starts the SDK, from the stored session or else from
 * the project's configuration file.
 */
public class FluigSdkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ConfigurationUtils.initConfiguration(this, null);
    }
}
