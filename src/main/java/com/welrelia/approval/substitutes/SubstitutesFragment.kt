/*
 * Bottom sheet that lists substitute users and lets the user pick one or clear the selection, then
 * relaunches MainActivity. onCreate builds the factory that the lazy viewModel needs, so the view
 * model is first touched in onCreateView. A state observer turns the flags of each state into the
 * visibility of the loading, list, empty and error containers. Substitutes are requested through
 * loadSubstitutes, and each response that arrives on liveSubstitutes is passed back into the view
 * model. The adapter reads viewModel.list directly.
 */
package com.welrelia.approval.substitutes

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrelia.approval.databinding.SubstitutesFragmentBinding
import com.welrelia.approval.main.view.MainActivity
import com.welrelia.approval.substitutes.data.Injection
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.disposables.CompositeDisposable
import sdk.fluig.com.apireturns.pojos.bpm.BPMUser

class SubstitutesFragment : BottomSheetDialogFragment(),
    ActionSubstitute
{
    private lateinit var binding: SubstitutesFragmentBinding
    private var substitutesAdapter: SubstitutesAdapter? = null
    // Set in onCreate, and the lazy viewModel reads it on first access, so nothing may touch
    // viewModel before onCreate runs.
    private lateinit var viewModelFactory: SubstitutesViewModelFactory

    /** O viewModel será instanciado lazy, ou seja, só será usado se a tela for chamada.*/
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(SubstitutesViewModel::class.java)
    }
    // Shared with the view model through its factory.
    private val disposables = CompositeDisposable()


    /** Inicia a configuração dos dados iniciais inclulsive o ViewModelFactory
     * obs. Não inicia o viewmodel*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Configura ViewModelFactory
        val application = requireActivity().application
        viewModelFactory = SubstitutesViewModelFactory(application, disposables)
    }

    /**Infla o layout e indica se o container está visivel ou não de acordo com o estado do ViewModel*/
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        binding = SubstitutesFragmentBinding.inflate(inflater, container, false)

        viewModel.stateMutableLiveData.observe(this, Observer{state ->
            binding.containerLoading.root.visibility = if (state!!.isLoading) View.VISIBLE else View.GONE
            // The list container and the loading indicator are opposites, so exactly one of them
            // is visible.
            binding.containerMyTasks.visibility = if (state.isLoading) View.GONE else View.VISIBLE
            binding.containerEmpty.root.visibility = if (state.emptyListVisible) View.VISIBLE else View.GONE
            binding.containerError.root.visibility = if (state.containerErrorVisible) View.VISIBLE else View.GONE

            // The adapter reads the list from viewModel.list and redraws only when notifiedList
            // triggers notifyDataSetChanged.
            binding.containerUsers.root.visibility = if (state.notifiedList) View.VISIBLE else View.GONE
            if (state.notifiedList) {
                substitutesAdapter?.notifyDataSetChanged()
            }
        })

        binding.myTasks.setOnClickListener{
            // Clears any chosen substitute, then relaunches MainActivity the same way as picking a
            // user.
            Injection.provideSubstitutesRepository().substituteSelected = null
            callMainActivity()
            dismiss()
        }

        with(binding.containerUsers.recyclerSubs){
            val layoutManager = LinearLayoutManager(activity)
            layoutManager.findLastCompletelyVisibleItemPosition()
            this.layoutManager = layoutManager
            // The adapter receives the view model's list object itself, so later changes to it
            // show after notifyDataSetChanged with no new adapter.
            substitutesAdapter = SubstitutesAdapter(activity!!, this@SubstitutesFragment, viewModel.list)
            adapter = substitutesAdapter
        }

        // Called after the observer and adapter are in place, so any state these calls produce
        // reaches the views.
        viewModel.loadInitialState()
        viewModel.loadSubstitutes()

        return binding.root
    }

    //Observa as respostas da API para carregar os substitutos
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each API response is sent back to the view model through the loadSubstitutes overload
        // that takes the response.
        viewModel.liveSubstitutes.observe(this, Observer { response ->
            viewModel.loadSubstitutes(response)
        })
    }

    override fun clickAction(substitute: BPMUser) {
        // The choice is kept in the repository, and the intent carries only a true flag saying a
        // selection was made.
        Injection.provideSubstitutesRepository().substituteSelected = substitute
        callMainActivity()
        dismiss()
    }

    private fun callMainActivity(){
        val activity = requireActivity()
        val intent = Intent(requireActivity(), MainActivity::class.java)
        // CLEAR_TOP closes the activities above an existing MainActivity in the task instead of
        // stacking another copy on top.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra(SUBSTITUTE_SELECTED,true)
        activity.startActivity(intent)

    }
}
