/*
 * Shows a consent-terms document in a WebView and lets the user either accept it or leave by
 * logging out. onCreate builds the view model and observes its three LiveData streams, which form
 * a chain: the policy list is fetched, the view model picks one document and resolves its URL, and
 * the WebView loads that URL. Once the page finishes, the accept menu item appears; accepting
 * stores the acceptance in preferences and closes the screen. A failure at any step opens a dialog
 * that offers a retry or a logout, and backing out asks the user to confirm a logout. The view
 * model flags consentTermLoaded and accepting decide whether the menu item is visible, so every
 * change to them is followed by invalidateOptionsMenu.
 */
package com.welrelia.approval.lgpd

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProviders

import com.welrelia.approval.R
import com.welrelia.approval.application.ApplicationBpm
import com.welrelia.approval.splash.view.SplashActivity
import com.welrelia.approval.substitutes.substitutesEnable
import com.welrelia.approval.substitutes.data.ApiResponse
import com.welrelia.approval.substitutes.data.ConsumeRepository
import com.welrelia.approval.utils.AnimationUtils
import com.welrelia.approval.utils.observable.TaskMenuObservableManager
import com.welrelia.approval.utils.storage.BpmSharedPreferences
import com.welrelia.approval.utils.storage.InternalStorage

import io.reactivex.disposables.CompositeDisposable

import sdk.fluig.com.bll.core.BllLoginService
import sdk.fluig.com.bll.core.callback.LogoutCallBack
import sdk.fluig.com.core.exceptions.WelreliaException

import androidx.appcompat.app.AppCompatActivity

class TermsActivity : AppCompatActivity() {

    /**
     * Must be assigned in onCreate before anything reads viewModel, because the lazy lookup below
     * passes this factory to the provider.
     */
    private lateinit var viewModelFactory: TermsViewModelFactory

    private val disposables = CompositeDisposable()
    /**
     * The lookup is lazy so it runs only after onCreate has set viewModelFactory; reading it
     * earlier would throw UninitializedPropertyAccessException.
     */
    private val viewModel: TermsViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
                .get(TermsViewModel::class.java)
    }

    private var toolbar: Toolbar? = null

    private var progressOverlay: View? = null

    private var consentWebview: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.use_policy_activity)

        viewModelFactory = TermsViewModelFactory(
            application,
            disposables
        )

        toolbar = findViewById(R.id.toolbar)
        toolbar?.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayShowTitleEnabled(true)
            title = getString(R.string.consentTerm)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // The overlay starts hidden, and only setLoadingIndicator shows or hides it after that.
        progressOverlay = findViewById<View>(R.id.progress_overlay)?.apply {
            visibility = View.GONE
        }

        // The WebView stays hidden until liveDocumentUrl delivers a URL to load.
        consentWebview = findViewById<WebView>(R.id.webview)?.apply {
            visibility = View.GONE
            settings.javaScriptEnabled = true
            settings.allowFileAccess = true
            settings.allowContentAccess = true
            webViewClient = object : WebViewClient() {
                // Marking the term as loaded and then invalidating the menu makes
                // onPrepareOptionsMenu show the accept item. Later page loads only set the same
                // flag again.
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    viewModel.consentTermLoaded = true
                    invalidateOptionsMenu()
                }
            }
        }

        // Success here does not hide the loading indicator, because validateResponse goes on to
        // the URL lookup, and the observer of that lookup hides it.
        viewModel.liveConsentTerms.observe(this) { response ->
            when (response) {
                is ApiResponse.Progress -> setLoadingIndicator(response.loading)
                is ApiResponse.Success -> {
                    // The languageServer string is the value that validateResponse searches for
                    // each document's language code.
                    viewModel.validateResponse(response.data,getString(R.string.languageServer))
                }
                is ApiResponse.Failure -> {
                    setLoadingIndicator(false)
                    manageErrorNotification(getString(R.string.consentTermsError)+"\n"+response.e.message)
                }
            }
        }

        viewModel.liveDocumentUrl.observe(this) { response ->
            when (response) {
                is ApiResponse.Progress -> setLoadingIndicator(response.loading)
                is ApiResponse.Success -> {
                    setLoadingIndicator(false)
                    consentWebview?.visibility = View.VISIBLE
                    // The URL passes through getUrlToLoad first, so a PDF link opens inside an
                    // embedded viewer instead of being loaded directly.
                    consentWebview?.loadUrl(getUrlToLoad(response.data))
                }
                is ApiResponse.Failure -> {
                    setLoadingIndicator(false)
                    manageErrorNotification(getString(R.string.consentTermsError)+"\n"+response.e.message)
                }
            }
        }

        viewModel.liveAccepted.observe(this) { response ->
            when (response) {
                is ApiResponse.Progress -> setLoadingIndicator(response.loading)
                is ApiResponse.Success -> {
                    // Acceptance is saved before finish(), so it is already stored when this
                    // screen closes.
                    setUserHasAcceptedTerms(this, getIdentifierToLgpdPreferences(), true)
                    viewModel.accepting = false
                    setLoadingIndicator(false)
                    invalidateOptionsMenu()
                    finish()
                }
                is ApiResponse.Failure -> {
                    // Clearing accepting and then invalidating the menu makes the accept item
                    // visible again, so the user can retry from the menu as well as from the
                    // dialog.
                    viewModel.accepting = false
                    setLoadingIndicator(false)
                    invalidateOptionsMenu()
                    // In this dialog, Try again calls acceptTerms again, and Quit logs the user
                    // out.
                    createDialogWithActions(
                        this,
                        getString(R.string.somethingHappened),
                        response.e.message ?: "",
                        getString(R.string.quitApplication),
                        getString(R.string.alertTryAgain),
                        {
                            logout()
                        },
                        {
                            acceptTerms()
                        },
                        false
                    )
                }
            }
        }

        // This call starts the whole chain: policies, then document URL, then the page load.
        viewModel.loadDocuments()
    }

    /**
     * The work is posted to the UI thread, so this method can be called from any thread. Each
     * branch also invalidates the menu.
     */
    private fun setLoadingIndicator(active: Boolean) {
        runOnUiThread {
            if (active) {
                showProgressBar()
            } else {
                hideProgressBar()
            }
        }
    }

    private fun showProgressBar() {
        AnimationUtils.animateView(progressOverlay, View.VISIBLE, 0.6f, 200)
        invalidateOptionsMenu()
    }

    private fun hideProgressBar() {
        AnimationUtils.animateView(progressOverlay, View.GONE, 0.6f, 200)
        invalidateOptionsMenu()
    }

    /**
     * Try again runs refresh, which restarts the chain from the policy list rather than retrying
     * only the step that failed.
     */
    private fun manageErrorNotification(message: String) {
        createDialogWithActions(
            this,
            getString(R.string.somethingHappened),
            message,
            getString(R.string.quitApplication),
            getString(R.string.alertTryAgain),
            {
                logout()
            },
            {
                refresh()
            },
            false
        )
    }

    private fun refresh() {
        viewModel.loadDocuments()
    }

    /**
     * Both callbacks end in clearAndCallSplash, so local session state is wiped and the splash
     * screen opens whether or not the logout succeeded.
     */
    internal fun logout() {
        BllLoginService.doLogout(
            this,
            object : LogoutCallBack {
                override fun onLogoutSuccess() {
                    clearAndCallSplash()
                }

                override fun onLogoutFail(e: WelreliaException) {
                    clearAndCallSplash()
                }
            }
        )
    }

    /**
     * Clears the substitute selection, the task menu objects, notifications, the cache and the
     * consent-shown flag, and sets the two push preferences. It then opens SplashActivity and
     * finishes this activity.
     */
    fun clearAndCallSplash() {
        if (substitutesEnable()) {
            ConsumeRepository.provideSubstitutesRepository().substituteSelected = null
        }
        TaskMenuObservableManager.getInstance(this).clearObjects()
        BpmSharedPreferences.savePushNotificationState(this,false)
        BpmSharedPreferences.saveChannelIdState(this,true)
        NotificationManagerCompat.from(this).cancelAll()
        InternalStorage.deleteCache(this)
        ApplicationBpm.consentTermsShowed = false
        // start the splash intent
        val openNewTask = Intent(this, SplashActivity::class.java)

        startActivity(openNewTask)
        finish()
    }

    private fun getUrlToLoad(url: String): String {
        val js = "&v=${System.currentTimeMillis()}"
        return if (url.endsWith(".pdf")) {
            "https://drive.google.com/viewerng/viewer?embedded=true&url=${Uri.encode(url)}$js"
        } else {
            url
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.lgpd_menu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The accept item is visible only after the page has finished loading and while no accept
        // request is in flight.
        menu?.findItem(R.id.action_accept)?.isVisible = viewModel.consentTermLoaded && !viewModel.accepting
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home arrow is routed through onBackPressed, so it shows the same refusal dialog.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.action_accept -> {
                acceptTerms()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    internal fun acceptTerms() {
        // accepting is set before the request starts, so the menu refresh below hides the accept
        // item while the request is pending.
        viewModel.accepting = true
        viewModel.acceptConsentTerms()
        invalidateOptionsMenu()
    }

    /**
     * super is not called, so Back never closes the screen by itself. Confirm logs the user out,
     * and Cancel leaves the user on this screen.
     */
    override fun onBackPressed() {
        createDialogWithActions(
            this,
            "",
            getString(R.string.refuseConsentTerm),
            getString(R.string.confirm),
            getString(R.string.cancel),
            {
                logout()
            },
            {

            },
            false
        )
    }
}
