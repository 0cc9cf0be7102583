/*
 * Contract for sending a task move for a process instance, with the result delivered
 * asynchronously through the supplied callback.
 */
package com.welrelia.approval.utils.menu.source;

import sdk.fluig.com.apireturns.pojos.bpm.MoveRequestVO;
import sdk.fluig.com.apireturns.pojos.bpm.MoveResponseVO;
import sdk.fluig.com.core.rest.CallBackRequisition;

public interface TasksMenuActionsDataSource {
    public void moveTask(CallBackRequisition<MoveResponseVO> sender, Integer processInstanceID,
                         MoveRequestVO movementRequestVO, String device);
}
