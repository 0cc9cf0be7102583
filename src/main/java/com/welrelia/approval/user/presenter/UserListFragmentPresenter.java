/*
 * Connects the user list view to the repository: the constructor registers the presenter with the
 * view, and loadUserList sends the task's data to the repository with a callback that hands the
 * user collection or the error back to the view. Both callbacks drop the result when the view
 * reports no context.
 */
package com.welrelia.approval.user.presenter;

import com.welrelia.approval.user.contract.UserListFragmentContract;
import com.welrelia.approval.user.model.source.UserListRepository;
import com.welrelia.approval.utils.enums.BpmConstants;

import sdk.fluig.com.apireturns.pojos.bpm.BPMUserVOCollection;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVO;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class UserListFragmentPresenter implements UserListFragmentContract.Presenter {

    private UserListFragmentContract.View view;
    private UserListRepository userListRepository;

    /**
     * The view must already exist, since the constructor calls view.setPresenter at once; the
     * activity builds the presenter right after the fragment.
     */
    public UserListFragmentPresenter(UserListRepository userListRepository, UserListFragmentContract.View view) {
        this.view = view;
        this.userListRepository = userListRepository;
        this.view.setPresenter(this);
    }

    @Override
    public void loadUserList(ProcessTaskVO processTaskVO, Integer targetState, String search, Integer page) {
        // A fresh callback is created for every load, so each request reports back on its own.
        CallBackRequisition<BPMUserVOCollection> callBackRequisition = new CallBackRequisition<BPMUserVOCollection>(BPMUserVOCollection.class){
            @Override
            public void onRequisitionSuccess(BPMUserVOCollection users, CacheStatus cacheStatus) {
                // A null context means the view is no longer attached, so updating it would touch
                // a view that is gone; the same check guards the failure path.
                if (view.getContextView() == null) return;
                view.showUserList(users);
            }

            @Override
            public void onRequisitionFail(WelreliaException exception) {
                if (view.getContextView() == null) return;
                view.showErrorMessage(exception);
            }
        };
        // Sub-process target state and order are always null here, and the page size is fixed by
        // PAGE_SIZE. The task must have an assignee, or getCode throws NullPointerException.
        userListRepository.getUsers(callBackRequisition, processTaskVO.getProcessInstanceId(), processTaskVO.getMovementSequence(), processTaskVO.getAssignee().getCode(), targetState, null, search, page, BpmConstants.PAGE_SIZE.getValue(), null);
    }

}
