/*
 * Shows a read-only form in a WebView in two stages. It first loads the server portal page with a
 * bearer token header, and when that page finishes it loads the form URL taken from the activity's
 * intent. A progress container stays visible and the WebView hidden until the final page finishes.
 * The pageContextLoaded flag is shared by the WebViewClient callback and a delayed main-thread
 * check, and records whether the first page has finished.
 */
package com.welrelia.approval.form.view;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.welrelia.approval.R;
import com.welrelia.approval.utils.enums.BpmIntentTag;

import java.util.HashMap;
import java.util.Map;

import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;

/**
 * ReadOnly Form Fragment.
 * Activated on the {@link com.welrelia.approval.form.FormWebViewActivity} activity.
 *
 */
public class FormWebViewFragment extends Fragment {

    private WebView fWebView;
    private LinearLayout containerProgress;
    private String urlToLoad = "";

    /**
     * Set true by the first onPageFinished, so the next finished page is treated as the form and
     * reveals the WebView.
     */
    private Boolean pageContextLoaded = false;

    public FormWebViewFragment() {

    }

    /*Fragment Methods*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.webview_default_fragment, container, false);

        fWebView = root.findViewById(R.id.webview);
        containerProgress = root.findViewById(R.id.container_loading);
        // Starts in the loading state; onPageFinished swaps it for the WebView.
        containerProgress.setVisibility(View.VISIBLE);
        fWebView.setVisibility(View.GONE);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String baseUrl = SDKGlobalConfiguration.getUrlConnection() + "/portal";

        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            // With no extras at all nothing is loaded, and the progress container stays visible.
            this.urlToLoad = (String) extras.get(BpmIntentTag.URL.name());
            
            loadReadOnlyForm(baseUrl);
        }
    }

    public void loadReadOnlyForm(String baseUrl) {

        fWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                // the portal page is loaded first to set up the session, then the form itself
                if (!pageContextLoaded && isWebUrl(urlToLoad)) {
                    pageContextLoaded = true;

                    fWebView.loadUrl(urlToLoad);
                } else {
                    // Reached on the second finished page, or on the first when urlToLoad is null
                    // or has a scheme other than http/https, such as "file"; either way the
                    // current page is revealed.
                    pageContextLoaded = true;
                    fWebView.setVisibility(View.VISIBLE);
                    containerProgress.setVisibility(View.GONE);
                }

                super.onPageFinished(view, url);
            }
        });

        Map<String, String> headerMap = new HashMap<>();

        try {
            // If getJwtToken throws, the portal is requested without an Authorization header; the
            // later form load passes no headers at all.
            headerMap.put("Authorization", "Bearer " + SDKGlobalConfiguration.getJwtToken());
        } catch (Exception e) {
            e.printStackTrace();
        }

        fWebView.getSettings().setJavaScriptEnabled(true);
        fWebView.getSettings().setBuiltInZoomControls(false);

        //allow access to files and content providers
        fWebView.getSettings().setAllowFileAccess(true);
        fWebView.getSettings().setAllowContentAccess(true);

        fWebView.loadUrl(baseUrl, headerMap);
        fWebView.refreshDrawableState();

        // After 5000 ms, if no page has finished, loading is stopped; this does not reveal the
        // WebView, so the progress stays unless a later onPageFinished fires.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!pageContextLoaded) {
                    fWebView.stopLoading();
                }
            }
        }, 5000);
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        // A relative string such as "form/1" has a null scheme, and equalsIgnoreCase(null) returns
        // false.
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
