/*
 * Pairs a view that displays the mobile HTML address with a presenter that requests it for one
 * process version, instance and movement.
 */
package com.welrelia.approval.detail.contract;

import com.welrelia.approval.commons.contract.BaseView;

public interface InformationFragmentContract {

    interface View extends BaseView<Presenter> {

        void showInformation(String urlHtmlForMobile);
    }

    interface Presenter {

        void getUrlHtmlForMobile(String processId, int processVersion, int processInstanceId, int movementSequence, boolean isEditable);
    }
}
