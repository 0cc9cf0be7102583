/*
 * Holds one shared repository for use-policy terms that forwards each call to the remote source.
 * Results are not returned but written into the MutableLiveData the caller passes in. getInstance
 * creates the instance once, and destroyInstance drops it so the next call builds a new one.
 */
package com.welrelia.approval.lgpd.data

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.welrelia.approval.substitutes.data.ApiResponse
import io.reactivex.disposables.CompositeDisposable
import sdk.fluig.com.apireturns.pojos.usepolicy.UsePolicy

class TermsRepository(
        private val localTermsRepository: TermsRepositoryAction,
        val remoteTermsRepository: TermsRepositoryAction
) : TermsRepositoryAction {

    override fun getUsePolicies(context: Context, compositeDisposable: CompositeDisposable, apiResponse: MutableLiveData<ApiResponse<UsePolicy>>) {
        // The remote source fills apiResponse and registers its work with compositeDisposable.
        remoteTermsRepository.getUsePolicies(context, compositeDisposable, apiResponse)
    }

    override fun getDocumentUrl(context: Context, compositeDisposable: CompositeDisposable, apiResponse: MutableLiveData<ApiResponse<String>>, documentId: String) {
        remoteTermsRepository.getDocumentUrl(context, compositeDisposable, apiResponse, documentId)
    }

    override fun acceptUsePolicies(context: Context, compositeDisposable: CompositeDisposable, apiResponse: MutableLiveData<ApiResponse<Boolean>>, documentId: String) {
        remoteTermsRepository.acceptUsePolicies(context, compositeDisposable, apiResponse, documentId)
    }

    companion object {

        private var instance: TermsRepository? = null

        @JvmStatic
        fun getInstance(
                localRepository: TermsRepositoryAction,
                remoteRepository: TermsRepositoryAction
        ): TermsRepository {
            // Double-checked creation: the first read skips the lock once an instance exists, and
            // the second check inside the lock keeps two threads from each building one. Arguments
            // passed after the first creation are ignored.
            return instance ?: synchronized(TermsRepository::class.java) {
                instance ?: TermsRepository(localRepository, remoteRepository).also { instance = it }
            }
        }

        @JvmStatic
        fun destroyInstance() {
            // The next getInstance call then builds a new repository from the sources it receives.
            instance = null
        }
    }
}
