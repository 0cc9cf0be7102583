/*
 * Read-only holder for a task's approval texts and target states, returned exactly as stored.
 */
package sdk.fluig.com.apireturns.pojos.bpm;

import java.util.List;

/**
 * The approval information of a task: texts to show and the states each decision moves to.
 */
public class AppDecisionTaskInfoVO {

    private String approvalTitle;
    private String approvalDescription;
    private String approvalHighlight;
    private ProcessState approvalState;
    private ProcessState reprovalState;
    /**
     * Nothing in the class assigns these fields, so they stay null until filled from outside its
     * code. getAdditionalStates returns the list itself, so changes to it show in this object.
     */
    private List<ProcessState> additionalStates;

    public String getApprovalTitle() {
        return approvalTitle;
    }

    public String getApprovalDescription() {
        return approvalDescription;
    }

    public String getApprovalHighlight() {
        return approvalHighlight;
    }

    public ProcessState getApprovalState() {
        return approvalState;
    }

    public ProcessState getReprovalState() {
        return reprovalState;
    }

    public List<ProcessState> getAdditionalStates() {
        return additionalStates;
    }
}
