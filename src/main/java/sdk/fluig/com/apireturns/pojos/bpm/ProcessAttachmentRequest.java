/*
 * Holds the filter values of an attachment list query, each null until set. Only
 * processInstanceId, mainForm and page have setters. Every other field has just a getter and stays
 * null on an object made with the constructor.
 */
package sdk.fluig.com.apireturns.pojos.bpm;

import java.util.ArrayList;

/**
 * Filters of an attachment list request. Each one the services find set becomes a query parameter.
 */
public class ProcessAttachmentRequest {

    /**
     * Integer here, while BpmTaskRequest keeps the instance id as a String.
     */
    private Integer processInstanceId;
    private String user;
    private String userName;
    private String published;
    private Boolean mainForm;
    private String documentId;
    private String documentName;
    private String documentDescription;
    private String documentVersion;
    private Integer movementSequence;
    /**
     * A String here, although ProcessAttachment returns attachmentSequence as an Integer, so
     * matching one against the other needs a conversion.
     */
    private String attachmentSequence;
    private String initialAttachmentDate;
    private String finalAttachmentDate;
    /**
     * Held as a String, not a Boolean like mainForm, so nothing here checks that its text is true
     * or false.
     */
    private String latestVersionsOnly;
    /**
     * page is boxed and null until set. pageSize has no setter and stays null on a new object.
     */
    private Integer page;
    private Integer pageSize;
    /**
     * None of the three lists has a setter. Each getter returns the stored object, which is null
     * on a new request.
     */
    private ArrayList<String> expand;
    private ArrayList<String> order;
    private ArrayList<String> fields;

    public Integer getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(Integer processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getUser() {
        return user;
    }

    public String getUserName() {
        return userName;
    }

    public String getPublished() {
        return published;
    }

    public Boolean getMainForm() {
        return mainForm;
    }

    public void setMainForm(Boolean mainForm) {
        this.mainForm = mainForm;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getDocumentDescription() {
        return documentDescription;
    }

    public String getDocumentVersion() {
        return documentVersion;
    }

    public Integer getMovementSequence() {
        return movementSequence;
    }

    public String getAttachmentSequence() {
        return attachmentSequence;
    }

    public String getInitialAttachmentDate() {
        return initialAttachmentDate;
    }

    public String getFinalAttachmentDate() {
        return finalAttachmentDate;
    }

    public String getLatestVersionsOnly() {
        return latestVersionsOnly;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public ArrayList<String> getExpand() {
        return expand;
    }

    public ArrayList<String> getOrder() {
        return order;
    }

    public ArrayList<String> getFields() {
        return fields;
    }
}
