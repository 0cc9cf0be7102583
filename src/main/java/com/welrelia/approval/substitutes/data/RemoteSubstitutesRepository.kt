package com.welrelia.approval.substitutes.data

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonDeserializer
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import sdk.fluig.com.api.rest.v2.bpm.CallServiceV2
import sdk.fluig.com.apireturns.pojos.bpm.BPMUser
import sdk.fluig.com.apireturns.pojos.bpm.BPMUserVOCollection

/**
 * Loads, off the main thread, the users the given user stands in for, and posts Progress, then
 * Success or Failure, to the LiveData it is given.
 */
class RemoteSubstitutesRepository private constructor() : SubstitutesRepositoryAction {

    override var substituteSelected: BPMUser? = null

    /**
     * Each item of the user-replacements page describes one replacement; the user shown is its
     * replacedUser, the one whose tasks the signed-in user may act on.
     */
    override fun getSubstitutesList(context: Context, userCode: String,
                                    compositeDisposable: CompositeDisposable,
                                    apiResponse: MutableLiveData<ApiResponse<List<BPMUser>>>) {
        val replacedUser = JsonDeserializer<BPMUser> { json, _, _ ->
            Gson().fromJson(json.asJsonObject.get("replacedUser"), BPMUser::class.java)
        }
        apiResponse.postValue(ApiResponse.loading(true))
        compositeDisposable.add(Single.fromCallable {
            try {
                val users = CallServiceV2.Builder(BPMUserVOCollection::class.java, hashMapOf<Class<*>, JsonDeserializer<*>>(BPMUser::class.java to replacedUser))
                        .build()
                        .getSubstitutes(userCode, null, null, null, null, null, null)
                        .executeSynchronized() as BPMUserVOCollection
                ApiResponse.success<List<BPMUser>>(users.items ?: emptyList())
            } catch (e: Exception) {
                ApiResponse.failure<List<BPMUser>>(e)
            }
        }.subscribeOn(Schedulers.io()).subscribe { response -> apiResponse.postValue(response) })
    }

    companion object {

        private val instance = RemoteSubstitutesRepository()

        @JvmStatic
        fun getInstance(): RemoteSubstitutesRepository = instance
    }
}
