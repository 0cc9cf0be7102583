/*
 * Pairs a notification list view, which shows a page of alerts and a screen-message state, with a
 * presenter that loads alerts from an offset.
 */
package com.welrelia.approval.main.contract;

import com.welrelia.approval.commons.contract.BaseView;

import sdk.fluig.com.apireturns.pojos.notification.AlertCollectionResponse;

public interface NotificationFragmentContract {

	interface View extends BaseView<Presenter> {

		void showNotifications(AlertCollectionResponse alertCollectionResponse);

		void setVisibleScreenMessages(int visibleScreenMessages);
	}

	interface Presenter {

		void loadNotifications(Integer offset);
	}
}
