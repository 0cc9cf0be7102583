/*
 * Abstracts the notification requests; callers pass a CallService.Builder that carries the result
 * callback, plus either the ids to mark read or the filters and paging to fetch.
 */
package com.welrelia.approval.main.model.source;

import java.util.ArrayList;

import sdk.fluig.com.api.rest.CallService;

public interface NotificationDataSource {

	void markNotificationAsRead(CallService.Builder builder, ArrayList<Integer> ids);

	void getNotifications(CallService.Builder builder, ArrayList<String> modules, ArrayList<String> events, Integer offset, Integer pageSize, ArrayList<String> alertRequestTypes);

}
