/*
 * Reports this device's push registration and on/off status to the logged server. pushRegister and
 * pushChangeStatus each start an AsyncTask that hands an action code to connectWithWelreliaServer,
 * which dispatches to callPushRegisterService or callPushChangeStatus. Registration first fetches
 * the FCM token asynchronously and, only if it differs from the token saved in preferences, posts
 * a JSON body on a new thread and saves the token after a 2xx reply. A status change is a bodiless
 * POST with query parameters. Every request path stores its connection in the one shared
 * httpURLConnection field and disconnects it in finally blocks.
 */
package com.welrelia.approval.utils.firebase;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;

import com.welrelia.approval.R;
import com.welrelia.approval.utils.enums.BpmConstants;
import com.welrelia.approval.utils.storage.BpmSharedPreferences;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import sdk.fluig.com.api.rest.CallService;
import sdk.fluig.com.bll.core.BllConfiguration;
import sdk.fluig.com.bll.core.BllLoginService;
import sdk.fluig.com.bll.core.callback.RefreshTokenCallBack;
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Sends this device's push registration and on/off status to the logged-in welrelia server. Every
 * network call runs off the main thread.
 */
public class PushActions {

   /**
    * Log tag used only for the token-fetch warning; the other log lines use the BpmConstants tag.
    */
   private final String TAG = "PushActions";
   /**
    * Overwritten by each request and disconnected in the finally blocks of both the request method
    * and its caller, so disconnect can run more than once on the same connection.
    */
   private HttpURLConnection httpURLConnection = null;

   /**
    * Sent as the status query parameter of the change-status call.
    */
   private final String ACTIVE   = "ACTIVE";
   private final String INACTIVE = "INACTIVE";

   /**
    * Action codes read by connectWithWelreliaServer; any other value makes it do nothing.
    */
   private final int REGISTER      = 0;
   private final int CHANGE_STATUS = 1;

   /**
    * Used for shared preferences, the language string resource and token refresh.
    */
   private final Context context;

   public PushActions(Context context) {
      this.context = context;
   }

   public void pushRegister() {
      new AsyncTask<Object, Object, Object>() {

         @Override
         protected Object doInBackground(Object[] objects) {
            //Register the push on welrelia server
            connectWithWelreliaServer(REGISTER);

            return null;
         }
      }.execute();
   }

   /**
    * isActive is captured as final and travels as params[0], which the dispatcher casts back to
    * Boolean.
    */
   public void pushChangeStatus(final boolean isActive) {
      new AsyncTask<Object, Object, Object>() {

         @Override
         protected Object doInBackground(Object[] objects) {
            //Change the push status on welrelia server
            connectWithWelreliaServer(CHANGE_STATUS, isActive);

            return null;
         }
      }.execute();
   }

   /**
    * On a WelreliaException of type API_TOKENS_NOT_LOADED, tokens are refreshed and the same action
    * is retried once. Any other failure is only printed.
    */
   private void connectWithWelreliaServer(int action, Object... params) {
      try {
         if (action == REGISTER) {
            callPushRegisterService();
         } else if (action == CHANGE_STATUS) {
            // params[0] must be a Boolean here; pushChangeStatus always passes exactly one.
            callPushChangeStatus((Boolean) params[0]);
         }
      } catch (WelreliaException e) {
         // A WelreliaException of any other type is neither retried nor printed.
         if (e.getWelreliaErrorType() == WelreliaException.WelreliaErrorType.API_TOKENS_NOT_LOADED) {
            // The refresh runs on a plain Thread, and its success callback starts a fresh
            // AsyncTask; that retry only prints failures, so a second token error is not refreshed
            // again.
            new Thread(() -> BllLoginService.doRefreshTokens(context, new RefreshTokenCallBack() {
               @Override
               public void onRefreshSuccess() {
                  //Retry the connection
                  new AsyncTask<Object, Object, Object>() {

                     @Override
                     protected Object doInBackground(Object[] objects) {
                        try {
                           if (action == REGISTER) {
                              callPushRegisterService();
                           } else if (action == CHANGE_STATUS) {
                              callPushChangeStatus((Boolean) params[0]);
                           }
                        } catch (Exception ex) {
                           ex.printStackTrace();
                        } finally {
                           if (httpURLConnection != null) {
                              httpURLConnection.disconnect();
                           }
                        }

                        return null;
                     }
                  }.execute();
               }

               @Override
               public void onRequisitionFail(WelreliaException exception) {
                  // A failed refresh ends the attempt with no retry.
                  exception.printStackTrace();
               }
            })).start();
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         if (httpURLConnection != null) {
            httpURLConnection.disconnect();
         }
      }
   }

   /**
    * Sends a POST with no body whose query carries the SDK access token as deviceToken and ACTIVE
    * or INACTIVE as status.
    */
   private void callPushChangeStatus(Boolean isActive) throws Exception {
      try {
         String token = SDKGlobalConfiguration.getAccessToken();
         // For example, with a server URL of <server>, an access token T and isActive true, this
         // gives <server>/api/public/push/changeStatus?deviceToken=T&status=ACTIVE.
         String urlStr = BllConfiguration.getLoggedServer().getUrl() + "/api/public/push/changeStatus?deviceToken=" + token +
                 "&status=" + (isActive ? ACTIVE : INACTIVE);

         URL url = new URL(urlStr);
         httpURLConnection = CallService.signRequest((HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection()));
         httpURLConnection.setRequestMethod("POST");
         // getResponseCode sends the request and waits for the reply; the code is only logged, so
         // a non-2xx reply does not throw.
         Log.i(BpmConstants.BPM_LOG.getTextValue(), urlStr + ": " + httpURLConnection.getResponseCode());
      } catch (WelreliaException e) {
         // Rethrown unchanged so the caller can check its error type and refresh tokens.
         throw e;
      } catch (Exception e) {
         // Null message or cause text becomes an empty string before the exception is wrapped.
         String message = e.getMessage() == null ? "" : e.getMessage();
         String exceptionMessage = e.getCause() == null ? "" : e.getCause().getMessage();
         throw new WelreliaException(message, "", "", exceptionMessage, e);
      } finally {
         if (httpURLConnection != null) {
            httpURLConnection.disconnect();
         }
      }
   }

   /**
    * Returns as soon as the listener is added; all the work runs in the callback, so its
    * exceptions never reach connectWithWelreliaServer and are handled by the catch blocks inside.
    */
   private void callPushRegisterService() {
      FirebaseMessaging.getInstance().getToken()
              .addOnCompleteListener(new OnCompleteListener<String>() {
                 @Override
                 public void onComplete(@NonNull Task<String> task) {
                    // A failed token fetch is only logged; nothing is sent and nothing is saved.
                    if (!task.isSuccessful()) {
                       Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                       return;
                    }

                    String firebaseTokenSP = BpmSharedPreferences.getFirebaseToken(context);
                    String firebaseToken   = task.getResult();

                    // The saved token changes only after a 2xx reply, so a registration that
                    // failed is tried again on the next call.
                    if (firebaseToken.equals(firebaseTokenSP)) {
                       return;
                    }

                    // addOnCompleteListener without an executor calls back on the main thread, so
                    // the network work moves to a new thread.
                    new Thread(() -> {
                       try {
                          String urlStr = BllConfiguration.getLoggedServer().getUrl() + "/api/public/push/register";

                          URL url = new URL(urlStr);
                          httpURLConnection = CallService.signRequest((HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection()));
                          httpURLConnection.setRequestMethod("POST");
                          httpURLConnection.setDoOutput(true);
                          httpURLConnection.setDoInput(true);
                          httpURLConnection.setRequestProperty("Content-Type", "application/json");

                          String deviceToken = SDKGlobalConfiguration.getAccessToken();
                          Map<String, String> parametersMap = new HashMap<>();
                          parametersMap.put("token", firebaseToken);
                          // Takes the first two characters of the languageServer string, e.g.
                          // "en_US" gives "en"; a shorter string throws and the catch below prints
                          // it.
                          parametersMap.put("language", context.getResources().getString(R.string.languageServer).substring(0, 2));
                          parametersMap.put("pushService", "FIREBASE");
                          // The SDK access token, the same value the change-status call sends as
                          // deviceToken.
                          parametersMap.put("deviceToken", deviceToken);
                          parametersMap.put("pushApp", "MY_APPROVAL");

                          String params = new JSONObject(parametersMap).toString();
                          OutputStream os = httpURLConnection.getOutputStream();
                          // On Android the default charset for getBytes is UTF-8.
                          os.write(params.getBytes());
                          os.close();

                          InputStream inputStream;
                          // Integer division sends every code from 200 to 299 here, e.g. 204 / 100
                          // = 2, while 301 / 100 = 3 reads the error stream.
                          if (httpURLConnection.getResponseCode() / 100 == 2) {
                             //Save the current firebaseToken to users don't register twice
                             BpmSharedPreferences.saveFirebaseToken(context, firebaseToken);
                             inputStream = httpURLConnection.getInputStream();
                          } else {
                             inputStream = httpURLConnection.getErrorStream();
                          }

                          // The body is joined without line breaks and only logged.
                          BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                          String line;
                          StringBuilder sb = new StringBuilder();
                          while ((line = br.readLine()) != null) {
                             sb.append(line);
                          }

                          Log.i(BpmConstants.BPM_LOG.getTextValue(), urlStr + ": " + sb);
                       } catch (WelreliaException e) {
                          if (e.getWelreliaErrorType() == WelreliaException.WelreliaErrorType.API_TOKENS_NOT_LOADED) {
                             new Thread(() -> BllLoginService.doRefreshTokens(context, new RefreshTokenCallBack() {
                                @Override
                                public void onRefreshSuccess() {
                                   new AsyncTask<Object, Object, Object>() {

                                      @Override
                                      protected Object doInBackground(Object[] objects) {
                                         try {
                                            // The retry fetches the FCM token afresh and repeats
                                            // the saved-token check before posting again.
                                            callPushRegisterService();
                                         } catch (Exception ex) {
                                            ex.printStackTrace();
                                         } finally {
                                            if (httpURLConnection != null) {
                                               httpURLConnection.disconnect();
                                            }
                                         }

                                         return null;
                                      }
                                   }.execute();
                                }

                                @Override
                                public void onRequisitionFail(WelreliaException exception) {
                                   exception.printStackTrace();
                                }
                             })).start();
                          }
                       } catch (Exception e) {
                          e.printStackTrace();
                       } finally {
                          if (httpURLConnection != null) {
                             httpURLConnection.disconnect();
                          }
                       }
                    }).start();
                 }
              });
   }
}
