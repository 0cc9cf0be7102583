/*
 * Loads the logged-in user's substitutes into liveSubstitutes through the repository, and turns
 * each ApiResponse handed to loadSubstitutes(apiResponse) into an Action. BaseViewModel passes
 * that Action to onReduceState, which returns a new ViewState. A non-empty result is also copied
 * into listUsers, which list exposes.
 */
package com.welrelia.approval.substitutes

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.welrelia.approval.substitutes.SubstitutesViewModel.Action.InitialState
import com.welrelia.approval.substitutes.SubstitutesViewModel.Action.ListFail
import com.welrelia.approval.substitutes.SubstitutesViewModel.Action.ListSuccess
import com.welrelia.approval.substitutes.SubstitutesViewModel.Action.ListSuccessEmpty
import com.welrelia.approval.substitutes.data.ApiResponse
import com.welrelia.approval.substitutes.data.ApiResponse.Failure
import com.welrelia.approval.substitutes.data.ApiResponse.Progress
import com.welrelia.approval.substitutes.data.ApiResponse.Success
import com.welrelia.approval.substitutes.data.SubstitutesRepositoryAction
import io.reactivex.disposables.CompositeDisposable
import sdk.fluig.com.apireturns.pojos.bpm.BPMUser
import sdk.fluig.com.bll.core.BllConfiguration

class SubstitutesViewModel(application: Application,
                           private val repository: SubstitutesRepositoryAction,
                           private val compositeDisposable: CompositeDisposable) :
        BaseViewModel<SubstitutesViewModel.ViewState, SubstitutesViewModel.Action>(application, ViewState()) {

    /**
     * The repository posts its responses here, because loadSubstitutes() passes this LiveData as
     * the target.
     */
    val liveSubstitutes = MutableLiveData<ApiResponse<List<BPMUser>>>()

    private var listUsers = arrayListOf<BPMUser>()

    /**
     * Returns the same ArrayList that loadSubstitutes(apiResponse) clears and refills, not a copy,
     * so a holder of it sees later reloads.
     */
    val list: ArrayList<BPMUser>
        get() {
            return listUsers
        }

    /**
     * Every reduction builds a fresh ViewState, so any flag the new state does not set returns to
     * these defaults: loading on, everything else off and an empty message.
     */
    data class ViewState(val isLoading: Boolean = true,
                         val emptyListVisible: Boolean = false,
                         val notifiedList: Boolean = false,
                         val containerErrorVisible: Boolean = false,
                         val messageError: String = "") : BaseViewState

    sealed class Action : BaseAction {
        object InitialState : Action()
        object ListSuccessEmpty : Action()
        object ListSuccess : Action()
        class ListFail(val messageError: String) : Action()
    }

    fun loadInitialState() {
        sendAction(InitialState)
    }

    fun loadSubstitutes() {
        // With no logged-in user, the request is made with an empty user code.
        repository.getSubstitutesList(getApplication(), BllConfiguration.getLoggedUser()?.code
                ?: "",
                compositeDisposable, liveSubstitutes)
    }

    fun loadSubstitutes(apiResponse: ApiResponse<List<BPMUser>>) {
        // Progress responses change nothing, so the state stays as the last action left it.
        when (apiResponse) {
            is Progress -> Unit
            is Success -> {
                // An empty result leaves listUsers untouched, so list still returns whatever an
                // earlier non-empty Success stored.
                if (apiResponse.data.isEmpty()) {
                    sendAction(ListSuccessEmpty)
                } else {
                    // Each Success holds the whole list, so it replaces what an earlier one left.
                    listUsers.clear()
                    listUsers.addAll(apiResponse.data)
                    sendAction(ListSuccess)
                }
            }
            is Failure -> {
                // An exception with no message gives an empty messageError.
                sendAction(ListFail(apiResponse.e.message ?: ""))
            }
        }
    }

    /**
     * Example: ListFail("timeout") yields isLoading false, containerErrorVisible true and
     * messageError "timeout", while emptyListVisible and notifiedList fall back to false.
     */
    override fun onReduceState(viewAction: Action): ViewState {
        return when (viewAction) {
            is InitialState -> {
                ViewState(isLoading = true)
            }
            is ListSuccess -> {
                ViewState(isLoading = false, notifiedList = true)
            }
            is ListSuccessEmpty -> {
                ViewState(isLoading = false, emptyListVisible = true)
            }
            is ListFail -> {
                ViewState(isLoading = false, containerErrorVisible = true,
                        messageError = viewAction.messageError)
            }
        }
    }

}
