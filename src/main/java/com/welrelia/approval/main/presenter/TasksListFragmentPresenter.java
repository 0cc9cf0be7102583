/*
 * Builds a task query from the view's task type, the logged user, and the caller's paging and
 * search values, then loads it through the repository and sends the outcome to the view. The
 * constructor registers the presenter with the view. loadTasks needs a logged user that has a
 * code; without one, it shows an information-not-available error and sends no request.
 */
package com.welrelia.approval.main.presenter;

import android.content.Context;

import com.welrelia.approval.main.contract.TaskListFragmentContract;
import com.welrelia.approval.main.model.source.TaskRepository;
import com.welrelia.approval.substitutes.SubstitutesUtilsKt;
import com.welrelia.approval.utils.enums.BpmConstants;
import com.welrelia.approval.utils.enums.BpmTaskSlaStatus;
import com.welrelia.approval.utils.enums.BpmTaskStatus;
import com.welrelia.approval.utils.enums.BpmTaskType;

import java.util.ArrayList;

import sdk.fluig.com.apireturns.pojos.bpm.BpmTaskRequest;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVOCollection;
import sdk.fluig.com.bll.core.BllConfiguration;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;
import sdk.fluig.com.datasource.model.core.Server;
import sdk.fluig.com.datasource.model.core.User;

public class TasksListFragmentPresenter implements TaskListFragmentContract.Presenter {

	private TaskRepository taskRepository;
	private TaskListFragmentContract.View view;
	private Context context;

	public TasksListFragmentPresenter(TaskRepository taskRepository, TaskListFragmentContract.View view, Context context) {
		this.view = view;
		this.context = context;
		this.taskRepository = taskRepository;
		view.setPresenter(this);
	}

	@Override
	public void loadTasks(final int offset, final String queryTerm) {
		String slaStatus = "";

		// Any task type other than MY_TASKS, including a null type, falls into the EXPIRED branch.
		BpmTaskType taskType = view.getTaskType();
		if (taskType == BpmTaskType.MY_TASKS) {
			//se for para "Minhas tarefas", então traz todas as tarefas
			slaStatus = "";
		} else {
			//caso contrario, solicita as tarefas atrasadas
			slaStatus = BpmTaskSlaStatus.EXPIRED.name();
		}

		final User loggedUser = BllConfiguration.getLoggedUser();

		// A missing user and a user without a code both lead to the same generic
		// INFORMATION_NOT_AVAILABLE error on the view, and the repository is not called.
		if (loggedUser == null || loggedUser.getCode() == null) {
			Server loggedServer = BllConfiguration.getLoggedServer();

			String reason = "";

			if (loggedUser == null) {
				reason += "loggedUser: null";
			}

			if (loggedUser != null && loggedUser.getCode() == null) {
				reason += "loggedUser code: null";
			}

			if (loggedServer != null) {
				loggedServer.getUrl();
				loggedServer.getVersion();
				loggedServer.getUrlBase();
			}

			view.showErrorMessage(new WelreliaException(" ", WelreliaException.WelreliaErrorType.INFORMATION_NOT_AVAILABLE));

		} else {
			// Expansion of the app decision info is requested on every query, and the query term
			// is sent as the app decision search, so a null or empty term is forwarded as given.
			ArrayList<String> expandValues = new ArrayList<>();
			expandValues.add(BpmConstants.EXPAND_APP_DECISION_INFO.getTextValue());

			BpmTaskRequest bpmTaskRequest = new BpmTaskRequest();
			// The assignee is not the raw user code but the value the substitutes helper derives
			// from it.
			bpmTaskRequest.setAssignee(
					SubstitutesUtilsKt.getSubstituteToService(loggedUser.getCode())
			);
			bpmTaskRequest.setStatus(BpmTaskStatus.NOT_COMPLETED.name());
			bpmTaskRequest.setSlaStatus(slaStatus);
			bpmTaskRequest.setExpand(expandValues);
			bpmTaskRequest.setAppDecisionSearch(queryTerm);
			// The caller's offset is sent as the page field, with the shared PAGE_SIZE constant as
			// the page size.
			bpmTaskRequest.setPage(offset);
			bpmTaskRequest.setPageSize(BpmConstants.PAGE_SIZE.getValue());

			taskRepository.getTasks(context,
					new CallBackRequisition<ProcessTaskVOCollection>(ProcessTaskVOCollection.class) {
						@Override
						public void onRequisitionSuccess(ProcessTaskVOCollection processTaskVOCollection, CacheStatus cacheType) {
							// Results are shown only while the view still reports a context;
							// otherwise both success and failure are ignored.
							if (view.getContextView() == null) {
								return;
							}
							view.showTasks(processTaskVOCollection);
						}

						@Override
						public void onRequisitionFail(WelreliaException ex) {
							if (view.getContextView() == null) {
								return;
							}
							view.showErrorMessage(ex);
						}
					},
					bpmTaskRequest);
		}
	}
}
