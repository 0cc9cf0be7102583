/*
 * Base for the terms screens. It paints the status bar, window and toolbar with the configured
 * background gradient, and joins a shared finish broadcast that is registered in onCreate and
 * removed in onDestroy. endFlow announces the user's decision and then closes the screens. Colors
 * come from app resources named eula_backgroundColor and eula_backgroundColor_end, with bundled
 * defaults when they are absent.
 */
package sdk.fluig.com.bll.core.eula.base.view;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.base.view.activity.BllCoreActivity;

public class BaseEulaActivity extends BllCoreActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setupStatusBar();

        // Register to close when user accepts or not
        this.registerFinishBroadcast();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        this.unregisterFinishBroadcast();
    }

    // Base methods
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home :
                // The toolbar up arrow only closes this screen and sends no decision broadcast,
                // unlike endFlow.
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Private methods
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupStatusBar() {
        Window window = this.getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A transparent status bar with system bar background drawing lets the gradient window
        // background show behind it.
        window.setStatusBarColor(ContextCompat.getColor(this.getBaseContext(), android.R.color.transparent));
        window.setBackgroundDrawable(this.getGradientDrawable());
    }

    protected void setupActionBar(@IdRes int toolbarId) {
        Toolbar toolbar = findViewById(toolbarId);

        toolbar.setTitle(this.getString(R.string.eula));
        toolbar.setBackground(this.getGradientDrawable());
        toolbar.setElevation(0f);

        this.setSupportActionBar(toolbar);
    }

    protected void endFlow(boolean hasAccepted){
        Intent intent = new Intent(
                hasAccepted ? "sdk.fluig.bll.core.terms.ACTION_DID_ACCEPT" : "sdk.fluig.bll.core.terms.ACTION_DID_NOT_ACCEPT"
        );
        // Limiting the broadcast to this package means only receivers in the host app hear the
        // decision.
        intent.setPackage(this.getPackageName());
        this.sendBroadcast(intent);
        // Sent after the decision so that the screens registered for the finish broadcast close.
        sendFinishBroadcast(this);
    }

    private GradientDrawable getGradientDrawable(){
        int backgroundStart = ContextCompat.getColor(this.getBaseContext(), this.getBackgroundColorId());

        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

        try {
            int backgroundColorEndId = this.getBackgroundColorEndId();

            int backgroundEnd = ContextCompat.getColor(this.getBaseContext(), backgroundColorEndId);

            drawable.setColors(new int[] {backgroundStart, backgroundEnd});
        }
        catch(IllegalStateException ex) {
            // Reached when getBackgroundColorEndId rejects a gradient, so the drawable is the
            // single start color.
            drawable.setColor(backgroundStart);
        }

        return drawable;
    }

    @ColorRes
    protected int getBackgroundColorId() {
        int colorId = this.getColorId("eula_backgroundColor");
        // A zero id means the app defines no eula_backgroundColor, so the bundled default is used.
        return colorId == 0 ? R.color.eula_default_backgroundColor : colorId;
    }

    @ColorRes
    protected int getBackgroundColorEndId() throws IllegalStateException {
        int backgroundColorStartId = this.getColorId("eula_backgroundColor");
        int backgroundColorEndId = this.getColorId("eula_backgroundColor_end");

        // Four cases. Neither custom color gives the default end, for a gradient between the
        // defaults. Only an end color gives default start to custom end. Only a start color
        // throws, so callers draw it solid. Both give the custom gradient. For example, an app
        // defining just eula_backgroundColor gets a flat background.
        if(backgroundColorStartId == 0 && backgroundColorEndId == 0) {
            return R.color.eula_default_backgroundColor_end;
        } else if(backgroundColorStartId == 0) {
            return backgroundColorEndId;
        } else if(backgroundColorEndId == 0) {
            throw new IllegalStateException("Should not render a gradient.");
        } else {
            return backgroundColorEndId;
        }
    }
}
