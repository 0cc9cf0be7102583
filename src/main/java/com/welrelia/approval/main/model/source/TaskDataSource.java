/*
 * Abstracts task loading; results and failures come back through the given callback rather than as
 * a return value.
 */
package com.welrelia.approval.main.model.source;

import android.content.Context;

import sdk.fluig.com.apireturns.pojos.bpm.BpmTaskRequest;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVOCollection;
import sdk.fluig.com.core.rest.CallBackRequisition;

public interface TaskDataSource {

	void getTasks(Context context, CallBackRequisition<ProcessTaskVOCollection> callBackRequisition, BpmTaskRequest bpmTaskRequest);

}
