/*
 * Forwards both notification requests unchanged to a remote data source that it creates itself, so
 * presenters depend only on this repository. It keeps no state besides that delegate, and results
 * reach the caller only through the callback held by the builder passed in.
 */
package com.welrelia.approval.main.model.source;

import com.welrelia.approval.main.model.source.remote.NotificationDataSourceRemote;

import java.util.ArrayList;

import sdk.fluig.com.api.rest.CallService;

public class NotificationRepository implements NotificationDataSource {

	private NotificationDataSource notificationDataSourceRemote;

	public NotificationRepository() {
		notificationDataSourceRemote = new NotificationDataSourceRemote();
	}

	@Override
	public void getNotifications(CallService.Builder builder, ArrayList<String> modules, ArrayList<String> events, Integer offset, Integer pageSize, ArrayList<String> alertRequestTypes) {
		notificationDataSourceRemote.getNotifications(builder, modules, events, offset, pageSize, alertRequestTypes);
	}

	@Override
	public void markNotificationAsRead(CallService.Builder builder, ArrayList<Integer> ids) {
		notificationDataSourceRemote.markNotificationAsRead(builder, ids);
	}
}
