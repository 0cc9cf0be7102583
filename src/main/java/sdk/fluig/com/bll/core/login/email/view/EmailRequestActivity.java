/*
 * Runs the email step of the login flow. It builds its views, creates the presenter, which
 * registers itself through setPresenter, and turns an identify click into setEmail followed by
 * start. Results come back through setLoadingIndicator, showErrorMessage and showValidEmail. A
 * valid address opens PasswordRequestActivity with the address attached. The identify button is
 * enabled only while the field holds text and is disabled during a request until either result
 * arrives. Other controls open manual login or help, and holding the bottom label for five seconds
 * opens a dialog that rewrites CoreConstants.URL_IDENTITY. When the keyboard appears, the form
 * scrolls so the field stays visible.
 */
package sdk.fluig.com.bll.core.login.email.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import sdk.fluig.com.bll.core.Injection;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.base.view.BaseLoginActivity;
import sdk.fluig.com.bll.core.login.email.contract.EmailRequestContract;
import sdk.fluig.com.bll.core.login.email.presenter.EmailRequestPresenter;
import sdk.fluig.com.bll.core.login.help.view.HelpActivity;
import sdk.fluig.com.bll.core.login.manual.view.ManualLoginActivity;
import sdk.fluig.com.bll.core.login.password.view.PasswordRequestActivity;
import sdk.fluig.com.bll.core.login.source.LoginRepository;
import sdk.fluig.com.bll.core.utils.KeyboardUtils;
import sdk.fluig.com.bll.core.utils.OnKeyboardVisibilityListener;
import sdk.fluig.com.core.utils.CoreConstants;

public class EmailRequestActivity extends BaseLoginActivity implements EmailRequestContract.View, OnKeyboardVisibilityListener {

    /**
     * Filled by the presenter's constructor through setPresenter during onCreate, and null before
     * that call.
     */
    private EmailRequestContract.Presenter mPresenter;

    private EditText mEditText;
    private TextView mErrorText;
    private Button mIdentifyButton;
    private ProgressBar mSpinner;
    private ScrollView mScrollView;
    private View mParentView;

    /**
     * Its click handler opens this screen again with the homolog flag set.
     */
    private Button homologButton = null;

    /**
     * True from ACTION_DOWN on the bottom label until ACTION_UP or ACTION_CANCEL; the delayed
     * runnable reads it to tell whether the hold lasted.
     */
    private boolean isLongPress = false;
    /**
     * Milliseconds passed to postDelayed, so 5000 means the label must be held for five seconds.
     */
    private final int longClickDuration = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_request);

        setupView();
        // destroyInstance runs before provideLoginRepository on the next line, so the presenter
        // receives whatever instance is provided after the reset.
        LoginRepository.destroyInstance();
        // The new presenter is not stored here, because its constructor calls setPresenter(this),
        // which assigns mPresenter before any click can reach it.
        new EmailRequestPresenter(getBaseContext(), Injection.provideLoginRepository(), this, isHomologFlow());

        // mParentView stays null when the content frame has no child, and in that case no keyboard
        // listener is registered.
        if (mParentView != null) {
            KeyboardUtils.setKeyboardVisibilityListener(mParentView, this);
        }
    }

    private void setupView() {
        if (getResources().getBoolean(R.bool.portrait_only)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The first child of android.R.id.content is the root of the layout that setContentView
        // just inflated.
        if (this.findViewById(android.R.id.content) != null) {
            ViewGroup viewGroup = this.findViewById(android.R.id.content);
            if (viewGroup.getChildAt(0) != null)
                mParentView = viewGroup.getChildAt(0);
        }

        mEditText = this.findViewById(R.id.emailRequest_editText);
        mErrorText = this.findViewById(R.id.emailRequest_txtError);
        mSpinner = this.findViewById(R.id.emailRequest_spinner);
        mScrollView = this.findViewById(R.id.emailRequest_scrollView);

        setupMediaView(R.id.emailRequest_mediaView);
        setupLogo(R.id.emailRequest_imgLogo);

        // setupButtons assigns mIdentifyButton, which the text watcher below dereferences on every
        // change.
        setupButtons();
        setupBottomLabel();

        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // This checks only length, not format: typing "a" enables the button and deleting
                // back to empty disables it. Format is checked by the presenter.
                if (s.length() <= 0) {
                    mIdentifyButton.setEnabled(false);
                }
                else
                {
                    mIdentifyButton.setEnabled(true);
                }
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void setupBottomLabel() {
        TextView txtIdentityChange = this.findViewById(R.id.emailRequest_bottomLabel);
        // A Handler created without a looper binds to the calling thread, here the UI thread, so
        // the delayed runnable may safely build and show a dialog.
        final Handler handler = new Handler();
        // Holding the label for longClickDuration opens a dialog that edits
        // CoreConstants.URL_IDENTITY. Releasing earlier, or the gesture being cancelled, clears
        // isLongPress, so the delayed runnable then does nothing.
        txtIdentityChange.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    isLongPress = true;
                    // Drops the runnable of an earlier press, so only this press's hold is timed.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            if(isLongPress) {
                                LayoutInflater li = LayoutInflater.from(EmailRequestActivity.this);
                                // Inflated without a parent because the AlertDialog supplies the
                                // container through setView.
                                View promptsView = li.inflate(R.layout.dialog_prompt_identity, null);

                                // The ContextThemeWrapper applies the AlertDialogCustom style to
                                // the dialog without changing the activity's theme.
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(EmailRequestActivity.this, R.style.AlertDialogCustom));

                                alertDialogBuilder.setView(promptsView);

                                final EditText userInput = promptsView.findViewById(R.id.identityUrl);

                                //set last used identity url
                                userInput.setText(CoreConstants.URL_IDENTITY);

                                alertDialogBuilder.setTitle(R.string.login_identity_url);

                                alertDialogBuilder
                                        .setPositiveButton(android.R.string.ok,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // Empty input keeps the current URL, and only
                                                        // non-empty text replaces it.
                                                        if (!userInput.getText().toString().equals("")) {
                                                            // This is a static field, so any code in the process
                                                            // that later reads CoreConstants.URL_IDENTITY sees
                                                            // the new value.
                                                            CoreConstants.URL_IDENTITY = userInput.getText().toString();
                                                        }
                                                    }
                                                })
                                        .setNegativeButton(android.R.string.cancel,
                                                new DialogInterface.OnClickListener() {
                                                    // Cancel only dismisses the dialog and leaves the
                                                    // URL unchanged.
                                                    public void onClick(DialogInterface dialog, int id) {
                                                    }
                                                });

                                AlertDialog alertDialog = alertDialogBuilder.create();

                                alertDialog.show();
                            }
                        }

                    }, longClickDuration);
                }
                else if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    isLongPress = false;
                }

                // Consuming ACTION_DOWN is what keeps the rest of the gesture, including the
                // ACTION_UP or ACTION_CANCEL that clears isLongPress, flowing to this listener.
                return true;
            }
        });
    }

    private void setupButtons() {
        mIdentifyButton = this.findViewById(R.id.emailRequest_btnIdentify);
        mIdentifyButton.setOnClickListener(onClickEmail());
        // Starts disabled; the text watcher enables it once the field has text.
        mIdentifyButton.setEnabled(false);

        Button serverButton = this.findViewById(R.id.emailRequest_btnManualAccess);
        serverButton.setOnClickListener(onClickManualAccess());
        ImageButton helpButton = this.findViewById(R.id.button_help);
        helpButton.setOnClickListener(onClickHelp());

        homologButton = this.findViewById(R.id.emailRequest_btnHomolog);
        homologButton.setOnClickListener(onClickHomolog());
        homologButton.setVisibility(View.GONE);

        // Manual access is hidden in the homolog flow and whenever SHOW_ADVANCED_ACCESS is false.
        // For example, a normal flow with the flag true keeps it visible.
        if (isHomologFlow() || !CoreConstants.SHOW_ADVANCED_ACCESS) {
            serverButton.setVisibility(View.GONE);
        }

        if(isHomologFlow()) {
            homologButton.setVisibility(View.GONE);
        }
    }

    private void startServerRequestActivity() {
        final Intent intent = getLoginFlowIntent(ManualLoginActivity.class);
        startActivity(intent);
    }

    private View.OnClickListener onClickEmail() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Hides the soft keyboard using the window token of the clicked button.
                final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Disabled so a second tap cannot start a parallel request; showErrorMessage or
                // showValidEmail turns it back on, including for an immediate local format
                // rejection.
                mIdentifyButton.setEnabled(false);
                final String email = mEditText.getText().toString();

                // Must precede start, since start validates whatever address was last stored.
                mPresenter.setEmail(email);
                mPresenter.start();

            }
        };
    }

    private View.OnClickListener onClickManualAccess() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
               startServerRequestActivity();
            }
        };
    }

    private View.OnClickListener onClickHelp() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Intent intent =  new Intent(EmailRequestActivity.this, HelpActivity.class);
                // Tells HelpActivity which screen opened it, using Class.toString, which yields
                // "class " followed by the fully qualified name.
                intent.putExtra(HelpActivity.HELP_ACTIVITY_CALLED_FROM, EmailRequestActivity.class.toString());
                startActivity(intent);
            }
        };
    }

    public View.OnClickListener onClickHomolog() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Opens a fresh instance of this same screen with true passed to
                // getLoginFlowIntent. That is the same argument showValidEmail fills with
                // isHomologFlow(), so the new instance's setupButtons hides manual access.
                startActivity(getLoginFlowIntent(EmailRequestActivity.class, true));
            }
        };
    }

    @Override
    public void setPresenter(final EmailRequestContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(final boolean active) {
        // runOnUiThread lets the presenter call this from any thread, such as a repository
        // callback, while the visibility change itself runs on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSpinner.setVisibility(active ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void showValidEmail(final String emailAddress) {
        // Re-enabled so the user can identify again after coming back to this screen.
        mIdentifyButton.setEnabled(true);

        final Intent intent = getLoginFlowIntent(PasswordRequestActivity.class, isHomologFlow());
        // The receiving screen must read the address under this exact key string.
        intent.putExtra("sdk.fluig.login.bll.core.login.EMAIL_INTENT", emailAddress);
        startActivity(intent);
    }

    @Override
    public void showErrorMessage(final int messageId) {
        // The error text and error background set here stay until the screen is recreated, since
        // no other method in this class clears them.
        mIdentifyButton.setEnabled(true);
        mErrorText.setText(messageId);
        mErrorText.setVisibility(View.VISIBLE);
        mEditText.setBackground(getDrawable(R.drawable.edit_text_default_style_error));
    }

    @Override
    public void onVisibilityChanged(final boolean visible, final int toScroll) {
        // post defers the scroll until the queued layout work has run. For example, with toScroll
        // 600 and an edit text 120 pixels tall, the view scrolls to y 480.
        if (visible && mScrollView != null) {
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.scrollTo(0, toScroll - mEditText.getHeight());
                }
            });
        }
    }

}
