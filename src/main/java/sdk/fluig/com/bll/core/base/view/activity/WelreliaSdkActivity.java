/*
 * Base activity that runs a login flow as soon as it is created. Subclasses supply the flow
 * through getLoginFlow and any follow-up work through posExecute; the defaults return null and do
 * nothing, so the base class alone does nothing. When the user is already authenticated, it also
 * starts an app version check and, if the stored JWT is judged due for renewal, refreshes the
 * tokens before starting the flow; otherwise the flow starts at once.
 */
package sdk.fluig.com.bll.core.base.view.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import sdk.fluig.com.bll.core.BllLoginService;
import sdk.fluig.com.bll.core.async.VerifyVersionAsyncTask;
import sdk.fluig.com.bll.core.callback.RefreshTokenCallBack;
import sdk.fluig.com.bll.core.login.LoginFlow;
import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.RestClientUtils;

public class WelreliaSdkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        executeFlow();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    public void executeFlow() {

        final LoginFlow flow = getLoginFlow();

        // A null flow ends here, which also skips the version check and token refresh.
        if (flow == null) {
            return;
        }

        // Not authenticated: the flow starts right away, with no version check or token work.
        if (!DataConfiguration.isAuthenticated()) {
            flow.start();
            posExecute();
        } else {
            // The version check runs asynchronously and is not awaited before the flow starts.
            VerifyVersionAsyncTask task = new VerifyVersionAsyncTask(this);
            task.execute();

            boolean lNeedGetJwt = false;
            try {
                // Renewal is only considered when a non-empty token and its creation date are
                // stored; any exception while checking is printed and leaves lNeedGetJwt false.
                if (SDKGlobalConfiguration.getJwtToken()!= null && !SDKGlobalConfiguration.getJwtToken().equals("") && SDKGlobalConfiguration.getJwtDateCreated() != null) {
                    lNeedGetJwt = RestClientUtils.needGetNewJWTToken(SDKGlobalConfiguration.getJwtToken(), SDKGlobalConfiguration.getJwtDateCreated(), RestClientUtils.getCalendarNow());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (lNeedGetJwt) {
                // Both success and failure start the flow and call posExecute, so a failed refresh
                // still proceeds, only later, from the callback.
                BllLoginService.doRefreshTokens(this, new RefreshTokenCallBack() {
                    @Override
                    public void onRefreshSuccess() {
                        Log.i("zzz" ,"zzz onRefreshSuccess");
                        flow.start();
                        posExecute();
                    }

                    @Override
                    public void onRequisitionFail(WelreliaException pEx) {
                        Log.i("zzz" ,"zzz onRequisitionFail " + pEx.getMessage());
                        flow.start();
                        posExecute();
                    }
                });
            } else {
                flow.start();
                posExecute();
            }

        }
    }

    /**
     * Hook for subclasses; returning null here makes executeFlow return without doing anything.
     */
    public LoginFlow getLoginFlow() {
        return null;
    }

    /**
     * Called right after flow.start on every path that starts the flow.
     */
    public void posExecute() {

    }
}
