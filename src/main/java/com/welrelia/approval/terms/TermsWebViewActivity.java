/*
 * Shows the terms-of-use screen: it sets the layout, binds and configures the toolbar with the
 * terms title and an up button, and then makes sure a TermsWebViewFragment sits in the content
 * frame.
 */
package com.welrelia.approval.terms;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelia.approval.R;
import com.welrelia.approval.terms.view.TermsWebViewFragment;

public class TermsWebViewActivity extends AppCompatActivity {

    @BindView(R.id.webview_toolbar)
    Toolbar webviewToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_default_act);

        ButterKnife.bind(this);
        setupToolbar();

        TermsWebViewFragment webViewFragment = (TermsWebViewFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // added only when none is found; this keeps a second web view from stacking on top.
        if (webViewFragment == null) {
            webViewFragment = new TermsWebViewFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentFrame, webViewFragment)
                    .commit();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(webviewToolbar);

        // getSupportActionBar() is non-null here only because setSupportActionBar ran on the line
        // above.
        getSupportActionBar().setTitle(getResources().getString(R.string.terms_of_use));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
