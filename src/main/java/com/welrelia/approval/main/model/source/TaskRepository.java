/*
 * Forwards task requests unchanged to a remote source created in the constructor, so presenters do
 * not depend on how tasks are fetched. The context, callback and request are passed on as given.
 */
package com.welrelia.approval.main.model.source;

import android.content.Context;

import com.welrelia.approval.main.model.source.remote.TaskDataSourceRemote;

import sdk.fluig.com.apireturns.pojos.bpm.BpmTaskRequest;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVOCollection;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class TaskRepository implements TaskDataSource {

	private TaskDataSource taskDataSource;

	public TaskRepository() {
		this.taskDataSource = new TaskDataSourceRemote();
	}

	@Override
	public void getTasks(Context context, CallBackRequisition<ProcessTaskVOCollection> callBackRequisition, BpmTaskRequest bpmTaskRequest) {
		taskDataSource.getTasks(context, callBackRequisition, bpmTaskRequest);
	}

}
