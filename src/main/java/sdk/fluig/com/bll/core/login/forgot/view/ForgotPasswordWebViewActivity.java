/*
 * Opens the identity server's password recovery page in the SDK web view. The toolbar shows the
 * recovery title and an up arrow that closes the screen.
 */
package sdk.fluig.com.bll.core.login.forgot.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.base.view.BaseLoginActivity;
import sdk.fluig.com.core.utils.CoreConstants;
import sdk.fluig.com.ui.components.webview.WelreliaSdkWebView;

/**
 * Shows the identity server's password recovery page, with the e-mail of the sign-in flow filled
 * in when there is one.
 */
public class ForgotPasswordWebViewActivity extends BaseLoginActivity {

    /**
     * Path of the recovery page on the identity server (CoreConstants.URL_IDENTITY).
     */
    static final String FORGOT_PASSWORD_PATH = "/forgot-password";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_web_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.login_forgot_password);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        WelreliaSdkWebView webView = findViewById(R.id.forgotPasswordWebView_webview);
        // The URL is built before loading, so an absent or empty e-mail just loads the bare
        // recovery page.
        webView.loadUrl(getForgotPasswordUrl(getEmailFromIntent()));
    }

    static String getForgotPasswordUrl(String email) {
        // Starts from CoreConstants.URL_IDENTITY plus the path, and Uri.Builder encodes the e-mail
        // as it appends it; e.g. a value "a b" goes out as email=a%20b.
        Uri.Builder builder = Uri.parse(CoreConstants.URL_IDENTITY + FORGOT_PASSWORD_PATH).buildUpon();
        // A null or empty e-mail adds no parameter, so the URL then has no query at all.
        if (email != null && !email.isEmpty()) {
            builder.appendQueryParameter("email", email);
        }
        return builder.build().toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes the activity instead of navigating to a parent screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
