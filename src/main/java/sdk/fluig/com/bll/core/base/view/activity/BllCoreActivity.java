/*
 * Base activity whose instances can be closed together by an app-wide finish broadcast. A subclass
 * calls registerFinishBroadcast to start listening and unregisterFinishBroadcast to stop.
 * sendFinishBroadcast sends the action limited to the app package, and each registered receiver
 * then finishes the activity that owns it. It also resolves drawable and color resource ids by
 * name at run time.
 */
package sdk.fluig.com.bll.core.base.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BllCoreActivity extends AppCompatActivity {

    // region CONSTANTES

    private static final String ACTION_FINISH = "sdk.fluig.bll.core.ACTION_FINISH";

    // endregion

    // region VARIAVEIS

    private BllCoreFinishReceiver mFinishReceiver;

    // endregion

    // region PICO FUNCTIONS

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // endregion

    // region PUBLIC

    protected void registerFinishBroadcast() {
        // Instanciando o Receiver
        mFinishReceiver = new BllCoreFinishReceiver();
        //Lendo a action do broadcast
        IntentFilter filter = new IntentFilter(ACTION_FINISH);

        // On API 33 and later a receiver for a non-system broadcast must declare whether it is
        // exported; RECEIVER_NOT_EXPORTED keeps other apps from delivering this action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                    mFinishReceiver,
                    filter,
                    Context.RECEIVER_NOT_EXPORTED);
        }else{
            registerReceiver(
                    mFinishReceiver,
                    filter
            );
        }

    }

    protected void unregisterFinishBroadcast() {
        // Returns early if registerFinishBroadcast was never called; the field is not cleared
        // after unregistering, so each registration should be unregistered only once.
        if (mFinishReceiver == null) {
            return;
        }

        // Desregistrando o Receiver
        unregisterReceiver(mFinishReceiver);
    }

    protected void sendFinishBroadcast(Context pContext) {
        //Dispara o evento de finish da view
        Intent it = new Intent(ACTION_FINISH);
        // Limits delivery to receivers inside this app's package.
        it.setPackage(pContext.getPackageName());
        sendBroadcast(it);
    }

    protected int getDrawableId(String pName) {
        return getResourceId(pName, "drawable");
    }

    protected int getColorId(String pName) {
        return getResourceId(pName, "color");
    }

    /**
     * Looks the name up in this app's package; getIdentifier returns 0 when no resource of that
     * type has the name, so getDrawableId with an unknown name yields 0.
     */
    protected int getResourceId(String pName, String pDefType) {

        Resources res = getResources();
        return res.getIdentifier(pName, pDefType, getPackageName());
    }

    // endregion

    // region PRIVATE CLASS

    private class BllCoreFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String lAction = intent.getAction();

            // Ignores any intent whose action is missing or different, even though the filter only
            // admits ACTION_FINISH.
            if (lAction == null || !lAction.equals(ACTION_FINISH)) {
                return;
            }

            // Closes the outer activity instance that registered this receiver.
            finish();
        }
    }

    // endregion

}
