/*
 * Turns each notification request into a CallService built from the caller's builder and runs it
 * with executeCallBack, so the outcome arrives through the callback that the builder was created
 * with.
 */
package com.welrelia.approval.main.model.source.remote;

import com.welrelia.approval.main.model.source.NotificationDataSource;

import java.util.ArrayList;

import sdk.fluig.com.api.rest.CallService;

public class NotificationDataSourceRemote implements NotificationDataSource {


	@Override
	public void markNotificationAsRead(CallService.Builder builder, ArrayList<Integer> ids) {
		CallService callService = builder.build();
		callService.markNotificationAsRead(ids).executeCallBack();
	}

	@Override
	public void getNotifications(CallService.Builder builder, ArrayList<String> modules, ArrayList<String> events, Integer offset, Integer pageSize, ArrayList<String> alertRequestTypes) {
		CallService callService = builder.build();
		callService.getNotifications(modules, events, offset, pageSize, alertRequestTypes).executeCallBack();
	}


}
