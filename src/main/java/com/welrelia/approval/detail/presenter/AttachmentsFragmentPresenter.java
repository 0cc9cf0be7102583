/*
 * Fetches one page of the attachment list for a process instance through the repository and passes
 * the items, or the error, to the attachments tab view. A new request object is built for each
 * call. Both callbacks first check that the view still has a context, so a reply that arrives
 * after the view is gone is dropped.
 */
package com.welrelia.approval.detail.presenter;

import com.welrelia.approval.detail.contract.AttachmentsFragmentContract;
import com.welrelia.approval.detail.model.source.AttachmentRepository;

import sdk.fluig.com.apireturns.pojos.bpm.ProcessAttachmentList;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessAttachmentRequest;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class AttachmentsFragmentPresenter implements AttachmentsFragmentContract.Presenter {

    AttachmentsFragmentContract.View view;
    AttachmentRepository attachmentRepository;

    public AttachmentsFragmentPresenter(AttachmentRepository attachmentRepository, AttachmentsFragmentContract.View view) {
        this.attachmentRepository = attachmentRepository;
        this.view = view;
        // Registering with the view here is what lets the view call loadTaskAttachments later.
        view.setPresenter(this);
    }

    @Override
    public void loadTaskAttachments(Integer page, Integer processInstanceId, Integer movementSequence) {
        ProcessAttachmentRequest processAttachmentRequest = new ProcessAttachmentRequest();
        processAttachmentRequest.setProcessInstanceId(processInstanceId);
        // Sets the main-form flag to false and the page the caller passed, so each call asks for a
        // single page of attachments.
        processAttachmentRequest.setMainForm(false);
        processAttachmentRequest.setPage(page);
        attachmentRepository.getAttachments(new CallBackRequisition<ProcessAttachmentList>(ProcessAttachmentList.class) {
            @Override
            public void onRequisitionSuccess(ProcessAttachmentList result, CacheStatus cache) {

                // A null context means the view is no longer attached, so the result is ignored
                // rather than pushed into a detached view.
                if (view.getContextView() == null) {
                    return;
                }

                view.showTaskAttachments(result.getItems());
            }

            @Override
            public void onRequisitionFail(WelreliaException error) {
                if (view.getContextView() == null) {
                    return;
                }

                view.showErrorMessage(error);
            }
        }, processAttachmentRequest);
    }
}
