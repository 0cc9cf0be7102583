/*
 * Declares the process-management v2 calls. CallServiceV2 provides them, and
 * RemoteSubstitutesRepository runs getSubstitutes through it with executeSynchronized.
 */
package sdk.fluig.com.api.rest.v2.bpm;

import java.util.ArrayList;

import sdk.fluig.com.apireturns.pojos.bpm.BpmTaskRequest;
import sdk.fluig.com.apireturns.pojos.bpm.MoveRequestVO;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessAttachmentRequest;
import sdk.fluig.com.core.rest.RestClient;

/**
 * The calls of the process-management v2 services. Each builds a RestClient without executing it.
 */
interface VersionServiceV2 {

    RestClient getTasks(BpmTaskRequest request);

    RestClient getAttachments(ProcessAttachmentRequest request);

    RestClient getPossibleAssignees(Integer processInstanceId, Integer movementSequence, String assignee, Integer targetState, Integer subProcessTargetState, String pattern, Integer page, Integer pageSize, ArrayList<String> order);

    RestClient moveTask(Integer processInstanceId, MoveRequestVO request, String platformType);

    RestClient getHistories(Integer processInstanceId, Integer movementSequence, String types, Integer page, Integer pageSize, ArrayList<String> order);

    /**
     * RemoteSubstitutesRepository passes only userCode and null for the other six arguments.
     */
    RestClient getSubstitutes(String userCode, String replacedByUserCode, Integer page, Integer pageSize, ArrayList<String> order, ArrayList<String> expand, ArrayList<String> fields);
}
