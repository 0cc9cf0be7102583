/*
 * Gives presenters one entry point for attachment lists by forwarding each request, unchanged, to
 * a remote source created in the constructor. There is no caching or local fallback here, so every
 * call reaches the remote source and results arrive only through the callback.
 */
package com.welrelia.approval.detail.model.source;

import com.welrelia.approval.detail.model.source.remote.AttachmentDataSourceRemote;

import sdk.fluig.com.apireturns.pojos.bpm.ProcessAttachmentList;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessAttachmentRequest;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class AttachmentRepository implements AttachmentDataSource {

    private AttachmentDataSource attachmentDataSourceRemote;

    public AttachmentRepository() {
        this.attachmentDataSourceRemote = new AttachmentDataSourceRemote();
    }


    @Override
    public void getAttachments(CallBackRequisition<ProcessAttachmentList> callBackRequisition,
                               ProcessAttachmentRequest requisition) {
        this.attachmentDataSourceRemote.getAttachments(callBackRequisition, requisition);
    }
}
