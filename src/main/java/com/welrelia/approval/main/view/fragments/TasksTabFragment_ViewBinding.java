/*
 * Finds the tab strip and pager by id in the given root view and stores them in the
 * TasksTabFragment's fields; unbind sets those fields back to null and works only once.
 */
package com.welrelia.approval.main.view.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.approval.R;
import com.google.android.material.tabs.TabLayout;

public class TasksTabFragment_ViewBinding implements Unbinder {
    private TasksTabFragment target;

    public TasksTabFragment_ViewBinding(TasksTabFragment target, View source) {
        this.target = target;

        // The required lookup fails instead of storing null when the id is missing or the view has
        // another type.
        target.processesListTab = Utils.findRequiredViewAsType(source, R.id.task_list_tab, "field 'processesListTab'", TabLayout.class);
        target.processesListViewpager = Utils.findRequiredViewAsType(source, R.id.task_list_viewpager, "field 'processesListViewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        TasksTabFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.processesListTab = null;
        target.processesListViewpager = null;
    }
}
