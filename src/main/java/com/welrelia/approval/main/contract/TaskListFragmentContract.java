/*
 * Pairs a task list view with its presenter. The presenter reads the task type from the view and
 * loads tasks for an offset and query term, while the view shows the results, keeps the query term
 * and reports item visibility.
 */
package com.welrelia.approval.main.contract;

import com.welrelia.approval.commons.contract.BaseView;
import com.welrelia.approval.utils.enums.BpmTaskType;

import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVOCollection;

public interface TaskListFragmentContract {

	interface View extends BaseView<Presenter> {

		void showTasks(ProcessTaskVOCollection processTaskVOCollection);

		void setVisibleScreenMessages(int visibleScreenMessages);

		BpmTaskType getTaskType();

		void refreshTaskList();

		Boolean isItemVisible(Integer processInstanceId, Integer sequenceId);

		void setQueryTerm(String queryTerm);

		String getQueryTerm();

		Presenter getPresenter();
	}

	interface Presenter {

		void loadTasks(int offset, String queryTerm);
	}
}
