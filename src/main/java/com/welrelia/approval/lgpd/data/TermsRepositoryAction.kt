/*
 * Shared contract of the terms repository and its sources: each call returns nothing, reports
 * through the MutableLiveData argument and takes the CompositeDisposable that the caller owns.
 */
package com.welrelia.approval.lgpd.data

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.welrelia.approval.substitutes.data.ApiResponse
import io.reactivex.disposables.CompositeDisposable
import sdk.fluig.com.apireturns.pojos.usepolicy.UsePolicy

interface TermsRepositoryAction {
    fun getUsePolicies(context: Context, compositeDisposable: CompositeDisposable, apiResponse: MutableLiveData<ApiResponse<UsePolicy>>)
    fun getDocumentUrl(context: Context, compositeDisposable: CompositeDisposable, apiResponse: MutableLiveData<ApiResponse<String>>, documentId: String)
    /**
     * Takes a documentId and reports a Boolean result through apiResponse.
     */
    fun acceptUsePolicies(context: Context, compositeDisposable: CompositeDisposable, apiResponse: MutableLiveData<ApiResponse<Boolean>>, documentId: String)
}
