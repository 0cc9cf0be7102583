/*
 * Fetches a page of process-related alerts and passes it to the notification view.
 * loadNotifications builds a CallService.Builder whose callback shows either the response or the
 * error. It then asks the repository for alerts filtered by the PROCESSES module, ten event types
 * and five request types, starting at the given offset and using the shared PAGE_SIZE constant.
 */
package com.welrelia.approval.main.presenter;

import android.content.Context;

import com.welrelia.approval.main.contract.NotificationFragmentContract;
import com.welrelia.approval.main.model.source.NotificationRepository;
import com.welrelia.approval.utils.enums.BpmConstants;

import java.util.ArrayList;

import sdk.fluig.com.api.rest.CallService;
import sdk.fluig.com.apireturns.pojos.notification.AlertCollectionResponse;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class NotificationFragmentPresenter implements NotificationFragmentContract.Presenter {

	NotificationRepository notificationRepositoryRemoteImpl;
	NotificationFragmentContract.View view;
	Context context;

	public NotificationFragmentPresenter(Context context, NotificationRepository notificationRepositoryRemoteImpl, NotificationFragmentContract.View view) {
		this.notificationRepositoryRemoteImpl = notificationRepositoryRemoteImpl;
		this.view = view;
		view.setPresenter(this);
		this.context = context;
	}

	@Override
	public void loadNotifications(final Integer offset) {

		CallService.Builder builder = new CallService.Builder(
				new CallBackRequisition<AlertCollectionResponse>(AlertCollectionResponse.class) {
					@Override
					public void onRequisitionSuccess(AlertCollectionResponse alertCollectionResponse, CacheStatus cacheType) {
						// Both callbacks return early when the view has no context, so a response
						// that arrives after that point changes nothing on screen.
						if (view.getContextView() == null) {
							return;
						}

						view.showNotifications(alertCollectionResponse);
					}

					@Override
					public void onRequisitionFail(WelreliaException ex) {
						if (view.getContextView() == null) {
							return;
						}

						view.showErrorMessage(ex);
					}
				}
		);

		ArrayList<String> activeNotifications = new ArrayList<>();
		activeNotifications.add("PROCESSES");

		// Only alerts for these ten events are requested; an event left out of this list will not
		// appear on the notification screen.
		ArrayList<String> events = new ArrayList<>();
		events.add("NEW_TASK");
		events.add("PROCESS_CANCELED");
		events.add("TASK_AUTO_COMPLETED");
		events.add("TASK_WILL_EXPIRE");
		events.add("OVERDUE_TASK_USER_RESPONSIBLE");
		events.add("NEW_COMPLEMENT_AUTHORITY");
		events.add("NEW_ATTACHMENT_AUTHORITY");
		events.add("UPDATE_ATTACHMENT_AUTHORITY");
		events.add("PROCESS_WARNING_SLA");
		events.add("PROCESS_EXPIRED_SLA");


		// These five names are passed as the alertRequestTypes argument on every call; the list is
		// rebuilt on each call, so every request gets its own instance.
		ArrayList<String> alertRequestTypes = new ArrayList<>();
		alertRequestTypes.add("senders");
		alertRequestTypes.add("event");
		alertRequestTypes.add("object");
		alertRequestTypes.add("place");
		alertRequestTypes.add("actions");

		notificationRepositoryRemoteImpl.getNotifications(
				builder,
				activeNotifications,
				events,
				offset,
				BpmConstants.PAGE_SIZE.getValue(),
				alertRequestTypes
		);
	}
}
