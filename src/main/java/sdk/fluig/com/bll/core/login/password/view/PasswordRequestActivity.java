/*
 * Shows the password step for an e-mail taken from the launching intent, and hands the password to
 * a PasswordRequestPresenter. When the access button is pressed, it hides the keyboard, disables
 * the button, remembers the password and starts the presenter. The presenter answers with one of
 * four outcomes: an error, a list of companies to choose from, a single company that needs MFA, or
 * a finished login. Each of those callbacks enables the button again. The activity then opens
 * AccountSelectActivity, MfaRequestActivity or ends the flow. Forgot-password and help buttons
 * open their own screens without involving the presenter.
 */
package sdk.fluig.com.bll.core.login.password.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import sdk.fluig.com.apireturns.pojos.core.CompanyInformationReturn;
import sdk.fluig.com.bll.core.Injection;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.account.view.AccountSelectActivity;
import sdk.fluig.com.bll.core.login.base.view.BaseLoginActivity;
import sdk.fluig.com.bll.core.login.forgot.view.ForgotPasswordWebViewActivity;
import sdk.fluig.com.bll.core.login.help.view.HelpActivity;
import sdk.fluig.com.bll.core.login.mfa.view.MfaRequestActivity;
import sdk.fluig.com.bll.core.login.password.contract.PasswordRequestContract;
import sdk.fluig.com.bll.core.login.password.presenter.PasswordRequestPresenter;
import sdk.fluig.com.bll.core.utils.KeyboardUtils;
import sdk.fluig.com.bll.core.utils.OnKeyboardVisibilityListener;

/**
 * Password request Activity.
 * Screen after email being validated, will have the user insert the password to follow to an valid URL and maybe follow to the MFA request (optional)
 * @see PasswordRequestPresenter
 */
public class PasswordRequestActivity extends BaseLoginActivity implements PasswordRequestContract.View, OnKeyboardVisibilityListener {


    private ProgressBar mSpinner;
    private TextView mErrorText;
    private EditText mEditText;
    private Button mAccessButton;
    private ImageButton mBtnHelp;
    private ScrollView mScrollView;
    private View mParentView;
    private PasswordRequestContract.Presenter mPresenter;
    /**
     * Password last submitted. It is kept so that account selection receives exactly what the
     * presenter used.
     */
    private String mPassword;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_request);
        setupView();

        // The presenter constructor calls setPresenter with itself, so mPresenter is ready before
        // any click can reach it.
        new PasswordRequestPresenter(this, Injection.provideLoginRepository(), this, getEmailFromIntent());

        // Registered only when setupView found a root view; otherwise the keyboard never triggers
        // scrolling.
        if(mParentView!=null) {
            KeyboardUtils.setKeyboardVisibilityListener(mParentView, this);
        }
    }

    private void setupView() {
        mSpinner = findViewById(R.id.passwordRequest_spinner);
        mErrorText = findViewById(R.id.passwordRequest_txtError);
        mScrollView = findViewById(R.id.passwordRequest_scrollView);


        if(getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (findViewById(android.R.id.content) != null) {
            ViewGroup viewParent = findViewById(android.R.id.content);
            if(viewParent.getChildAt(0)!=null) {
                this.mParentView = viewParent.getChildAt(0);
            }
        }

        // Media and logo setup come from BaseLoginActivity and use this layout's view ids.
        setupMediaView(R.id.passwordRequest_mediaView);
        setupLogo(R.id.passwordRequest_imgLogo);

        setupEditText();
        setupButtons();
    }

    private void setupEditText(){
        mEditText = findViewById(R.id.passwordRequest_editText);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Only emptiness is checked: any text, even a single space, enables the button, and
               // the presenter rejects only null or empty passwords.
               if(s.length() <= 0) {
                   mAccessButton.setEnabled(false);
               }
               else{
                   mAccessButton.setEnabled(true);
               }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setupButtons() {
        mAccessButton = findViewById(R.id.passwordRequest_btnAccess);
        mAccessButton.setOnClickListener(onClickAccess());
        // Disabled until the watcher sees text.
        mAccessButton.setEnabled(false);

        Button btnForgot = findViewById(R.id.passwordRequest_btnForgot);
        btnForgot.setOnClickListener(onClickForgotPassword());
        mBtnHelp = findViewById(R.id.button_help);
        mBtnHelp.setOnClickListener(onClickHelp());
    }

    public View.OnClickListener onClickAccess(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard from the button's window before the request starts. Disabling
                // the button stops repeated submits until a View callback enables it again.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                mAccessButton.setEnabled(false);
                String password = mEditText.getText().toString();
                mPassword = password;
                mPresenter.setPassword(password);
                mPresenter.start();
            }
        };
    }

    public View.OnClickListener onClickForgotPassword() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getLoginFlowIntent(ForgotPasswordWebViewActivity.class);
                // The forgot-password screen gets the same e-mail this screen was launched with,
                // under the same extra key.
                intent.putExtra("sdk.fluig.login.bll.core.login.EMAIL_INTENT", getEmailFromIntent());
                startActivity(intent);
            }
        };
    }

    private View.OnClickListener onClickHelp() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PasswordRequestActivity.this, HelpActivity.class);
                // Tags the help screen with this class's toString(), which is "class " followed by
                // the fully qualified name.
                intent.putExtra(HelpActivity.HELP_ACTIVITY_CALLED_FROM, PasswordRequestActivity.class.toString());
                startActivity(intent);
            }
        };
    }

    @Override
    public void setPresenter(PasswordRequestContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(final boolean active) {
        // Switches to the UI thread, since repository and authentication callbacks may arrive on
        // another thread.
        runOnUiThread(new Runnable() {
            public void run() {
                mSpinner.setVisibility(active ? View.VISIBLE : View.GONE);
            }
        });
    }


    @Override
    public void showLoggedUserUi() {
        mAccessButton.setEnabled(true);
        endFlow();
    }


    @Override
    public void showAccountSelection(ArrayList<CompanyInformationReturn> companies) {
        // Reached only when the presenter got more than one company. Login then continues in
        // AccountSelectActivity, which needs the e-mail, the password and the full list.
        mAccessButton.setEnabled(true);
        Intent intent = getLoginFlowIntent(AccountSelectActivity.class);
        intent.putExtra("sdk.fluig.login.bll.core.login.EMAIL_INTENT", getEmailFromIntent());
        // The password sent with the request is forwarded, not the field's text, which may have
        // been edited while the request ran.
        intent.putExtra("sdk.fluig.bll.core.login.PASSWORD_INTENT", mPassword);
        intent.putParcelableArrayListExtra("sdk.fluig.bll.core.login.COMPANIES_INTENT", companies);
        startActivity(intent);
    }

    @Override
    public void showMfaUi(CompanyInformationReturn company, String mfaToken) {
        // Reached when authentication reported MFA_REQUIRED with a non-empty token. Here the
        // single chosen company goes under the same extra name that account selection uses for the
        // list.
        mAccessButton.setEnabled(true);
        Intent intent = getLoginFlowIntent(MfaRequestActivity.class);
        intent.putExtra("sdk.fluig.bll.core.login.MFA_INTENT", mfaToken);
        intent.putExtra("sdk.fluig.bll.core.login.COMPANIES_INTENT", company);
        startActivity(intent);
    }

    @Override
    public void showErrorMessage(int errorResId, String... params) {
        // Used both for a missing password and for request failures. The button is enabled again
        // so the user can retry after correcting the field.
        mErrorText.setText(getFormattedErrorMessage(errorResId, params));
        mErrorText.setVisibility(View.VISIBLE);
        mEditText.setBackground(getDrawable(R.drawable.edit_text_default_style_error));
        mAccessButton.setEnabled(true);
    }

    @Override
    public void onVisibilityChanged(boolean visible, final int toScroll) {
        // Same deferred scroll as the MFA screen: the scroll is posted until after layout and aims
        // at the listener's offset minus the height of the password field.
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
