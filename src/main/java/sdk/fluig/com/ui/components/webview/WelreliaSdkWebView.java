/*
 * A WebView set up the same way by every constructor: it extends the user agent, enables
 * JavaScript, turns zoom off and keeps navigation inside the view. Both loadUrl overloads go
 * through getWelreliaSdkHeaders. That method copies the caller's headers, adds a Bearer JWT only
 * when the URL matches the configured server, and always sets the FLUIGMOBILE header.
 */
package sdk.fluig.com.ui.components.webview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.logging.LogSDK;

/**
 * Extension of the {@link WebView} class that is already configured to work with the Welrelia SDK and Mobile Backend calls.
 */
public class WelreliaSdkWebView extends WebView {

    public WelreliaSdkWebView(Context context) {
        super(context);
        init(context);
    }

    public WelreliaSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WelreliaSdkWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        WebSettings webSettings = getSettings();
        // The default user agent gets a trailing space; if the settings return an empty one, the
        // system http.agent property is used instead.
        webSettings.setUserAgentString(getUserAgent(webSettings));
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setJavaScriptEnabled(true);
        // File URLs may still load, but their scripts cannot read other file URLs or other
        // origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);

        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        setScrollbarFadingEnabled(true);

        // A plain WebViewClient keeps links opening inside this view.
        setWebViewClient(new WebViewClient());
    }

    @Override
    public void loadUrl(String url) {
        // Sends single-argument loads through the header-adding overload, so the headers are built
        // in one place.
        this.loadUrl(url, null);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, getWelreliaSdkHeaders(url, additionalHttpHeaders));
    }

    private String getUserAgent(WebSettings webSettings) {
        String userAgent = null;

        if (webSettings.getUserAgentString() != null && !webSettings.getUserAgentString().isEmpty()) {
            userAgent = webSettings.getUserAgentString() + " ";
        } else {
            userAgent = System.getProperty("http.agent") + " ";
        }

        return userAgent;
    }

    private Map<String, String> getWelreliaSdkHeaders(String url, Map<String, String> additionalHttpHeaders) {
        Map<String, String> urlHeaders = new HashMap<>();

        if (additionalHttpHeaders != null) {
            // Caller headers are copied first, so the Authorization and FLUIGMOBILE values set
            // below replace any the caller gave.
            urlHeaders.putAll(additionalHttpHeaders);
        }

        String jwtToken = getJwtToken();

        // The token is attached only when one exists and the URL targets the session server.
        if (jwtToken != null && isSessionServerUrl(url)) {
            urlHeaders.put("Authorization", "Bearer " + jwtToken);
        }

        urlHeaders.put("FLUIGMOBILE", Boolean.TRUE.toString());

        return urlHeaders;
    }

    /**
     * Whether the url has the scheme, host and port of the session's server, the only place the
     * session's JWT is sent to.
     */
    private boolean isSessionServerUrl(String url) {
        String serverUrl = SDKGlobalConfiguration.getUrlConnection();
        if (url == null || serverUrl == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri server = Uri.parse(serverUrl);
        return server.getScheme() != null && server.getScheme().equalsIgnoreCase(target.getScheme())
                && server.getHost() != null && server.getHost().equalsIgnoreCase(target.getHost())
                && server.getPort() == target.getPort();
    }

    private String getJwtToken() {
        String jwtToken = null;

        try {
            // Any exception is logged and treated as no token, so the page still loads, just
            // without Authorization.
            jwtToken = SDKGlobalConfiguration.getJwtToken();
        } catch (Exception e) {
            LogSDK.e("Could not retrieve JWT for WelreliaSdkWebView.");
        }

        return jwtToken;
    }
}
