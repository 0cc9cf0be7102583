/*
 * Marks a single alert as read on the server and, on success, tells the view to update the
 * container that belongs to that alert. The constructor registers the presenter with the view.
 * markAsReadService wraps the alert id in a one-element list, builds a CallService.Builder around
 * a callback, and hands both to the repository, which runs the request.
 */
package com.welrelia.approval.main.presenter;

import android.view.View;

import com.welrelia.approval.main.contract.NotificationAdapterContract;
import com.welrelia.approval.main.model.source.NotificationRepository;

import java.util.ArrayList;

import sdk.fluig.com.api.rest.CallService;
import sdk.fluig.com.apireturns.pojos.notification.Alert;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackObjectRequisition;

public class NotificationAdapterPresenter implements NotificationAdapterContract.Presenter {

	NotificationAdapterContract.View view;
	NotificationRepository notificationRepositoryRemoteImpl;

	public NotificationAdapterPresenter(NotificationRepository notificationRepositoryRemoteImpl, NotificationAdapterContract.View view) {
		this.notificationRepositoryRemoteImpl = notificationRepositoryRemoteImpl;
		this.view = view;
		view.setPresenter(this);
	}

	@Override
	public void markAsReadService(final Alert alert, final View notificationContainerView) {

		Integer id = alert.getId();
		ArrayList<Integer> ids = new ArrayList<>();
		ids.add(id);

		CallService.Builder builder = new CallService.Builder(
				new CallBackObjectRequisition() {
					@Override
					public void onRequisitionSuccess(Object result, CacheStatus cacheType) {
						// When the view reports no context, nothing is updated; the same check
						// guards the failure path.
						if (view.getContextView() == null) {
							return;
						}
						view.markAsRead(alert, notificationContainerView);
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

		notificationRepositoryRemoteImpl.markNotificationAsRead(builder, ids);
	}
}
