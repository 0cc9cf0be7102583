/*
 * Holds the state of the terms screen and drives three repository calls, handing each one the
 * LiveData it should fill: the policy list into liveConsentTerms, the chosen document's URL into
 * liveDocumentUrl, and the acceptance result into liveAccepted. The activity calls
 * validateResponse once policies arrive. It chooses a single document and stores its two ids,
 * which the URL lookup and the accept call read later. The repository receives the shared
 * CompositeDisposable, which is cleared in onCleared.
 */
package com.welrelia.approval.lgpd

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.welrelia.approval.lgpd.data.TermsRepositoryAction
import com.welrelia.approval.substitutes.data.ApiResponse

import io.reactivex.disposables.CompositeDisposable

import sdk.fluig.com.apireturns.pojos.usepolicy.UsePolicy
import sdk.fluig.com.apireturns.pojos.usepolicy.UsePolicyDocument

class TermsViewModel( application: Application,
                      private val repository: TermsRepositoryAction,
                      private val compositeDisposable: CompositeDisposable
) : AndroidViewModel(application) {

    val liveConsentTerms = MutableLiveData<ApiResponse<UsePolicy>>()

    val liveDocumentUrl = MutableLiveData<ApiResponse<String>>()

    val liveAccepted = MutableLiveData<ApiResponse<Boolean>>()

    lateinit var documentId: String

    /**
     * Like documentId, this is set only in validateResponse, so calling acceptConsentTerms before
     * a document has been chosen throws UninitializedPropertyAccessException.
     */
    lateinit var idToAccept: String

    /**
     * The activity sets this to true when the WebView finishes loading a page.
     */
    var consentTermLoaded: Boolean = false

    /**
     * This is true from the moment the user taps accept until the accept result arrives, whether
     * it succeeds or fails.
     */
    var accepting: Boolean = false


    fun loadDocuments() {
        // Progress is posted before the repository call, so the loading indicator appears at once.
        liveConsentTerms.value = ApiResponse.loading(true)
        repository.getUsePolicies(getApplication<Application>(), compositeDisposable, liveConsentTerms)
    }

    fun validateResponse(usePolicy: UsePolicy,languageDevice : String) {
        // With no documents, a failure is posted on the same LiveData, and the activity shows its
        // error dialog.
        if (usePolicy.documents.isEmpty()) {
            liveConsentTerms.value = ApiResponse.failure(Exception(""))
            return
        }

        // When there is only one document, it is used whatever its language or default flag.
        val usePolicyDocument = if (usePolicy.documents.size == 1) {
            usePolicy.documents[0]
        } else {
            var documentFound: UsePolicyDocument? = null
            var defaultDocument: UsePolicyDocument? = null

            usePolicy.documents.forEach { policyDocument ->
                val languageDocument: String = policyDocument.language ?: ""
                // A language matches when it is a substring of languageDevice, such as "pt" in
                // "pt_BR"; a document without a language matches none. Later matches replace
                // earlier ones, so the last match wins; the same holds for defaults.
                if (languageDocument.isNotEmpty() && languageDevice.contains(languageDocument)) {
                    documentFound = policyDocument
                }
                if (policyDocument.documentDefault ) {
                    defaultDocument = policyDocument
                }
            }

            // a document matching the device language wins, then the default one, then the first one
            documentFound ?: defaultDocument ?: usePolicy.documents[0]
        }

        // Both ids are turned into strings through templates, because the repository calls take
        // them as strings.
        documentId = "${usePolicyDocument.documentId}"
        idToAccept = "${usePolicyDocument.id}"
        loadDocumentFromId()
    }

    private fun loadDocumentFromId() {
        repository.getDocumentUrl(getApplication<Application>(), compositeDisposable, liveDocumentUrl, documentId)
    }

    fun acceptConsentTerms() {
        // Progress is posted on liveConsentTerms, and that observer is what shows the loading
        // indicator during acceptance.
        liveConsentTerms.value = ApiResponse.loading(true)
        repository.acceptUsePolicies(getApplication<Application>(), compositeDisposable, liveAccepted, idToAccept)
    }

    override fun onCleared() {
        super.onCleared()
        // clear() disposes every pending subscription, so no repository result arrives after the
        // view model is gone.
        compositeDisposable.clear()
    }

}
