/*
 * One history record, read only through getters. It reuses BPMUser for its nested user and
 * ProcessState for its two states, so their labels come from those classes; for example,
 * ProcessState.toString returns stateDescription. Any of these nested references can be null when
 * absent.
 */
package sdk.fluig.com.apireturns.pojos.bpm;

import java.util.Date;

/**
 * An entry of a request's history: a movement, an observation or an attachment.
 */
public class ProcessHistory {

    /**
     * Free text; no set of allowed values is declared here, so compare it as a string.
     */
    private String type;
    private Integer movementSequence;
    private Integer processInstanceId;
    private BPMUser user;
    private ProcessState state;
    private ProcessState targetState;
    private String observationDescription;
    private String attachmentDescription;
    /**
     * A mutable java.util.Date, handed out as the stored object itself.
     */
    private Date date;

    public String getType() {
        return type;
    }

    public Integer getMovementSequence() {
        return movementSequence;
    }

    public Integer getProcessInstanceId() {
        return processInstanceId;
    }

    public BPMUser getUser() {
        return user;
    }

    public ProcessState getState() {
        return state;
    }

    public ProcessState getTargetState() {
        return targetState;
    }

    public String getObservationDescription() {
        return observationDescription;
    }

    public String getAttachmentDescription() {
        return attachmentDescription;
    }

    public Date getDate() {
        return date;
    }
}
