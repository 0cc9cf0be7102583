/*
 * Holds four read-only values of one attachment. With no setters and no constructor arguments,
 * nothing in this class assigns them, so any absent value reads as null.
 */
package sdk.fluig.com.apireturns.pojos.bpm;

/**
 * An attachment of a request.
 */
public class ProcessAttachment {

    private String documentName;
    private Integer attachmentSequence;
    private Integer processInstanceId;
    private Integer movementSequence;

    public String getDocumentName() {
        return documentName;
    }

    public Integer getAttachmentSequence() {
        return attachmentSequence;
    }

    public Integer getProcessInstanceId() {
        return processInstanceId;
    }

    public Integer getMovementSequence() {
        return movementSequence;
    }
}
