package com.welrelia.approval.detail.contract;

import com.welrelia.approval.commons.contract.BaseView;

import java.util.List;

import sdk.fluig.com.apireturns.pojos.bpm.ProcessHistory;

/**
 * Contract for the history screen, where history is requested by process instance id alone.
 */
public interface HistoryFragmentContract {

    interface View extends BaseView<Presenter> {

        void showHistory(List<ProcessHistory> processHistory);
    }

    interface Presenter {

        void loadHistory(Integer processInstanceId);
    }
}
