/*
 * Lists the companies passed in through the intent and starts a login with the one the user taps.
 * The adapter reports a tap through onSelectCompany, which hands the company to the presenter and
 * calls start. The presenter then drives this view back through the loading indicator, an error
 * text, the MFA screen or the end of the flow. A visible spinner marks a login in progress and
 * blocks further taps.
 */
package sdk.fluig.com.bll.core.login.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sdk.fluig.com.apireturns.pojos.core.CompanyInformationReturn;
import sdk.fluig.com.bll.core.Injection;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.account.contract.AccountSelectContract;
import sdk.fluig.com.bll.core.login.account.presenter.AccountSelectPresenter;
import sdk.fluig.com.bll.core.login.base.view.BaseLoginActivity;
import sdk.fluig.com.bll.core.login.mfa.view.MfaRequestActivity;

/**
 * Activity to show a users's account screen.
 */
public class AccountSelectActivity extends BaseLoginActivity implements AccountSelectContract.View, AccountSelectAdapter.Listener {

    private AccountSelectContract.Presenter mPresenter;

    private RelativeLayout mSpinner;
    private TextView mErrorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_select);
        setupView();
        setupToolbar();
        // Not stored here: the presenter's constructor calls setPresenter, which fills mPresenter
        // before any tap can reach onSelectCompany. The email and password from the intent are
        // kept by the presenter for every attempt.
        new AccountSelectPresenter(this, Injection.provideLoginRepository(), this, getEmailFromIntent(), getPasswordFromIntent());
    }

    private void setupView() {
        mSpinner = findViewById(R.id.accountSelect_spinner);
        mErrorText = findViewById(R.id.accountSelect_txtError);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.accountSelect_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AccountSelectAdapter(getBaseContext(), getCompanyInformationArrayFromIntent(), this));
    }

    private void setupToolbar() {
        Toolbar toolbar =  findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.login_account_my_apps);
        setSupportActionBar(toolbar);
    }

    @Override
    public void setLoadingIndicator(final boolean active) {

        // runOnUiThread runs the change at once when already on the main thread and posts it
        // otherwise, so the presenter's callbacks may call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSpinner.setVisibility(active? RelativeLayout.VISIBLE : RelativeLayout.GONE);
            }
        });
    }

    @Override
    public void showLoggedUserUi() {

        endFlow();
    }

    @Override
    public void showMfaUi(CompanyInformationReturn companyInformation, String mfaToken) {

        Intent intent = getLoginFlowIntent(MfaRequestActivity.class);
        // The MFA screen gets the token from the failed login and the company it was for, under
        // these extra keys.
        intent.putExtra("sdk.fluig.bll.core.login.MFA_INTENT", mfaToken);
        intent.putExtra("sdk.fluig.bll.core.login.COMPANIES_INTENT", companyInformation);
        startActivity(intent);
    }

    @Override
    public void showErrorMessage(int messageId, String... values) {

        mErrorText.setText(getFormattedErrorMessage(messageId, values));
        mErrorText.setVisibility(TextView.VISIBLE);
    }

    @Override
    public void onSelectCompany(CompanyInformationReturn companyInformation) {

        // Taps while a login is running are ignored, so one attempt cannot be replaced by another
        // before it finishes.
        if (mSpinner.getVisibility() != RelativeLayout.VISIBLE) {

            mPresenter.setCompanyInformation(companyInformation);
            mPresenter.start();
        }
    }

    @Override
    public void setPresenter(AccountSelectContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
