package sdk.fluig.com.bll.core.base.view.application;

import android.app.Application;

/**
 * Base Application of apps built on the SDK.
 */
public class FluigSdkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
