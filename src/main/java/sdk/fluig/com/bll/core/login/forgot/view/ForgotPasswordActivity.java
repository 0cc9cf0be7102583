/*
 * Screen that asks for a password recovery email. It reads the email from the intent, builds the
 * views, then creates a ForgotPasswordPresenter, which hands itself back through setPresenter, so
 * mPresenter is set only in onCreate's last step. A click on send copies the field text into the
 * presenter and starts it. The presenter then drives the spinner, the error text and the success
 * dialog through the View methods here. Dismissing the success dialog finishes the activity.
 */
package sdk.fluig.com.bll.core.login.forgot.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import sdk.fluig.com.bll.core.Injection;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.base.view.BaseLoginActivity;
import sdk.fluig.com.bll.core.login.forgot.contract.ForgotPasswordContract;
import sdk.fluig.com.bll.core.login.forgot.model.PasswordRecoveryReturn;
import sdk.fluig.com.bll.core.login.forgot.presenter.ForgotPasswordPresenter;

public class ForgotPasswordActivity extends BaseLoginActivity implements ForgotPasswordContract.View,
        ForgotPasswordDialogFragment.Callback {

    private String mWelreliaAddress;
    private String mEmail;

    private TextView mErrorText;
    private ProgressBar mSpinner;
    private Button mForgotPasswordButton;

    private ForgotPasswordContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        setupData();
        setupView();
        // The new presenter is not kept in a local variable; it reaches mPresenter through the
        // setPresenter call in its constructor.
        new ForgotPasswordPresenter(getEmailFromIntent(), Injection.provideLoginRepository(), this);
    }

    /**
     * Get the data from the intent extras
     */
    private void setupData() {

        mEmail = getEmailFromIntent();
        mWelreliaAddress = getServerAddressFromIntent();
    }

    /**
     * Set up the views
     */
    private void setupView() {

        mErrorText = findViewById(R.id.forgotPassword_txtError);
        mSpinner = findViewById(R.id.forgotPassword_spinner);

        // Orientation is locked to portrait only when the portrait_only boolean resource is true;
        // otherwise it follows the device.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setupMediaView(R.id.forgotPassword_mediaView);
        setupLogo(R.id.forgotPassword_imgLogo);
        setupButton();
        setupEditText();
    }

    private void setupEditText() {

        EditText emailEditText = findViewById(R.id.forgotPassword_editText);
        emailEditText.setText(getEmailFromIntent());
        // The field can be edited only when no email came in the intent; an email that was given
        // is shown and locked.
        emailEditText.setEnabled(mEmail == null);
    }

    /**
     * Set up the "send email" button
     */
    private void setupButton() {

        mForgotPasswordButton = findViewById(R.id.forgotPassword_btnSend);
        mForgotPasswordButton.setOnClickListener(onClickSend());
    }

    /**
     * Handles the "send email" on click event
     *
     * @return {@link View.OnClickListener}
     */
    public View.OnClickListener onClickSend() {

        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The field holds the intent's email, or the one typed when none came. Each click
                // calls start() again, which sends another request.
                mPresenter.setEmail(((EditText) findViewById(R.id.forgotPassword_editText)).getText().toString());
                mPresenter.start();
            }
        };
    }

    //region [ForgotPasswordContract.View implementation]
    @Override
    public void setPresenter(ForgotPasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {

        // GONE rather than INVISIBLE, so the hidden spinner gives up its layout space.
        mSpinner.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRecoverySuccessful(PasswordRecoveryReturn passwordRecovery) {

        // The recovery data that is passed in is not used; the dialog is shown under a fixed tag.
        FragmentManager manager = getSupportFragmentManager();
        ForgotPasswordDialogFragment fragment = new ForgotPasswordDialogFragment();
        fragment.show(manager, "ForgotPasswordDialogFragment");
    }

    @Override
    public void showRecoveryFailure() {

        // The change is posted to the UI thread, so this method can be called from the repository
        // callback on whatever thread that runs.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                mErrorText.setVisibility(View.VISIBLE);
            }
        });
    }
    //endregion

    //region [ForgotPasswordDialogFragment.Callback]
    @Override
    public void onDismiss() {

        // Called through the dialog's Callback, so closing the success dialog also closes this
        // screen.
        finish();
    }
    //endregion
}
