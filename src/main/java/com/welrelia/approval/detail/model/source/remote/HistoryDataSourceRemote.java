/*
 * Serves as the network end of HistoryRepository: each call builds a fresh SDK client around the
 * caller's callback and starts the history request.
 */
package com.welrelia.approval.detail.model.source.remote;

import com.welrelia.approval.detail.model.source.HistoryDataSource;
import com.welrelia.approval.substitutes.SubstitutesUtilsKt;

import java.util.ArrayList;

import sdk.fluig.com.api.rest.CallService;
import sdk.fluig.com.api.rest.v2.bpm.CallServiceV2;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessHistoryList;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class HistoryDataSourceRemote implements HistoryDataSource {

    /**
     * substitutesEnable is called on every request rather than once, so its current value decides
     * the client each time. Arguments are not checked here: nulls and any page values reach the
     * client as given, and the method itself returns nothing.
     */
    @Override
    public void getHistory(CallBackRequisition<ProcessHistoryList> callBackRequisition,
                           Integer processInstanceId,
                           Integer movementSequence,
                           String types,
                           Integer page,
                           Integer pageSize,
                           ArrayList<String> order) {

        // The substitutes flag selects the v2 client. Instance, movement, types, page, page size and
        // order are forwarded identically to either client, and results arrive only through the
        // callback.
        if (SubstitutesUtilsKt.substitutesEnable())
            new CallServiceV2.Builder(callBackRequisition)
                    .build()
                    .getHistories(processInstanceId, movementSequence, types, page, pageSize, order)
                    .executeCallBack();

        else
            new CallService.Builder(callBackRequisition)
                    .build()
                    .getHistories(processInstanceId, movementSequence, types, page, pageSize, order)
                    .executeCallBack();
    }
}
