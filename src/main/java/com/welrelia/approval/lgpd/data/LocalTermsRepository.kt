package com.welrelia.approval.lgpd.data

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.welrelia.approval.substitutes.data.ApiResponse
import io.reactivex.disposables.CompositeDisposable
import sdk.fluig.com.apireturns.pojos.usepolicy.UsePolicy

/**
 * Nothing of the use policy is kept on the device, so these calls do nothing; TermsRepository
 * sends every call to the remote repository.
 */
class LocalTermsRepository private constructor() : TermsRepositoryAction {

    override fun getUsePolicies(context: Context, compositeDisposable: CompositeDisposable, apiResponse: MutableLiveData<ApiResponse<UsePolicy>>) {
    }

    override fun getDocumentUrl(context: Context, compositeDisposable: CompositeDisposable, apiResponse: MutableLiveData<ApiResponse<String>>, documentId: String) {
    }

    override fun acceptUsePolicies(context: Context, compositeDisposable: CompositeDisposable, apiResponse: MutableLiveData<ApiResponse<Boolean>>, documentId: String) {
    }

    companion object {

        private val instance = LocalTermsRepository()

        @JvmStatic
        fun getInstance(): LocalTermsRepository = instance
    }
}
