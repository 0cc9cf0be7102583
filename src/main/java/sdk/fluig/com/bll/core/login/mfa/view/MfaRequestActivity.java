/*
 * Shows the screen where the user enters a multifactor authentication token for a single company,
 * or opens an external application through an intent built by the presenter. onCreate builds the
 * views, then creates an MfaRequestPresenter with the login repository, the token carried by the
 * intent and the company carried by the intent. The presenter is reached through mPresenter once
 * setPresenter has stored it. Typed text is reformatted into groups around a hyphen, and the
 * access button is enabled only while the field holds text. Pressing it passes the text to the
 * presenter and starts it, and the presenter reports back through the View callbacks below.
 */
package sdk.fluig.com.bll.core.login.mfa.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import sdk.fluig.com.bll.core.Injection;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.base.view.BaseLoginActivity;
import sdk.fluig.com.bll.core.login.mfa.contract.MfaRequestContract;
import sdk.fluig.com.bll.core.login.mfa.presenter.MfaRequestPresenter;
import sdk.fluig.com.bll.core.utils.KeyboardUtils;
import sdk.fluig.com.bll.core.utils.OnKeyboardVisibilityListener;

/**
 * MFA (Multifactor authentication) request Activity.
 * Show an screen where the user can enter their MFA token or open an external application to get it
 * @see MfaRequestPresenter
 */
public class MfaRequestActivity extends BaseLoginActivity implements MfaRequestContract.View, OnKeyboardVisibilityListener {

    private ProgressBar mSpinner;
    private TextView mErrorText;
    private EditText mEditText;
    private Button mAccessButton;
    private ScrollView mScrollView;
    /**
     * Assigned only in setPresenter. Both click handlers dereference it, so a presenter must have
     * called setPresenter before the buttons are pressed.
     */
    private MfaRequestContract.Presenter mPresenter;
    /**
     * Root of the inflated layout, used only to register keyboard visibility; stays null when the
     * content view has no child.
     */
    private View mParentView;


    /**
     * setupView must run before the keyboard listener is registered, because it is what fills
     * mParentView. The presenter instance is not stored here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mfa_request);
        setupView();
        setupToolbar();

        new MfaRequestPresenter(this, Injection.provideLoginRepository(), this, getMfaTokenFromIntent(), getSingleCompanyInformationFromIntent());

        if(mParentView!=null) {
            KeyboardUtils.setKeyboardVisibilityListener(mParentView, this);
        }
    }

    private void setupView() {
        mSpinner = findViewById(R.id.mfaRequest_spinner);
        mErrorText = findViewById(R.id.mfaRequest_txtError);
        mScrollView = findViewById(R.id.mfaRequest_scrollView);

        // Locks orientation only when the boolean resource is true, so the choice can vary by
        // device configuration.
        if(getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // android.R.id.content is the frame holding setContentView's layout, so its first child is
        // the root of activity_mfa_request.
        if (findViewById(android.R.id.content) != null) {
            ViewGroup viewParent = findViewById(android.R.id.content);
            if(viewParent.getChildAt(0)!=null) {
                this.mParentView = viewParent.getChildAt(0);
            }
        }

        setupEditText();
        setupButtons();
    }

    private void setupEditText(){
        mEditText = findViewById(R.id.mfaRequest_editText);
        mEditText.addTextChangedListener(getHyphenTextWatcher());
    }

    private void setupButtons() {
        mAccessButton = findViewById(R.id.mfaRequest_btnAccess);
        mAccessButton.setOnClickListener(onClickAccess());
        // Starts disabled; the text watcher enables it as soon as the field is non-empty.
        mAccessButton.setEnabled(false);

        Button btnOpenMfa = findViewById(R.id.mfaRequest_btnSafeId);
        btnOpenMfa.setOnClickListener(onClickOpen());
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.login_mfa_my_applications);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in setupToolbar, and it behaves like the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private View.OnClickListener onClickAccess(){
       return new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // The text is sent as typed, including any hyphen inserted by the watcher, for
               // example "123-456".
               mPresenter.setTotpToken(mEditText.getText().toString());
               mPresenter.start();
           }
       };
    }

    private View.OnClickListener onClickOpen(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.createLaunchIntent();
            }
        };
    }

    @Override
    public void setPresenter(MfaRequestContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void launchIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void setLoadingIndicator(final boolean active) {
        // Posting to the UI thread lets the presenter call this from any thread.
        runOnUiThread(new Runnable() {
            public void run() {
                mSpinner.setVisibility(active ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void showLoggedUserUi() {
        endFlow();
    }

    @Override
    public void showErrorMessage(int errorResId, String... params) {
        // The error stays visible and the field keeps the error background; nothing here restores
        // them.
        mErrorText.setText(getFormattedErrorMessage(errorResId, params));
        mErrorText.setVisibility(View.VISIBLE);
        mEditText.setBackground(getDrawable(R.drawable.edit_text_default_style_error));
    }

    /**
     * Keeps a hyphen after the third character of a six-character token. Because setText runs this
     * watcher again, each branch must leave text that matches neither condition.
     */
    private TextWatcher getHyphenTextWatcher() {
        return new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() <= 0) {
                    mAccessButton.setEnabled(false);
                }
                else{
                    mAccessButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newValue = s.toString();

                // Handles a deletion from the formatted value, for example "123-456" losing a
                // digit becomes "123-45", which is rewritten to "12345". That has no hyphen and
                // only 5 characters, so the re-entrant call changes nothing.
                if(newValue.contains("-") && newValue.length() < 7) {
                    newValue = newValue.replace("-", "");
                    mEditText.setText(newValue);
                    mEditText.setSelection(newValue.length());
                }else if(!newValue.contains("-") && newValue.length() == 6) {
                    String firstGroup = newValue.substring(0, 3);
                    String secondGroup = newValue.substring(3, newValue.length());
                    newValue = firstGroup + "-" + secondGroup;
                    mEditText.setText(newValue);
                    mEditText.setSelection(newValue.length());

                }
            }
        };
    }

    @Override
    public void onVisibilityChanged(boolean visible, final int toScroll) {
        // Posting defers the scroll until after the pending layout pass. The target is the
        // listener's offset minus the field height, so that the field stays in view above the
        // keyboard.
        if(visible && mScrollView != null) {
            mScrollView.post(new Runnable() {

                @Override
                public void run() {

                    mScrollView.scrollTo(0, toScroll - mEditText.getHeight());
                }
            });
        }
    }
}
