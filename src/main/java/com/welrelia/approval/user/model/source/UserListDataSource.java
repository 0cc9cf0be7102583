package com.welrelia.approval.user.model.source;

import android.content.Context;

import java.io.FileInputStream;
import java.util.ArrayList;

import sdk.fluig.com.apireturns.pojos.bpm.BPMUserVOCollection;
import sdk.fluig.com.core.rest.CallBackRequisition;

/**
 * getUsers answers through the callback rather than a return value; the image call may throw.
 */
public interface UserListDataSource {
    void getUsers(CallBackRequisition<BPMUserVOCollection> callBackRequisition, Integer assignType, Integer assignId, String rootUserTenantId, Integer processInstanceId, Integer taskType, String processId, Integer movementSequence, Integer userTenantId, ArrayList<String> userIds);
    FileInputStream getUserImageStream(Context context, String userId, String imageURL) throws Exception;
}
