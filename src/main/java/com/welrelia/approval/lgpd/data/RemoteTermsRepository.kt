package com.welrelia.approval.lgpd.data

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonDeserializer
import com.welrelia.approval.substitutes.data.ApiResponse
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import sdk.fluig.com.api.rest.v1.usepolicy.CallUsePolicyService
import sdk.fluig.com.apireturns.pojos.usepolicy.UsePolicy

/**
 * Calls the server's use-policy services off the main thread. Each call posts Progress, then
 * Success or Failure, to the LiveData it is given; clearing the CompositeDisposable drops a
 * result that has not arrived yet.
 */
class RemoteTermsRepository private constructor() : TermsRepositoryAction {

    override fun getUsePolicies(context: Context, compositeDisposable: CompositeDisposable, apiResponse: MutableLiveData<ApiResponse<UsePolicy>>) {
        request(compositeDisposable, apiResponse) {
            service(UsePolicy::class.java).getUsePolicies().executeSynchronized() as UsePolicy
        }
    }

    /**
     * The server answers the document's download address as a JSON string.
     */
    override fun getDocumentUrl(context: Context, compositeDisposable: CompositeDisposable, apiResponse: MutableLiveData<ApiResponse<String>>, documentId: String) {
        request(compositeDisposable, apiResponse) {
            service(String::class.java).getDownloadURL(documentId).executeSynchronized() as String
        }
    }

    /**
     * documentId is the id of the use-policy document (not its document number); the server
     * answers true.
     */
    override fun acceptUsePolicies(context: Context, compositeDisposable: CompositeDisposable, apiResponse: MutableLiveData<ApiResponse<Boolean>>, documentId: String) {
        request(compositeDisposable, apiResponse) {
            service(Boolean::class.javaObjectType).accept(documentId).executeSynchronized() as Boolean
        }
    }

    private fun service(objectClass: Class<*>) =
            CallUsePolicyService.Builder(objectClass, HashMap<Class<*>, JsonDeserializer<*>>()).build()

    /**
     * Exceptions of the call become Failure, so nothing reaches RxJava's error handler after the
     * subscription is disposed.
     */
    private fun <T> request(compositeDisposable: CompositeDisposable, apiResponse: MutableLiveData<ApiResponse<T>>, call: () -> T) {
        apiResponse.postValue(ApiResponse.loading(true))
        compositeDisposable.add(Single.fromCallable {
            try {
                ApiResponse.success(call())
            } catch (e: Exception) {
                ApiResponse.failure<T>(e)
            }
        }.subscribeOn(Schedulers.io()).subscribe { response -> apiResponse.postValue(response) })
    }

    companion object {

        private val instance = RemoteTermsRepository()

        @JvmStatic
        fun getInstance(): RemoteTermsRepository = instance
    }
}
