/*
 * Loads the movement history of one process instance and shows its items in the history tab view.
 * The call to getHistory carries a one-entry sort list and fixed values for the other optional
 * arguments. Both callbacks drop the reply when the view no longer has a context.
 */
package com.welrelia.approval.detail.presenter;

import com.welrelia.approval.detail.contract.HistoryFragmentContract;
import com.welrelia.approval.detail.model.source.HistoryRepository;

import java.util.ArrayList;

import sdk.fluig.com.apireturns.pojos.bpm.ProcessHistoryList;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class HistoryFragmentPresenter implements HistoryFragmentContract.Presenter {
    HistoryRepository historyRepository;
    HistoryFragmentContract.View view;

    public HistoryFragmentPresenter(HistoryRepository historyRepository, HistoryFragmentContract.View view) {
        this.historyRepository = historyRepository;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadHistory(Integer processInstanceId) {

        ArrayList<String> orderBy = new ArrayList<>();
        // This single sort key is the orderBy passed as the last argument; the other optional
        // arguments are null, with 0 in the fourth slot.
        orderBy.add("-movementSequence");
        historyRepository.getHistory(new CallBackRequisition<ProcessHistoryList>(ProcessHistoryList.class) {
            @Override
            public void onRequisitionSuccess(ProcessHistoryList processHistoryList, CacheStatus cache) {

                // Same guard as on failure: without a context the view is detached, so the history
                // is discarded rather than shown.
                if (view.getContextView() == null) {
                    return;
                }

                view.showHistory(processHistoryList.getItems());
            }

            @Override
            public void onRequisitionFail(WelreliaException error) {

                if (view.getContextView() == null) {
                    return;
                }
                view.showErrorMessage(error);
            }
        }, processInstanceId, null, null, 0, null, orderBy);
    }
}
