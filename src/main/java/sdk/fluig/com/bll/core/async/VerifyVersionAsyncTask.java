package sdk.fluig.com.bll.core.async;

import android.content.Context;
import android.os.AsyncTask;

import sdk.fluig.com.api.rest.CallService;
import sdk.fluig.com.apireturns.pojos.core.VersionServerReturn;
import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.logging.LogSDK;

/**
 * Asks the logged server for its version and keeps it, in the stored session and in the running
 * configuration, so CallService picks the services of that version. Failures are only logged.
 */
public class VerifyVersionAsyncTask extends AsyncTask<Void, Void, Void> {

    /**
     * The check reads the running configuration, so it needs nothing of the context.
     */
    public VerifyVersionAsyncTask(Context context) {
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            VersionServerReturn versionServer = (VersionServerReturn) new CallService.Builder(VersionServerReturn.class, null)
                    .build().getServerVersion().executeSynchronized();
            if (versionServer != null && versionServer.getVersion() != null) {
                DataConfiguration.updateServerVersion(versionServer.getVersion());
                SDKGlobalConfiguration.setVersion(versionServer.getVersion());
            }
        } catch (Exception e) {
            LogSDK.e("Server version not verified", e);
        }
        return null;
    }
}
