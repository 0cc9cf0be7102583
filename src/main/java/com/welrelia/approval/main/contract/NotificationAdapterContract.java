/*
 * Pairs a view that updates one notification's container after it is marked read with a presenter
 * that starts that mark-as-read request.
 */
package com.welrelia.approval.main.contract;

import com.welrelia.approval.commons.contract.BaseView;

import sdk.fluig.com.apireturns.pojos.notification.Alert;

public interface NotificationAdapterContract {

	interface View extends BaseView<Presenter> {

		void markAsRead(Alert alert, android.view.View notificationContainerView);
	}

	interface Presenter {

		void markAsReadService(Alert alert, android.view.View notificationContainerView);
	}
}
