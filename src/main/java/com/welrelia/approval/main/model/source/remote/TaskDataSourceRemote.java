/*
 * Loads a page of tasks on a worker thread and delivers the outcome on the thread that called
 * getTasks. getTasks creates a Handler on that thread and starts a RunnableService. The runnable
 * first refreshes the approval-only setting once per process and stores it in shared preferences,
 * then copies the stored value into the request and runs the task query synchronously. Both a
 * successful result and a WelreliaException are posted through the Handler to the caller's
 * callback.
 */
package com.welrelia.approval.main.model.source.remote;

import android.content.Context;
import android.os.Handler;

import com.welrelia.approval.application.ApplicationBpm;
import com.welrelia.approval.main.model.source.TaskDataSource;
import com.welrelia.approval.substitutes.SubstitutesUtilsKt;
import com.welrelia.approval.utils.storage.BpmSharedPreferences;
import com.google.gson.JsonDeserializer;

import java.util.HashMap;

import sdk.fluig.com.api.rest.CallService;
import sdk.fluig.com.api.rest.v2.bpm.CallServiceV2;
import sdk.fluig.com.apireturns.pojos.bpm.BpmTaskRequest;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVOCollection;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class TaskDataSourceRemote implements TaskDataSource {

	public TaskDataSourceRemote() {
	}

	@Override
	public void getTasks(final Context context, final CallBackRequisition<ProcessTaskVOCollection> callBackRequisition, final BpmTaskRequest bpmTaskRequest) {
		// The no-argument Handler binds to the calling thread's Looper, so getTasks must run on a
		// thread that has one, such as the main thread; both callbacks are later posted there.
		Handler handler = new Handler();
		new Thread(new RunnableService(context, handler, callBackRequisition, bpmTaskRequest)).start();
	}

	private class RunnableService implements Runnable {

		private Handler handler;
		private CallBackRequisition<ProcessTaskVOCollection> callBackRequisition;
		private BpmTaskRequest bpmTaskRequest;
		private Context context;

		public RunnableService(Context context, Handler handler, CallBackRequisition<ProcessTaskVOCollection> callBackRequisition, BpmTaskRequest bpmTaskRequest) {
			this.handler = handler;
			this.callBackRequisition = callBackRequisition;
			this.bpmTaskRequest = bpmTaskRequest;
			this.context = context;
		}

		@Override
		public void run() {
			try {
				// The static flag is set only after a successful fetch. If the fetch fails, the
				// stack trace is printed and the flag stays false, so the next load tries again,
				// while this load goes on with the previously stored preference.
				if (!ApplicationBpm.PARAM_ONLY_APPROVAL_TASKS_VALIDATED) {
					try {
						CallService callService = new CallService.Builder(Boolean.class, new HashMap<Class, JsonDeserializer>()).build();
						Boolean bpmOnlyAppTasks = (Boolean) callService.getViewJustProcessApproval().executeSynchronized();

						BpmSharedPreferences.saveViewJustProcessWithApproval(context, bpmOnlyAppTasks);

						ApplicationBpm.PARAM_ONLY_APPROVAL_TASKS_VALIDATED = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				bpmTaskRequest.setViewJustProcessWithApproval(BpmSharedPreferences.getViewJustProcessWithApproval(context));

				// This call blocks the worker thread. When substitutes are enabled the V2 service
				// is used, otherwise the CallService one; both deserialize the result into
				// ProcessTaskVOCollection.
				final ProcessTaskVOCollection processTaskVOCollection = (ProcessTaskVOCollection) (SubstitutesUtilsKt.substitutesEnable()
						? new CallServiceV2.Builder(ProcessTaskVOCollection.class, new HashMap<Class, JsonDeserializer>()).build().getTasks(bpmTaskRequest)
						: new CallService.Builder(ProcessTaskVOCollection.class, new HashMap<Class, JsonDeserializer>()).build().getTasks(bpmTaskRequest)).executeSynchronized();
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBackRequisition.onRequisitionSuccess(processTaskVOCollection, CacheStatus.CACHE_NOT_USED);
					}
				});
			} catch (final WelreliaException ex) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBackRequisition.onRequisitionFail(ex);
					}
				});
			}
		}
	}
}
