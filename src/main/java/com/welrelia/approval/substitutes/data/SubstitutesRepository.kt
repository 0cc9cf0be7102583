/*
 * Repository kept as one process-wide instance, built from a local and a remote source. List
 * requests are forwarded to the remote source together with the caller's context, user code,
 * disposable container and LiveData. Results arrive only through that LiveData.
 */
package com.welrelia.approval.substitutes.data

import android.content.Context
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import sdk.fluig.com.apireturns.pojos.bpm.BPMUser

class SubstitutesRepository(private val localSubstitutesRepository: SubstitutesRepositoryAction,
                            private val remoteSubstitutesRepository: SubstitutesRepositoryAction) :
    SubstitutesRepositoryAction {

    /**
     * The selection is shared by everyone holding the singleton, and it lasts until it is
     * reassigned or destroyInstance drops the instance.
     */
    override var substituteSelected: BPMUser? = null

    override fun getSubstitutesList(context: Context, userCode: String,
                                    compositeDisposable: CompositeDisposable,
                                    apiResponse: MutableLiveData<ApiResponse<List<BPMUser>>>) {
        remoteSubstitutesRepository.getSubstitutesList(context,
                userCode, compositeDisposable, apiResponse)
    }

    companion object {
        private var instance: SubstitutesRepository? = null

        @JvmStatic
        fun getInstance(localRepository: SubstitutesRepositoryAction, remoteRepository: SubstitutesRepositoryAction) =

            instance ?: synchronized(SubstitutesRepository::class.java) {
                instance ?: SubstitutesRepository(localRepository, remoteRepository).also { instance = it }
            }

        @JvmStatic
        fun destroyInstance() {
            // The next getInstance builds a new repository with fresh arguments and a null
            // substituteSelected.
            instance = null
        }
    }
}
