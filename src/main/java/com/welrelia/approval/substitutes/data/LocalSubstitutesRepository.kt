package com.welrelia.approval.substitutes.data

import android.content.Context
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import sdk.fluig.com.apireturns.pojos.bpm.BPMUser

/**
 * Substitutes are not kept on the device: the list call does nothing, and SubstitutesRepository
 * sends it to the remote repository.
 */
class LocalSubstitutesRepository private constructor() : SubstitutesRepositoryAction {

    override var substituteSelected: BPMUser? = null

    override fun getSubstitutesList(context: Context, userCode: String,
                                    compositeDisposable: CompositeDisposable,
                                    apiResponse: MutableLiveData<ApiResponse<List<BPMUser>>>) {
    }

    companion object {

        private val instance = LocalSubstitutesRepository()

        @JvmStatic
        fun getInstance(): LocalSubstitutesRepository = instance
    }
}
