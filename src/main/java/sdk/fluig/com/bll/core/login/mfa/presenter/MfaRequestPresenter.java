/*
 * Drives the MFA step of login. It opens an external authenticator app, or its store page when the
 * app is absent. It then exchanges the entered TOTP code, together with the MFA token and company
 * data given at construction, for a login through AuthenticationService. setTotpToken must be
 * called with a non-empty code before start; otherwise start only shows the default error. The
 * view receives this presenter in the constructor and gets the loading, error and logged-in
 * updates.
 */
package sdk.fluig.com.bll.core.login.mfa.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.lang.ref.WeakReference;

import sdk.fluig.com.apireturns.pojos.core.CompanyInformationReturn;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.base.contract.AuthenticationContract;
import sdk.fluig.com.bll.core.login.base.service.AuthenticationService;
import sdk.fluig.com.bll.core.login.mfa.contract.MfaRequestContract;
import sdk.fluig.com.bll.core.login.source.LoginDataSource;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class MfaRequestPresenter implements MfaRequestContract.Presenter {

  /**
   * Package name of the authenticator app, used both to find its launch intent and to build the
   * store link.
   */
  private static final String sMfaAppId = "com.welrelia.mfa";

  private final LoginDataSource mRepository;
  private MfaRequestContract.View mView;
  /**
   * Held weakly; both entry points check get() for null and show the MFA error if the context is
   * gone.
   */
  private WeakReference<Context> mContext;
  private String mTotpToken;
  private final String mMfaToken;
  private final CompanyInformationReturn mCompanyInformation;

  public MfaRequestPresenter(final Context context,
                             final LoginDataSource repository,
                             final MfaRequestContract.View view,
                             final String mfaToken,
                             final CompanyInformationReturn companyInformation) {
    mContext = new WeakReference<>(context);
    mRepository = repository;
    mMfaToken = mfaToken;
    mCompanyInformation = companyInformation;

    mView = view;
    mView.setPresenter(this);
  }

  @Override
  public void createLaunchIntent() {
    Context context  = mContext.get();

    if (context == null) {
      mView.showErrorMessage(R.string.login_mfa_error);
      return;
    }

    Intent intent = context.getPackageManager().getLaunchIntentForPackage(sMfaAppId);
    if (intent == null){
      //not installed, so go to play store
      intent = getPlayStoreIntent(context);
    }

    mView.launchIntent(intent);
  }

  @Override
  public void setTotpToken(final String totpToken) {
    if (totpToken != null) {
      // Hyphens are stripped, so "123-456" becomes "123456"; a null argument leaves the previous
      // token in place.
      mTotpToken = totpToken.replace("-", "");
    }
  }

  @Override
  public void start() {
    requestIdentityToken();
  }

  private void requestIdentityToken() {
    Context context  = mContext.get();

    // The loading indicator has not been turned on yet, so this error path does not hide it.
    if (context == null || mTotpToken == null || mTotpToken.isEmpty()) {
      showDefaultErrorMessage(false);
      return;
    }

    AuthenticationService service;
    // Each callback below turns the indicator off again, either directly or through
    // showDefaultErrorMessage.
    mView.setLoadingIndicator(true);

    service = new AuthenticationService(context, mRepository, new AuthenticationContract() {
      @Override
      public void onUserLoggedIn() {
        mView.setLoadingIndicator(false);
        mView.showLoggedUserUi();
      }

      @Override
      public void onError(WelreliaException exception) {
        showDefaultErrorMessage();
      }

      @Override
      public void onError(int resId, String... extraMessages) {
        mView.setLoadingIndicator(false);
        mView.showErrorMessage(resId, extraMessages);
      }
    });
    // mCompanyInformation must be non-null here; its id, domain and application URL are passed
    // along with both tokens.
    service.authenticateMfa(mMfaToken, mTotpToken, mCompanyInformation.getCompanyId(),
            mCompanyInformation.getCompanyDomain(), mCompanyInformation.getApplicationUrl());
  }

  private String getPlayStoreUrl(final Context context) {
    final String playStoreUrlBase = "https://play.google.com/store/apps/details?id=";
    final String packageName = "com.android.vending";
    try {
      // Checks whether the store app's package is installed. If it is, the market: scheme opens it
      // directly; otherwise the https URL goes to whatever handles web links.
      context.getPackageManager().getPackageInfo(packageName, 0);
      return "market://details?id=" + sMfaAppId;
    } catch ( final PackageManager.NameNotFoundException e ) {
      return playStoreUrlBase + sMfaAppId;
    }
  }

  private Intent getPlayStoreIntent(final Context context) {
    final Intent openStore = new Intent(Intent.ACTION_VIEW, Uri.parse( getPlayStoreUrl(context) ));

    // NEW_TASK lets the intent start from a non-activity context; the other two flags reuse an
    // existing task and clear activities above a matching one rather than stacking a new copy.
    openStore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    openStore.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    openStore.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

    return openStore;
  }

  private void showDefaultErrorMessage() {
    showDefaultErrorMessage(true);
  }

  /**
   * Only the no-argument form, used once loading has started, hides the indicator.
   */
  private void showDefaultErrorMessage(final boolean stopLoading) {
    if (stopLoading) {
      mView.setLoadingIndicator(false);
    }

    mView.showErrorMessage(R.string.login_mfa_error);
  }
}
