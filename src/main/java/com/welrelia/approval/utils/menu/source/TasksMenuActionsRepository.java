package com.welrelia.approval.utils.menu.source;

import com.welrelia.approval.utils.menu.source.remote.TasksMenuActionsRemote;

import sdk.fluig.com.apireturns.pojos.bpm.MoveRequestVO;
import sdk.fluig.com.apireturns.pojos.bpm.MoveResponseVO;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class TasksMenuActionsRepository implements TasksMenuActionsDataSource {
    /**
     * Every instance builds its own remote source; there is no other backing source to choose
     * from.
     */
    TasksMenuActionsDataSource tasksMenuActionsRemote = new TasksMenuActionsRemote();

    public void moveTask(CallBackRequisition<MoveResponseVO> sender, Integer processInstanceID,
                         MoveRequestVO movementRequestVO, String device) {
        // Passes every argument through unchanged, so callbacks and failures come straight from
        // the remote call.
        tasksMenuActionsRemote.moveTask(sender, processInstanceID, movementRequestVO, device);
    }
}
