/*
 * Shows the read-only form screen. It inflates a layout that holds a toolbar and a content frame,
 * then binds the toolbar field and fills the action bar from intent extras. It then adds a
 * FormWebViewFragment to the content frame unless the fragment manager already holds one there.
 * The fragment reads its URL from the same intent, so this activity supplies only the title and
 * subtitle.
 */
package com.welrelia.approval.form;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelia.approval.R;
import com.welrelia.approval.form.view.FormWebViewFragment;
import com.welrelia.approval.utils.enums.BpmIntentTag;

/**
 * Activity that hosts the FormWebViewFragment.
 * Bind the toolbar from butterknife.
 * Run the setupToolbar method.
 * Verify if a FormWebViewFragment is already attached. otherwise, instantiate a new one.
 *
 */
public class FormWebViewActivity extends AppCompatActivity {

    @BindView(R.id.webview_toolbar) Toolbar webviewToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_default_act);

        // Must run after setContentView so the toolbar view exists, and before setupToolbar, which
        // reads webviewToolbar.
        ButterKnife.bind(this);

        setupToolbar();

        // After a configuration change the fragment manager restores the earlier fragment into
        // contentFrame, so a new one is added only when none is found; this keeps two copies from
        // stacking.
        FormWebViewFragment fragment = (FormWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = new FormWebViewFragment();

            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment).commit();
        }
    }

    /**
     * Create the toolbar associated with the view.
     */
    private void setupToolbar() {
        setSupportActionBar(webviewToolbar);
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // The id must be stored as an Integer because of this cast; a missing id leaves the
            // empty string.
            Integer objProcessInstanceId = (Integer) extras.get(BpmIntentTag.PROCESS_INSTANCE_ID.name());
            String processInstanceId = "";
            if (objProcessInstanceId != null) {
                processInstanceId = String.valueOf(objProcessInstanceId);
            }
            Object objApprovalTitle = extras.get(BpmIntentTag.APPROVAL_TITLE.name());
            String approvalTitle = "";
            if (objApprovalTitle != null) {
                approvalTitle = (String) objApprovalTitle;
            }
            this.getSupportActionBar().setTitle(approvalTitle);
            // The solicitation resource is a format pattern whose one argument is the id text, for
            // example "1234" for id 1234, or "" when no id was given.
            this.getSupportActionBar().setSubtitle(String.format(getResources().getString(R.string.solicitation), processInstanceId));
        }
        // Runs even when the intent has no extras, so the up arrow is enabled either way.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
