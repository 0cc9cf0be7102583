/*
 * Defines how a request's history page is fetched: filters, page number, page size and ordering
 * are passed in, and the resulting list arrives through the callback.
 */
package com.welrelia.approval.detail.model.source;

import java.util.ArrayList;

import sdk.fluig.com.apireturns.pojos.bpm.ProcessHistoryList;
import sdk.fluig.com.core.rest.CallBackRequisition;

public interface HistoryDataSource {

    void getHistory(CallBackRequisition<ProcessHistoryList> callBackRequisition,
                    Integer processInstanceId,
                    Integer movementSequence,
                    String types,
                    Integer page,
                    Integer pageSize,
                    ArrayList<String> order);
}
