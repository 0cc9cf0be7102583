/*
 * One task with its process, deadline, state and two users, exposed only through getters. Nested
 * values reuse ProcessState and BPMUser, and appDecisionInfo points to an AppDecisionTaskInfoVO.
 * Any nested object can be null when absent.
 */
package sdk.fluig.com.apireturns.pojos.bpm;

import java.util.Date;

/**
 * A task waiting for a user. The app passes it between screens as a Gson string.
 */
public class ProcessTaskVO {

    /**
     * Integer here but a String in BpmTaskRequest, so filtering tasks by an id taken from this
     * object needs a conversion.
     */
    private Integer processInstanceId;
    private Integer movementSequence;
    private String processId;
    private Integer processVersion;
    private String processDescription;
    /**
     * Returned as the stored Date itself, so changing it changes this task.
     */
    private Date deadlineDate;
    private String slaStatus;
    private ProcessState state;
    private BPMUser requester;
    private BPMUser assignee;
    private AppDecisionTaskInfoVO appDecisionInfo;

    public Integer getProcessInstanceId() {
        return processInstanceId;
    }

    public Integer getMovementSequence() {
        return movementSequence;
    }

    public String getProcessId() {
        return processId;
    }

    public Integer getProcessVersion() {
        return processVersion;
    }

    public String getProcessDescription() {
        return processDescription;
    }

    public Date getDeadlineDate() {
        return deadlineDate;
    }

    public String getSlaStatus() {
        return slaStatus;
    }

    public ProcessState getState() {
        return state;
    }

    public BPMUser getRequester() {
        return requester;
    }

    public BPMUser getAssignee() {
        return assignee;
    }

    public AppDecisionTaskInfoVO getAppDecisionInfo() {
        return appDecisionInfo;
    }
}
