package sdk.fluig.com.bll.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import sdk.fluig.com.api.rest.CallService;
import sdk.fluig.com.bll.core.callback.LogoutCallBack;
import sdk.fluig.com.bll.core.callback.RefreshTokenCallBack;
import sdk.fluig.com.core.configuration.ConfigurationUtils;
import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.RestClientUtils;
import sdk.fluig.com.core.utils.CoreUtils;

/**
 * Token refresh and logout of the logged session. Both run on a thread of their own, so they may
 * be called from any thread, and report on the main thread.
 */
public class BllLoginService {

    /**
     * Gets a new JWT for the logged session (RestClientUtils.createJwtTokenUpdate) and keeps it.
     */
    public static void doRefreshTokens(final Context context, final RefreshTokenCallBack callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String jwt = RestClientUtils.createJwtTokenUpdate(
                            RestClientUtils.getRestClientDefault(0, CacheType.CACHE_NO, null).getRestContract());
                    SDKGlobalConfiguration.setJwtToken(jwt);
                    CoreUtils.setTokenTemp(context, jwt);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onRefreshSuccess();
                        }
                    });
                } catch (Exception e) {
                    final WelreliaException error = e instanceof WelreliaException ? (WelreliaException) e : new WelreliaException(e.getMessage(), e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onRequisitionFail(error);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Logs the session out on the server and then removes it from the device; the SDK then runs
     * on the configuration file again. When the server call fails the session stays.
     */
    public static void doLogout(final Context context, final LogoutCallBack callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new CallService.Builder(null, null).build().logout().executeSynchronized();
                    DataConfiguration.logout(context);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The app still reads the server version while it clears up, so the
                            // SDK starts again from its configuration file afterwards.
                            callBack.onLogoutSuccess();
                            ConfigurationUtils.initConfiguration(context, null);
                        }
                    });
                } catch (final WelreliaException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onLogoutFail(e);
                        }
                    });
                }
            }
        }).start();
    }
}
