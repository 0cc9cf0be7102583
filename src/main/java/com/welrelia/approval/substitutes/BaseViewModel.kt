package com.welrelia.approval.substitutes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import kotlin.properties.Delegates

/**Implementação simplificada do ViewModel dando acesso à Application*/
abstract class BaseViewModel<ViewState : BaseViewState, ViewAction : BaseAction>(
        application: Application,
        initialState: ViewState
) : AndroidViewModel(application) {

    /**
     * Has no value until state is first assigned, because the observable delegate does not fire
     * for initialState.
     */
    val stateMutableLiveData: MutableLiveData<ViewState> = MutableLiveData()

    /**Observer para a mudança de estado. Uma nova instância de ViewState deve conter todos os dados necessários*/
    protected var state: ViewState by Delegates.observable(initialState) { _, _, newState ->
        stateMutableLiveData.value = newState
    }

    /**Recebe uma ação para processa-la e retornar um estado*/
    fun sendAction(viewAction: ViewAction) {
        // Assigning state pushes it to stateMutableLiveData; LiveData.setValue must run on the
        // main thread.
        state = onReduceState(viewAction)
    }

    /**A reducer recebe uma ação e produz um estado que será enviado para o view*/
    protected abstract fun onReduceState(viewAction: ViewAction): ViewState

}
