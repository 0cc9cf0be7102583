/*
 * Shows the manual login screen, where the user types a server address, email and password and
 * hands them to a presenter through the ManualLoginContract.View callbacks. onCreate inflates the
 * layout, wires the fields and buttons, then builds a ManualLoginPresenter with this view, and the
 * presenter reference arrives only through setPresenter. Leaving the server field starts server
 * validation, and the login button pushes all three values and calls start. The presenter reports
 * back through the loading, success and error methods. When the keyboard appears, the screen
 * scrolls the focused field into view.
 */
package sdk.fluig.com.bll.core.login.manual.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import sdk.fluig.com.bll.core.Injection;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.base.view.BaseLoginActivity;
import sdk.fluig.com.bll.core.login.forgot.view.ForgotPasswordWebViewActivity;
import sdk.fluig.com.bll.core.login.help.view.HelpActivity;
import sdk.fluig.com.bll.core.login.manual.contract.ManualLoginContract;
import sdk.fluig.com.bll.core.login.manual.presenter.ManualLoginPresenter;
import sdk.fluig.com.bll.core.utils.KeyboardUtils;
import sdk.fluig.com.bll.core.utils.OnKeyboardVisibilityListener;

public class ManualLoginActivity
    extends BaseLoginActivity
    implements ManualLoginContract.View, OnKeyboardVisibilityListener {

  private EditText mEditTextServer;
  private EditText mEditTextEmail;
  private EditText mEditTextPassword;
  private TextView mErrorMessage;
  private ProgressBar mProgressBar;
  private ScrollView mScrollView;
  private View mParentView;
  private ImageButton mBtnHelp;
  /**
   * Set only through setPresenter; the focus and click listeners dereference it, so it must be set
   * before any of them fires.
   */
  private ManualLoginContract.Presenter mPresenter;
  private Button mLoginButton;
  private Button mBtnForgot;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_manual_login);
    setupView();

    // The instance is not stored here; the activity keeps the presenter only through setPresenter.
    new ManualLoginPresenter(this, Injection.provideLoginRepository(), this);

    // mParentView stays null when the content frame has no first child, and then no keyboard
    // listener is registered.
    if (mParentView != null) {
      KeyboardUtils.setKeyboardVisibilityListener(mParentView, this);
    }
  }

  private void setupView() {
    mErrorMessage = findViewById(R.id.manualLogin_txtError);
    mProgressBar = findViewById(R.id.manualLogin_spinner);
    mScrollView = findViewById(R.id.manualLogin_scrollView);

    // A resource flag can lock the screen to portrait; when it is false, the activity keeps its
    // default orientation.
    if (getResources().getBoolean(R.bool.portrait_only)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // The first child of the content frame is the root of the inflated layout, which is the view
    // watched for keyboard changes.
    if (findViewById(android.R.id.content) != null){
      ViewGroup view = findViewById(android.R.id.content);
      if (view.getChildAt(0) != null) {
        mParentView = view.getChildAt(0);
      }
    }

    setupMediaView(R.id.manualLogin_mediaView);
    setupLogo(R.id.manualLogin_imgLogo);
    // Buttons are set up before the fields, so mLoginButton is assigned before any text watcher
    // can enable or disable it.
    setupButtons();
    setupEditText();
  }

  private void setupEditText() {
    mEditTextServer = findViewById(R.id.manualLogin_server);
    mEditTextEmail = findViewById(R.id.manualLogin_email);
    mEditTextPassword = findViewById(R.id.manualLogin_password);

    // One watcher is shared by all three fields and rereads every field on each change, so the
    // button is enabled only while all three hold text. For example, clearing the password after
    // filling server and email disables it again. Whitespace counts as text.
    final TextWatcher textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Ignore
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String server = mEditTextServer.getText().toString();
        String email = mEditTextEmail.getText().toString();
        String password = mEditTextPassword.getText().toString();

        if (server.length() > 0 && email.length() > 0 && password.length() > 0) {
          mLoginButton.setEnabled(true);
        }
        else {
          mLoginButton.setEnabled(false);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Ignore
      }
    };

    mEditTextServer.addTextChangedListener(textWatcher);
    mEditTextEmail.addTextChangedListener(textWatcher);
    mEditTextPassword.addTextChangedListener(textWatcher);

    // Validation runs each time the server field loses focus, even if its text has not changed
    // since the last check.
    mEditTextServer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          final String server = mEditTextServer.getText().toString();

          mPresenter.setServerAddress(server);
          mPresenter.startServerValidation();
        }
      }
    });
  }

  private void setupButtons() {
    mLoginButton = findViewById(R.id.manualLogin_btnLogin);
    mLoginButton.setOnClickListener(onClickLoginButton());
    // Starts disabled; the text watcher enables it once all three fields have text.
    mLoginButton.setEnabled(false);

    mBtnForgot = findViewById(R.id.manualLogin_btnForgot);
    mBtnForgot.setOnClickListener(onClickForgotPassword());

    mBtnHelp = findViewById(R.id.button_help);
    mBtnHelp.setOnClickListener(onClickHelp());
  }

  public View.OnClickListener onClickLoginButton() {
    return new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // The server address is passed too, since the server field may not have lost focus since
        // it was last edited.
        mPresenter.setServerAddress(mEditTextServer.getText().toString());
        mPresenter.setLogin(mEditTextEmail.getText().toString());
        mPresenter.setPassword(mEditTextPassword.getText().toString());
        mPresenter.start();
      }
    };
  }

  public View.OnClickListener onClickForgotPassword() {
    return new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        Intent intent = getLoginFlowIntent(ForgotPasswordWebViewActivity.class);
        // The typed email, possibly empty, is forwarded for the next screen to read.
        intent.putExtra("sdk.fluig.login.bll.core.login.EMAIL_INTENT", mEditTextEmail.getText().toString());
        startActivity(intent);
      }
    };
  }

  public View.OnClickListener onClickHelp() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(ManualLoginActivity.this, HelpActivity.class);
        // The caller is identified by Class.toString, which yields "class " followed by the fully
        // qualified class name.
        intent.putExtra(HelpActivity.HELP_ACTIVITY_CALLED_FROM, ManualLoginActivity.class.toString());
        startActivity(intent);
      }
    };
  }

  @Override
  public void setPresenter(final ManualLoginContract.Presenter presenter) {
    mPresenter = presenter;
  }

  @Override
  public void setLoadingIndicator(final boolean active) {
    // GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
    mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showServerFound(String serverAddress) {
    // Success only restyles the server field and hides any error text; the address argument is not
    // used.
    mEditTextServer.setBackground(getDrawable(R.drawable.edit_text_manual_server_success));
    mErrorMessage.setVisibility(View.GONE);
  }

  @Override
  public void showErrorMessageServer(final int resId, final String... extraMessages) {
    // A server error restyles only the server field and shows the formatted message under the
    // form.
    mEditTextServer.setBackground(getDrawable(R.drawable.edit_text_manual_server_error));
    mErrorMessage.setText(getFormattedErrorMessage(resId, extraMessages));
    mErrorMessage.setVisibility(View.VISIBLE);
  }

  @Override
  public void showErrorMessageLogin(final int resId, final String... extraMessages) {
    // A login error marks both the email and the password fields; the server field keeps its
    // current styling.
    mEditTextEmail.setBackground(getDrawable(R.drawable.edit_text_manual_email_error));
    mEditTextPassword.setBackground(getDrawable(R.drawable.edit_text_manual_password_error));
    mErrorMessage.setText(getFormattedErrorMessage(resId, extraMessages));
    mErrorMessage.setVisibility(View.VISIBLE);
  }

  @Override
  public void showLoggedUserUi() {
    endFlow();
  }

  @Override
  public void onVisibilityChanged(boolean visible, final int toScroll) {
    // Hiding the keyboard needs no scrolling.
    if (!visible) {
      return;
    }

    EditText focusedEditText = null;

    // Only one field can hold focus; if none of the three has it, nothing is scrolled.
    if (mEditTextEmail.isFocused()) {
      focusedEditText = mEditTextEmail;
    }
    else if (mEditTextPassword.isFocused()) {
      focusedEditText = mEditTextPassword;
    }
    else if (mEditTextServer.isFocused()) {
      focusedEditText = mEditTextServer;
    }

    if (mScrollView != null && focusedEditText != null) {
      final EditText editText = focusedEditText;
      // Posting defers the scroll to a later pass of the UI thread, after the current layout work
      // has run.
      mScrollView.post(new Runnable() {
        @Override
        public void run() {
          // Scrolls so the field ends one field height above the reported offset. For example,
          // toScroll 800 with a 120-pixel field scrolls to y 680.
          mScrollView.scrollTo(0, toScroll - editText.getHeight());
        }
      });
    }
  }
}
