package com.welrelia.approval.main.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.claudiodegio.msv.MaterialSearchView;
import com.claudiodegio.msv.OnSearchViewListener;
import com.welrelia.approval.R;
import com.welrelia.approval.main.contract.TaskListFragmentContract;
import com.welrelia.approval.main.view.adapters.TaskListAdapter;
import com.welrelia.approval.substitutes.SubstitutesUtilsKt;
import com.welrelia.approval.substitutes.data.ConsumeRepository;
import com.welrelia.approval.utils.enums.BpmTaskType;
import com.welrelia.approval.utils.message.BpmMessagesManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVO;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVOCollection;

/**
 * Controla a listView e seus componentes.
 */
public class TaskListFragment extends Fragment implements TaskListFragmentContract.View, OnSearchViewListener {

    /** View da tela atual  */
    private View view;

    /** Container para exibir diversos layouts na tela  */
    FrameLayout frameSwipeRefresh;

    /** Controlador para realizar o pull-to-refresh */
    SwipeRefreshLayout taskListSwipeRefresh;

    /** Coleção de tarefas */
    private List<ProcessTaskVO> items;

    /** Tipo da lista */
    private BpmTaskType taskType;

    /** Realiza a comunicação entre a Visão e os dados */
    private TaskListFragmentContract.Presenter presenter;

    /** Apresenta a lista */
    RecyclerView taskListRecyclerView;

    /** Adapter da lista de tarefas */
    private TaskListAdapter taskListAdapter;

    /** Controlador do recyclerview da lista de taresfas */
    private LinearLayoutManager linearLayoutManager;

    /** Se existe uma próxima página */
    private Boolean hasNext = false;

    /** Se carregara mais itens na lista*/
    private Boolean loadMore;

    /** Indice da página da visão  */
    private int page;

    /** Texto da busca  */
    private String queryTerm = null;

    /** Layout com o view da busca*/
    private MaterialSearchView searchView;

    /** Menu para apresentar o serchView*/
    private MenuItem searchViewItem;

    /** Toolbar para apresentar searchview */
    private FrameLayout toolbarContainer;

    /** AppBar para ocultar os componentes */
    private AppBarLayout appbar;

    /** Container do substituto exibido na tela*/
    private LinearLayout substituteContainer;

    /** Nome do substituto na tela*/
    private TextView substituteName;

    /** Tabs das listas de tarefas*/
  public TabLayout processesListTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.task_list_frag, parent, false);

        // Container onde os diversos layout serão apresentados
        frameSwipeRefresh = view.findViewById(R.id.frame_swipe_refresh);
        // Layout com a lista de tarefas para realizar o pull-to-refresh
        taskListSwipeRefresh = view.findViewById(R.id.task_list_swiperefresh);
        // Container para apresentar informações sobre o substituto
        substituteContainer = view.findViewById(R.id.container_substitute);
        // Para apresentar o nome do substituto
        substituteName = view.findViewById(R.id.name_substitute);

        taskListSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Closes an open search before reloading; refreshTaskList then resets queryTerm to
                // null, so the pull always reloads the first unfiltered page.
                if(searchView.isOpen()){
                    searchView.closeSearch();
                }
                refreshTaskList();
            }
        });

        // Container com a search view
        toolbarContainer = getActivity().findViewById(R.id.toolbar_container);

        // Layout com o view da busca utilizado
        searchView  = getActivity().findViewById(R.id.search_view);

        // AppBar para ocultar o conteudo.(Tabs)
        appbar = getActivity().findViewById(R.id.appbar);

        // Tabs das listas de tarefas
        processesListTab = getActivity().findViewById(R.id.task_list_tab);
        // Each tab's fragment registers on the same activity-level search view, so the search
        // handlers below send their work to the selected tab through getSelectedFragment instead
        // of acting on this instance.
        searchView.setOnSearchViewListener(this);
        setHasOptionsMenu(true);

        // Inicializando item da tela
        initRecyclerViewData();

        // Configurando o nome do substituto na tela principal
        if(SubstitutesUtilsKt.substitutesEnable() && !SubstitutesUtilsKt.getSubstituteToService("").equals("")){
            substituteContainer.setVisibility(LinearLayout.VISIBLE);
            substituteName.setText(ConsumeRepository.Companion.provideSubstitutesRepository().getSubstituteSelected().getName());
        }

        // Requisitando lista de tarefas
        presenter.loadTasks(page, queryTerm);

        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public void setPresenter(TaskListFragmentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showTasks(ProcessTaskVOCollection collection) {
        // Read before anything else because the scroll listener uses hasNext to decide whether to
        // request another page.
        hasNext = collection.getHasNext();
        List<ProcessTaskVO> returnedItems = collection.getItems();

        // verifica se há novas tarefas. An empty later page keeps the list shown.
        if (returnedItems.size() == 0 && page == 1) {
            if (queryTerm != null) {
                showEmptyResultsScreen();
            } else {
                if (taskType == BpmTaskType.MY_TASKS) {
                    setVisibleScreenMessages(R.layout.empty_task_tab);
                } else {
                    setVisibleScreenMessages(R.layout.empty_delayed_task_tab);
                }
            }

        } else {
            // Existe tarefas para exibir.
            if (page > 1) {
                // Apresentando mais tarefas.
                taskListRecyclerView.post(new Runnable() {
                    // Posted to the RecyclerView so the list changes outside a running scroll or
                    // layout pass. The loading cell was last before addAll, so remove(null) drops
                    // that first null: [a, b, null] plus [c, d] becomes [a, b, null, c, d], then
                    // [a, b, c, d].
                    public void run() {
                        items.addAll(returnedItems);
                        items.remove(null);
                        taskListAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                // Apresentando a lista de tarefas pela primeira vez
                setVisibleScreenRecyclerView();
                // The first page builds a new list and adapter for the RecyclerView created just
                // above. The adapter holds this list, so later pages must add to this same
                // instance.
                items = new ArrayList<>();
                items.addAll(returnedItems);
                taskListAdapter = new TaskListAdapter(items, this);
                taskListRecyclerView.setAdapter(taskListAdapter);
                taskListAdapter.notifyDataSetChanged();
            }
        }

        // Runs for empty and non-empty responses alike, so the next scroll can request again and
        // the pull-to-refresh spinner always stops.
        setupLoadMoreEnabled();
    }

    @Override
    public TaskListFragmentContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public BpmTaskType getTaskType() {
        return taskType;
    }

    @Override
    public void showErrorMessage(Exception error) {
        final BpmMessagesManager manager = new BpmMessagesManager();
        // When a later page fails, the loaded items stay and only the loading cell is removed,
        // with a dialog on top; the page goes back and paging is on again, so the next scroll asks
        // for that page again. When the first page fails, the whole container is replaced by the
        // message view.
        if (page > 1){
            AlertDialog errorMessage = manager.getMessageDialog(getContext(), error, null, null);
            items.remove(null);
            taskListAdapter.notifyDataSetChanged();
            page--;
            setupLoadMoreEnabled();
            errorMessage.show();
       } else {
            frameSwipeRefresh.removeAllViews();
            View messageView = manager.getMessageView(getContext(), error);
            messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            frameSwipeRefresh.addView(messageView);
        }

        // Stops the pull-to-refresh spinner if the failed request came from a pull.
        if(taskListSwipeRefresh.isRefreshing()){
            taskListSwipeRefresh.setRefreshing(false);
        }

    }

    public void showEmptyResultsScreen() {
        // The string resource takes the search term as its format argument.
        String text = String.format(getContext().getResources().getString(R.string.text_empty_result_search), queryTerm);
        BpmMessagesManager manager = new BpmMessagesManager();
        View view = manager.getEmptyResultsView(text, getContext());

        frameSwipeRefresh.removeAllViews();
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        frameSwipeRefresh.addView(view);
    }

    /**
     * Define o tipo da lista.
     *
     * @param taskType Tipo da tarefa
     */
    public void setTaskType(BpmTaskType taskType) {
        this.taskType = taskType;
    }

    /**
     * Desabilita o carregamento de mais itens.
     */
    private void setupLoadMoreDisabled() {
        loadMore = false;
    }

    /**
     * Habilita o carregamento de mais itens.
     */
    private void setupLoadMoreEnabled() {
        loadMore = true;
        taskListSwipeRefresh.setRefreshing(false);
    }

    /**
     * Inicializa as variáveis da lista de tarefas.
     */
    private void initRecyclerViewData(){
        page = 1;
        queryTerm = null;
        items = new ArrayList<>();

        setVisibleScreenMessages(R.layout.loading);
        // No further page can be requested until the first response reaches showTasks.
        setupLoadMoreDisabled();
    }

    /**
     * Limpa a lista de tarefas e exibe o carregamento.
     */
    private void clearListAdapter(){
        page = 1;
        queryTerm = null;
        // Clears the same list the adapter holds. The adapter is not notified because the loading
        // layout replaces the list right away.
        items.clear();
        setVisibleScreenMessages(R.layout.loading);
    }

    /**
     * Seta <code>view<code/> que será exibido na tela.
     *
     * @param resource Id do view
     */
    public void setVisibleScreenMessages(int resource){
        // Atualizando o container com o layout informado
        frameSwipeRefresh.removeAllViews();
        // The resource's root view must be a LinearLayout or this cast throws. It is inflated
        // without a parent, so full-size params are set by hand.
        LinearLayout loadingLayout = (LinearLayout) getLayoutInflater().inflate(resource, null);
        loadingLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        frameSwipeRefresh.addView(loadingLayout);
    }

    /**
     * Exibe a lista de tarefas na tela.
     */
    private void setVisibleScreenRecyclerView() {
        frameSwipeRefresh.removeAllViews();
        // A new RecyclerView is built every time a first page arrives. The old one and its scroll
        // listener leave the container, and setupRecyclerView replaces linearLayoutManager, which
        // isItemVisible reads.
        taskListRecyclerView = null;
        taskListRecyclerView = new RecyclerView(getContext());
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        // setMargins takes raw pixels, so the bottom gap is 25 px, not 25 dp.
        layoutParams.setMargins(0, 0, 0, 25);
        taskListRecyclerView.setLayoutParams(layoutParams);
        frameSwipeRefresh.addView(taskListRecyclerView);
        setupRecyclerView();
    }

    /**
     * Configura o RecyclerView.
     * Requisita mais itens quando a lista chega ao fim
     */
    private void setupRecyclerView() {
        // define um linear layout para o RecyclerView
        linearLayoutManager = new LinearLayoutManager(getContext());
        taskListRecyclerView.setLayoutManager(linearLayoutManager);

        // Verifica se possui um novo item para exibir
        taskListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls check for more pages, and only while the last response
                // reported a next page.
                if (hasNext && dy > 0) {
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    // Fires when the last item is on screen. For example, 5 children starting at
                    // position 15 with 20 items gives 20 >= 20.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // loadMore blocks repeat requests while one page is pending. showTasks
                        // turns it back on.
                        if (loadMore) {
                            setupLoadMoreDisabled();

                            // The index is taken before posting so that the notified position
                            // matches where the null lands at the end of the list.
                            final int loadMoreCellPosition = items.size();

                            taskListRecyclerView.post(new Runnable() {
                                public void run() {
                                    // The null entry is the loading cell. showTasks and
                                    // showErrorMessage remove it.
                                    items.add(null);
                                    taskListAdapter.notifyItemInserted(loadMoreCellPosition);
                                }
                            });

                            // The page counter moves forward right away, before the request
                            // returns.
                            page++;

                            presenter.loadTasks(page, queryTerm);
                        }
                    }
                }
            }
        });
    }

    /**
     * Retorna a lista de tarefas da aba selecionada
     *
     * @return TaskListFragmentContract.view.
     */
    private TaskListFragmentContract.View getSelectedFragment(){
        // Tab 0 maps to MY_TASKS and any other tab maps to DELAYED_TASKS. The parent fragment must
        // be a TasksTabFragment or this cast throws.
        if(processesListTab.getSelectedTabPosition() ==  0){
            return ((TasksTabFragment)this.getParentFragment()).getFragmentByType(BpmTaskType.MY_TASKS);
        }else{
            return ((TasksTabFragment)this.getParentFragment()).getFragmentByType(BpmTaskType.DELAYED_TASKS);
        }
    }

    /**
     * Carrega o menu de pesquisa da Toolbar.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu_task_list, menu);
        searchViewItem = menu.findItem(R.id.action_search);
        // Links the activity's search view to this menu's search action.
        searchView.setMenuItem(searchViewItem);
    }

    /**
     * Ação para ocultar os tabs quando a SearchView é aberta.
     */
    @Override
    public void onSearchViewShown() {
        // The cast requires toolbarContainer to be a direct child of an AppBarLayout. Clearing the
        // flags keeps the toolbar fixed while searching.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbarContainer.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);

        if (processesListTab != null) {
            processesListTab.setVisibility(View.GONE);
            // With the tabs hidden, the app bar takes a 6 px shadow. refreshOnCloseSearchView sets
            // it back to 0.
            appbar.setElevation(6.0F);
        }
    }

    /**
     * Ação para exibir os tabs quando searchView é fechada.
     */
    @Override
    public void onSearchViewClosed() {
        refreshOnCloseSearchView();
    }

    /**
     * Quando busca de tarefa é realizada.
     */
    @Override
    public boolean onQueryTextSubmit(String searchValue) {
        // The search is applied to the selected tab's fragment, which may be a different instance
        // from this listener. That fragment goes back to page 1, stores the term, shows its
        // loading view and requests page 1.
        TaskListFragmentContract.View selectedFragmentView = getSelectedFragment();
        ((TaskListFragment) selectedFragmentView).page = 1;
        selectedFragmentView.setQueryTerm(searchValue);
        selectedFragmentView.setVisibleScreenMessages(R.layout.loading);
        selectedFragmentView.getPresenter().loadTasks(1, searchValue);

        return true;
    }

    /**
     * Ação quando o campo de busca é limpo.
     */
    @Override
    public void onQueryTextClear() {
        searchView.closeSearch();
        refreshOnCloseSearchView();
    }

    /**
     * Quando o texto na busca é alterado
     */
    @Override
    public void onQueryTextChange(String newText) {

    }

    /**
     * Defini o valor da busca
     *
     * @param value Texto da busca
     */
    @Override
    public void setQueryTerm(String value) {
        this.queryTerm = value;
    }

    /**
     * retorna o valor da busca utilizada.
     *
     * @return Texto da busca aplicada
     */
    @Override
    public String getQueryTerm() {
        return queryTerm;
    }

    /**
     * Atualizar a lista de tarefas
     */
    @Override
    public void refreshTaskList() {
        // Load-more is switched off before clearing so scrolling cannot request a page of the list
        // being rebuilt.
        setupLoadMoreDisabled();
        clearListAdapter();
        presenter.loadTasks(page, queryTerm);
    }

    /**
     * Verifica se a tarefa está visível na lista.
     *
     * @param processInstanceId Número da solicitação
     * @param sequenceId Sequência da movimentação
     * @return Verdadeiro se a tarefa estiver visível na lista de tarefas
     */
    @Override
    public Boolean isItemVisible(Integer processInstanceId, Integer sequenceId) {
        // linearLayoutManager is null until the first page has created the RecyclerView.
        if (linearLayoutManager != null) {
            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = linearLayoutManager.findLastVisibleItemPosition();

            if (items != null && !items.isEmpty()) {
                // Only on-screen positions are checked. The loop stops at the null loading cell.
                while ((firstPosition <= lastPosition) && items.get(firstPosition) != null) {
                    Integer visibleProcessInstanceId = items.get(firstPosition).getProcessInstanceId();
                    Integer visibleSequenceId = items.get(firstPosition).getMovementSequence();

                    if (visibleProcessInstanceId.equals(processInstanceId) && visibleSequenceId.equals(sequenceId)) {
                        return true;
                    }
                    firstPosition++;
                }
            }
        }
        return false;
    }

    /**
     * Atualiza a lista de tarefas após fechar a searchView.
     */
    private void refreshOnCloseSearchView() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbarContainer.getLayoutParams();
        // Restores the scroll flags cleared in onSearchViewShown, letting the toolbar scroll
        // again.
        params.setScrollFlags(5);

        if(processesListTab != null){
            processesListTab.setVisibility(View.VISIBLE);
            appbar.setElevation(0);
        }

        TaskListFragmentContract.View selectedFragmentView = getSelectedFragment();

        // This local hides the field. The selected tab is reloaded only when it has a non-blank
        // search applied, so closing an unused search does not reload.
        String queryTerm = selectedFragmentView.getQueryTerm();
        if(queryTerm != null && !queryTerm.trim().isEmpty()) {
            selectedFragmentView.refreshTaskList();
        }
    }

    /**
     * Retorna o contexto que está sendo utilizado.
     *
     * @return Contexto que está sendo utilizado.
     */
    @Override
    public Context getContextView(){
        return getContext();
    }
}
