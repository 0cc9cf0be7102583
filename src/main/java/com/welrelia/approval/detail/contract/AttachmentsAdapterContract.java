/*
 * Declares the two roles for attachment list rows. The presenter fetches one attachment by
 * instance, movement, attachment sequence and file name, and the view swaps a row's download
 * display.
 */
package com.welrelia.approval.detail.contract;

import com.welrelia.approval.commons.contract.BaseView;
import com.welrelia.approval.detail.view.viewholders.AttachmentsAdapterViewHolder;

public interface AttachmentsAdapterContract {

    interface View extends BaseView<Presenter> {

        void changeDownloadView(Integer position, AttachmentsAdapterViewHolder holder);
    }

    interface Presenter {

        void loadAttachment(Integer processInstanceId,
                            Integer movementSequence,
                            Integer attachmentSequence,
                            String fileName);
    }
}
