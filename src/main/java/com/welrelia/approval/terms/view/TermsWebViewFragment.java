/*
 * Inflates a web view layout and, once the view exists, loads the URL passed in the host
 * activity's intent. JavaScript, file access and content access are enabled, and built-in zoom
 * controls are turned off.
 */
package com.welrelia.approval.terms.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.welrelia.approval.R;
import com.welrelia.approval.utils.enums.BpmIntentTag;

import sdk.fluig.com.ui.components.webview.WelreliaSdkWebView;

public class TermsWebViewFragment extends Fragment {

    private WelreliaSdkWebView fWebView;

    public TermsWebViewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.webview_default_fragment, container, false);
        fWebView = root.findViewById(R.id.webview);
        // A plain WebViewClient keeps page navigation inside this web view.
        fWebView.setWebViewClient(new WebViewClient());

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Expects the launching intent to carry extras holding a String under the URL tag name; if
        // the extras are missing, getExtras() returns null and this line throws.
        String urlToBeLoaded = (String) getActivity().getIntent().getExtras().get(BpmIntentTag.URL.name());

        fWebView.getSettings().setJavaScriptEnabled(true);
        fWebView.getSettings().setBuiltInZoomControls(false);
        fWebView.getSettings().setAllowFileAccess(true);
        fWebView.getSettings().setAllowContentAccess(true);

        // Loading comes after the settings so they apply to the first page.
        fWebView.loadUrl(urlToBeLoaded);
    }
}
