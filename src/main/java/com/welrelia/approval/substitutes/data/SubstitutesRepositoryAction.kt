/*
 * Contract shared by the repository and its sources. It holds a selected substitute and defines a
 * list request that returns nothing, delivering its outcome through the ApiResponse LiveData
 * passed in.
 */
package com.welrelia.approval.substitutes.data

import android.content.Context
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import sdk.fluig.com.apireturns.pojos.bpm.BPMUser

interface SubstitutesRepositoryAction {

    var substituteSelected: BPMUser?

    fun getSubstitutesList(context: Context, userCode: String,
                           compositeDisposable: CompositeDisposable,
                           apiResponse: MutableLiveData<ApiResponse<List<BPMUser>>>)
}
