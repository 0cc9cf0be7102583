/*
 * Defines how the attachment list is requested: the caller passes a request object and receives
 * the resulting list through the callback.
 */
package com.welrelia.approval.detail.model.source;

import sdk.fluig.com.apireturns.pojos.bpm.ProcessAttachmentList;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessAttachmentRequest;
import sdk.fluig.com.core.rest.CallBackRequisition;

public interface AttachmentDataSource {

    void getAttachments(CallBackRequisition<ProcessAttachmentList> callBackRequisition,
                        ProcessAttachmentRequest requisition);
}
