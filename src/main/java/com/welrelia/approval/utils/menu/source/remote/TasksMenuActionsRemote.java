/*
 * Sends the move request for a process instance over the network and reports the result through
 * the given callback. The substitutes setting picks the service client, so both branches take the
 * same arguments and only the endpoint version differs.
 */
package com.welrelia.approval.utils.menu.source.remote;

import com.welrelia.approval.substitutes.SubstitutesUtilsKt;
import com.welrelia.approval.utils.menu.source.TasksMenuActionsDataSource;

import sdk.fluig.com.api.rest.CallService;
import sdk.fluig.com.api.rest.v2.bpm.CallServiceV2;
import sdk.fluig.com.apireturns.pojos.bpm.MoveRequestVO;
import sdk.fluig.com.apireturns.pojos.bpm.MoveResponseVO;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class TasksMenuActionsRemote implements TasksMenuActionsDataSource {
    public void moveTask(CallBackRequisition<MoveResponseVO> sender, Integer processInstanceID,
                         MoveRequestVO movementRequestVO, String device) {
        // When substitutes are enabled the V2 service is called, otherwise the original
        // CallService; either way executeCallBack runs the request and answers through sender.
        if (SubstitutesUtilsKt.substitutesEnable()) {
            new CallServiceV2.Builder(sender).build().moveTask(processInstanceID, movementRequestVO, device).executeCallBack();
        } else {
            new CallService.Builder(sender).build().moveTask(processInstanceID, movementRequestVO, device).executeCallBack();
        }
    }
}
