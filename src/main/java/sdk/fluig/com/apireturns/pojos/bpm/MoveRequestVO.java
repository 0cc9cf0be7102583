/*
 * Carries the values of one task move. Each field starts null, and only the setters shown fill it.
 * targetState, targetAssignee and comment can be read back, but movementSequence, assignee and
 * asManager can only be written.
 */
package sdk.fluig.com.apireturns.pojos.bpm;

/**
 * Body of a move request. Gson writes it whole, so the field names are the JSON keys.
 */
public class MoveRequestVO {

    private Integer movementSequence;
    private String assignee;
    private Integer targetState;
    /**
     * Boxed, so when unset it stays null rather than false. With Gson's default settings, a null
     * field is left out of the JSON.
     */
    private Boolean asManager;
    private String targetAssignee;
    private String comment;

    public void setMovementSequence(Integer movementSequence) {
        this.movementSequence = movementSequence;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public Integer getTargetState() {
        return targetState;
    }

    public void setTargetState(Integer targetState) {
        this.targetState = targetState;
    }

    public void setAsManager(Boolean asManager) {
        this.asManager = asManager;
    }

    public String getTargetAssignee() {
        return targetAssignee;
    }

    public void setTargetAssignee(String targetAssignee) {
        this.targetAssignee = targetAssignee;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
