/*
 * Lets the repository and its local and remote sources share one contract. It covers paged user
 * queries for a process step, delivered through a callback, and a stream for a user's image.
 */
package com.welrelia.approval.user.model.source;

import android.content.Context;

import java.io.FileInputStream;
import java.util.ArrayList;

import sdk.fluig.com.apireturns.pojos.bpm.BPMUserVOCollection;
import sdk.fluig.com.core.rest.CallBackRequisition;

public interface UserListDataSource {
    /**
     * Results arrive through the callback and not as a return value, so callers must not expect
     * the users when the call returns.
     */
    void getUsers(CallBackRequisition<BPMUserVOCollection> callBackRequisition, Integer processInstanceId, Integer movementSequence, String assignee, Integer targetState, Integer subProcessTargetState, String pattern, Integer page, Integer pageSize, ArrayList<String> order);
    FileInputStream getUserImageStream(Context context, String userId, String imageURL) throws Exception;
}
