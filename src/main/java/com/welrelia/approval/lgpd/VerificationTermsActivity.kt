/*
 * Shows a progress screen while the use-policy check runs, then opens MainActivity once a result
 * or a failure arrives. onCreate builds the factory before anything reads the lazy viewModel,
 * attaches observers to both LiveData streams, and only then starts the check, so an early result
 * is not missed. A fetched policy is handed back to the view model, whose verified stream then
 * drives navigation. Back press is disabled, so leaving goes through toMainActivity.
 */
package com.welrelia.approval.lgpd

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.welrelia.approval.R
import com.welrelia.approval.main.view.MainActivity
import com.welrelia.approval.substitutes.data.ApiResponse
import com.welrelia.approval.utils.AnimationUtils
import io.reactivex.disposables.CompositeDisposable

class VerificationTermsActivity : AppCompatActivity() {

    private val disposables = CompositeDisposable()

    private var progressOverlay: View? = null
    private var toolbar: Toolbar? = null

    /**
     * Resolved on first access, so it needs viewModelFactory to be assigned first; reading it
     * before onCreate sets the factory would throw.
     */
    private val viewModel: VerificationTermsViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
                .get(VerificationTermsViewModel::class.java)
    }

    private lateinit var viewModelFactory: TermsViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.use_policy_activity)
        viewModelFactory = TermsViewModelFactory(application, disposables)
        toolbar = findViewById(R.id.toolbar)
        toolbar?.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayShowTitleEnabled(true)
            // The wait text stays as the title, since this screen only ever waits.
            title = getString(R.string.wait)
        }

        progressOverlay = findViewById(R.id.progress_overlay)
        // Hidden at start; only a Progress response with loading true shows it.
        progressOverlay?.visibility = View.GONE

        viewModel.liveConsentTerms.observe(this, { response ->
            when (response) {
                is ApiResponse.Progress -> {
                    setLoadingIndicator(response.loading)
                }
                is ApiResponse.Success -> {
                    viewModel.validateResponse(response.data)
                }
                is ApiResponse.Failure -> {
                    setLoadingIndicator(false)
                    toMainActivity()
                }
            }
        })

        viewModel.verified.observe(this, { response ->
            when (response) {
                is ApiResponse.Progress -> {
                    setLoadingIndicator(response.loading)
                }
                is ApiResponse.Success -> {
                    toMainActivity()
                }
                is ApiResponse.Failure -> {
                    setLoadingIndicator(false)
                    toMainActivity()
                }
            }
        })
        // Runs after both observers are attached; with the policy disabled this posts Success
        // straight away and navigates at once.
        viewModel.verifyTermsIfRequired()
    }

    private fun setLoadingIndicator(active: Boolean) {
        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise.
        this.runOnUiThread {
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

    private fun toMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP reuses an existing MainActivity in the task and drops the activities above it;
        // finish removes this screen either way.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    /**
     * Overridden without calling super, so the user cannot leave before the check ends.
     */
    override fun onBackPressed() {
        // not on back
    }
}
