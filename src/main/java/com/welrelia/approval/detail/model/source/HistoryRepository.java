/*
 * Forwards history requests from presenters to a remote source created in the constructor, passing
 * every argument through unchanged. It adds no caching, filtering or defaults, so callers must
 * supply types, page, page size and order themselves, and results come back only through the
 * callback.
 */
package com.welrelia.approval.detail.model.source;

import com.welrelia.approval.detail.model.source.remote.HistoryDataSourceRemote;

import java.util.ArrayList;

import sdk.fluig.com.apireturns.pojos.bpm.ProcessHistoryList;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class HistoryRepository implements HistoryDataSource {

    private HistoryDataSource historyDataSourceRemote;

    public HistoryRepository() {
        this.historyDataSourceRemote = new HistoryDataSourceRemote();
    }


    @Override
    public void getHistory(CallBackRequisition<ProcessHistoryList> callBackRequisition,
                           Integer processInstanceId,
                           Integer movementSequence,
                           String types,
                           Integer page,
                           Integer pageSize,
                           ArrayList<String> order) {
        this.historyDataSourceRemote.getHistory(callBackRequisition, processInstanceId, movementSequence, types, page, pageSize, order);
    }
}
