/*
 * Supplies a two-tab pager in which position 0 holds the user's own tasks and every other position
 * holds the delayed tasks. Each TaskListFragment is created on first request and given its task
 * type. It is paired with a new presenter built from a fresh TaskRepository and the context, then
 * cached in a field so later calls return the same instance.
 */
package com.welrelia.approval.main.view.adapters;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welrelia.approval.R;
import com.welrelia.approval.main.model.source.TaskRepository;
import com.welrelia.approval.main.presenter.TasksListFragmentPresenter;
import com.welrelia.approval.main.view.fragments.TaskListFragment;
import com.welrelia.approval.utils.enums.BpmTaskType;

public class TasksTabAdapter extends FragmentPagerAdapter {

    /**
     * getCount returns this, so only positions 0 and 1 are requested; getPageTitle tests the
     * literal 0, which matches TAB_MY_TASKS.
     */
    private final Integer TAB_COUNT = 2;
    private final Integer TAB_MY_TASKS = 0;
    private Context context;
    private TaskListFragment myTasksFragment;
    private TaskListFragment delayedTasksFragment;

    public TasksTabAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {

        if (position == TAB_MY_TASKS) {
            if (myTasksFragment == null) {
                myTasksFragment = new TaskListFragment();
                myTasksFragment.setTaskType(BpmTaskType.MY_TASKS);
                TaskRepository repository = new TaskRepository();
                // The presenter is built with the fragment and is not stored by this adapter.
                new TasksListFragmentPresenter(repository, myTasksFragment, context);
            }

            return myTasksFragment;
        } else {

            if (delayedTasksFragment == null) {
                delayedTasksFragment = new TaskListFragment();
                delayedTasksFragment.setTaskType(BpmTaskType.DELAYED_TASKS);
                TaskRepository repository = new TaskRepository();
                new TasksListFragmentPresenter(repository, delayedTasksFragment, context);
            }

            return delayedTasksFragment;

        }

    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {

        if (position == 0) {
            return context.getString(R.string.allTasks);
        } else {
            return context.getString(R.string.delayedTasks);
        }

    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }

}
