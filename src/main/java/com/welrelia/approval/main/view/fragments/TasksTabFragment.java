/*
 * Hosts the two task-list tabs. onCreateView inflates the layout, binds the tab strip and pager
 * through ButterKnife, drops any child fragments already held by the child FragmentManager, then
 * gives the pager a fresh TasksTabAdapter and links the tab strip to it. getFragmentByType and
 * getSelectedFragment turn a task type, or the pager's current page, into adapter position 0 or 1;
 * TaskListFragment calls getFragmentByType to send searches to the list in the selected tab. The
 * binding made in onCreateView is released in onDestroyView.
 */
package com.welrelia.approval.main.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrelia.approval.R;
import com.welrelia.approval.main.contract.TaskListFragmentContract;
import com.welrelia.approval.main.view.adapters.TasksTabAdapter;
import com.welrelia.approval.utils.enums.BpmTaskType;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Exibe os Tabs para as listas de tarefas.
 */
public class TasksTabFragment extends Fragment {

    /** Lista de tabs */
    @BindView(R.id.task_list_tab) public TabLayout processesListTab;

    /** Página para os tabs */
    @BindView(R.id.task_list_viewpager) public ViewPager processesListViewpager;

    /** Adapter das Tabs */
    private TasksTabAdapter tasksTabAdapter;

    /** Unbinder para o Butterknife */
    private Unbinder bind;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.task_list_tab_frag, parent, false);
        bind = ButterKnife.bind(this, view);

        // Removendo fragments do FragmentManager
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList.size() > 0) {
            for (Fragment fragment : fragmentList) {
                // Each child fragment is removed with a synchronous commit, so the removals finish
                // before the new adapter is attached, and allowing state loss lets them run even
                // after state was saved.
                getChildFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            }
        }

        tasksTabAdapter = new TasksTabAdapter(getChildFragmentManager(), getContext());
        processesListViewpager.setAdapter(tasksTabAdapter);
        processesListTab.setupWithViewPager(processesListViewpager);
        processesListTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.selectedTab));

        return view;
    }

    /**
     *  Retorna o Fragment de acordo com o TaskType informado.
     *
     * @param taskType Identifica o tipo da tarefa
     * @return Fragment de uma tarefa.
     */
    public TaskListFragmentContract.View getFragmentByType(BpmTaskType taskType) {
        if (taskType == BpmTaskType.MY_TASKS) {
            // MY_TASKS maps to position 0; any other type, null included, falls through to
            // position 1.
            return (TaskListFragmentContract.View) tasksTabAdapter.getItem(0);
        }
        return (TaskListFragmentContract.View) tasksTabAdapter.getItem(1);
    }

    /**
     * Retorna o Fragment selecionado.
     *
     * @return Fragment selecionado.
     */
    public TaskListFragmentContract.View getSelectedFragment() {
        // Reads the pager's current page, while TaskListFragment reads the selected tab;
        // setupWithViewPager keeps the two in step.
        if(processesListViewpager.getCurrentItem() == 0){
            return getFragmentByType(BpmTaskType.MY_TASKS);
        }else {
            return getFragmentByType(BpmTaskType.DELAYED_TASKS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // bind is set in onCreateView, so this relies on that call having run for the current
        // view.
        bind.unbind();
    }
}
