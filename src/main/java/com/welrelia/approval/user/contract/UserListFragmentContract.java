/*
 * Pairs the user list screen with its presenter: the presenter loads a page of users for a task,
 * target state and search text, and the view shows either the result or the exception.
 */
package com.welrelia.approval.user.contract;

import com.welrelia.approval.commons.contract.BaseView;

import sdk.fluig.com.apireturns.pojos.bpm.BPMUserVOCollection;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVO;

public interface UserListFragmentContract {

    interface View extends BaseView<Presenter> {
        void showUserList(BPMUserVOCollection users);
        void showErrorMessage(Exception e);
    }

    interface Presenter {
        void loadUserList(ProcessTaskVO processTaskVO, Integer targetState, String search, Integer page);
    }
}
