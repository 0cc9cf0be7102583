package com.welrelia.approval.detail.contract;

import com.welrelia.approval.commons.contract.BaseView;

import java.util.List;

import sdk.fluig.com.apireturns.pojos.bpm.ProcessAttachment;

/**
 * Contract for the attachments screen: the presenter loads a request's attachments by page, process
 * instance and movement, and the view shows the list.
 */
public interface AttachmentsFragmentContract {

    interface View extends BaseView<Presenter> {

        void showTaskAttachments(List<ProcessAttachment> attachments);
    }

    interface Presenter {

        void loadTaskAttachments(Integer page,
                                 Integer processInstanceId,
                                 Integer movementSequence);
    }
}
