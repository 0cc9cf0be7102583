/*
 * Requests a page of attachment metadata from the server with the SDK client, choosing the v2
 * client when the substitutes flag is on and the v1 client otherwise. The same request object goes
 * to either client, and the list reaches the caller only through the callback passed in.
 */
package com.welrelia.approval.detail.model.source.remote;

import com.welrelia.approval.detail.model.source.AttachmentDataSource;
import com.welrelia.approval.substitutes.SubstitutesUtilsKt;

import sdk.fluig.com.api.rest.CallService;
import sdk.fluig.com.api.rest.v2.bpm.CallServiceV2;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessAttachmentList;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessAttachmentRequest;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class AttachmentDataSourceRemote implements AttachmentDataSource {

    @Override
    public void getAttachments(CallBackRequisition<ProcessAttachmentList> callBackRequisition,
                               ProcessAttachmentRequest requisition) {

        if (SubstitutesUtilsKt.substitutesEnable())
            new CallServiceV2.Builder(callBackRequisition)
                    .build()
                    .getAttachments(requisition)
                    .executeCallBack();

        else
            new CallService.Builder(callBackRequisition)
                    .build()
                    .getAttachments(requisition)
                    .executeCallBack();
    }
}
