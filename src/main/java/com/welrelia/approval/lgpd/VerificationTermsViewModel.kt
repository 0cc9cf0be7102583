/*
 * Decides whether the use-policy terms must be fetched and reports the outcome on verified. The
 * activity calls verifyTermsIfRequired, the repository fills liveConsentTerms, and the activity
 * passes a fetched policy to validateResponse, which always posts a verified Success.
 */
package com.welrelia.approval.lgpd

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.welrelia.approval.async.VerifyUsePolicyAsyncTask
import com.welrelia.approval.lgpd.data.TermsRepositoryAction
import com.welrelia.approval.substitutes.data.ApiResponse
import com.welrelia.approval.substitutes.usePolicyEnable
import io.reactivex.disposables.CompositeDisposable
import sdk.fluig.com.apireturns.pojos.usepolicy.UsePolicy

class VerificationTermsViewModel(
        application: Application,
        private val repository: TermsRepositoryAction,
        private val compositeDisposable: CompositeDisposable,
) : AndroidViewModel(application) {

    val verified = MutableLiveData<ApiResponse<Boolean>>()
    val liveConsentTerms = MutableLiveData<ApiResponse<UsePolicy>>()

    fun verifyTermsIfRequired() {
        // Loading is posted first so the overlay shows even when the next branch succeeds at once.
        verified.value = ApiResponse.loading(true)
        if (usePolicyEnable()) {
            repository.getUsePolicies(getApplication(), compositeDisposable, liveConsentTerms)
        } else {
            verified.value = ApiResponse.success(true)
        }
    }

    fun validateResponse(usePolicy: UsePolicy) {
        // An empty document list skips the language check but still counts as verified.
        if (usePolicy.documents.isNotEmpty()) {
            VerifyUsePolicyAsyncTask.validationUsePolicyLanguage(getApplication(), usePolicy)
        }
        verified.value = ApiResponse.success(true)
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the shared container, disposing every subscription the repository added to it.
        compositeDisposable.clear()
    }
}
