/*
 * Shows the EULA in a web view, with EulaTermsPresenter choosing the address. On creation it asks
 * for the remote page first. If the main page then fails to load, the web view client asks the
 * presenter again, this time for the bundled local file. The presenter registers itself through
 * setPresenter, and every page it picks reaches the screen through showWebViewContent.
 */
package sdk.fluig.com.bll.core.eula.terms.view;

import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.eula.base.view.BaseEulaActivity;
import sdk.fluig.com.bll.core.eula.terms.contract.EulaTermsContract;
import sdk.fluig.com.bll.core.eula.terms.presenter.EulaTermsPresenter;
import sdk.fluig.com.ui.components.webview.WelreliaSdkWebView;

/**
 * Activity to show the EULA terms screen.
 */
public class EulaTermsActivity extends BaseEulaActivity implements EulaTermsContract.View {

    private EulaTermsContract.Presenter mPresenter;
    private WelreliaSdkWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eula_terms);
        // Must run before the presenter is built, because loadHtml calls showWebViewContent at
        // once and that needs mWebView.
        setupView();
        // The presenter is kept only through setPresenter, which its constructor calls before
        // loadHtml runs; false tries the eula_url resource before the local file.
        new EulaTermsPresenter(getBaseContext(), this).loadHtml(false);
    }

    private void setupView() {
        mWebView = findViewById(R.id.eulaRead_webview);
        mWebView.setWebViewClient(getWebViewClient());
        setupActionBar(R.id.eulaRead_toolbar);
    }

    @Override
    protected void setupActionBar(int toolbarId) {
        super.setupActionBar(toolbarId);
        ActionBar actionBar = getSupportActionBar();
        // Null when no action bar is attached, in which case the up arrow is not set.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    private WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                // Only a failed page falls back to the local file; a failed image or script does not.
                if (request.isForMainFrame()) {
                    mPresenter.loadHtml(true);
                }
            }
        };
    }

    @Override
    public void setPresenter(EulaTermsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        //TODO HANDLE
    }

    @Override
    public void showWebViewContent(String content) {
        mWebView.loadUrl(content);
    }

    @Override
    public void showError() {
        //TODO HANDLE
    }
}
