/*
 * Holds the filter values of a task list query as plain fields, each null until set. Ten of them
 * have setters, and the rest have only getters, so on an object made with the constructor they
 * stay null. Dates are held as strings and are not parsed or checked here. The three lists are
 * stored and handed back as the same objects.
 */
package sdk.fluig.com.apireturns.pojos.bpm;

import java.util.ArrayList;

/**
 * Filters of a task list request. Each one the services find set becomes a query parameter.
 */
public class BpmTaskRequest {

    /**
     * Kept as a String, while ProcessTaskVO and ProcessAttachmentRequest hold the instance id as
     * an Integer, so a value copied from either one needs a conversion.
     */
    private String processInstanceId;
    /**
     * Also a String, although MoveRequestVO and ProcessTaskVO hold movementSequence as an Integer.
     */
    private String movementSequence;
    private String transferSequence;
    private String assignee;
    private String status;
    private String slaStatus;
    private String processId;
    private String requester;
    private String assigneeName;
    private String requesterName;
    private String manager;
    /**
     * The initial and final date pairs below are free text with no setter. Nothing here checks
     * their format, or that the initial value comes before the final one.
     */
    private String initialDeadlineDate;
    private String finalDeadlineDate;
    private String initialStartDate;
    private String finalStartDate;
    private String initialAssignStartDate;
    private String finalAssignStartDate;
    private String initialAssignEndDate;
    private String finalAssignEndDate;
    private String initialWarningDate;
    private String finalWarningDate;
    private String initialEndDate;
    private String finalEndDate;
    private String processVersion;
    private String stateSequence;
    private String appDecisionSearch;
    /**
     * Boxed so that null can mean unset. Reading an unset value into an int throws
     * NullPointerException.
     */
    private Integer page;
    private Integer pageSize;
    /**
     * The list fields have no default, so each getter returns null, not an empty list, until
     * something fills it.
     */
    private ArrayList<String> fields;
    private ArrayList<String> order;
    private ArrayList<String> expand;
    /**
     * Boxed Boolean with three states: null, true or false. A null must not be unboxed.
     */
    private Boolean viewJustProcessWithApproval;

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getMovementSequence() {
        return movementSequence;
    }

    public void setMovementSequence(String movementSequence) {
        this.movementSequence = movementSequence;
    }

    public String getTransferSequence() {
        return transferSequence;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSlaStatus() {
        return slaStatus;
    }

    public void setSlaStatus(String slaStatus) {
        this.slaStatus = slaStatus;
    }

    public String getProcessId() {
        return processId;
    }

    public String getRequester() {
        return requester;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public String getRequesterName() {
        return requesterName;
    }

    public String getManager() {
        return manager;
    }

    public String getInitialDeadlineDate() {
        return initialDeadlineDate;
    }

    public String getFinalDeadlineDate() {
        return finalDeadlineDate;
    }

    public String getInitialStartDate() {
        return initialStartDate;
    }

    public String getFinalStartDate() {
        return finalStartDate;
    }

    public String getInitialAssignStartDate() {
        return initialAssignStartDate;
    }

    public String getFinalAssignStartDate() {
        return finalAssignStartDate;
    }

    public String getInitialAssignEndDate() {
        return initialAssignEndDate;
    }

    public String getFinalAssignEndDate() {
        return finalAssignEndDate;
    }

    public String getInitialWarningDate() {
        return initialWarningDate;
    }

    public String getFinalWarningDate() {
        return finalWarningDate;
    }

    public String getInitialEndDate() {
        return initialEndDate;
    }

    public String getFinalEndDate() {
        return finalEndDate;
    }

    public String getProcessVersion() {
        return processVersion;
    }

    public String getStateSequence() {
        return stateSequence;
    }

    public String getAppDecisionSearch() {
        return appDecisionSearch;
    }

    public void setAppDecisionSearch(String appDecisionSearch) {
        this.appDecisionSearch = appDecisionSearch;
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

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds to it changes this
     * request.
     */
    public ArrayList<String> getFields() {
        return fields;
    }

    public ArrayList<String> getOrder() {
        return order;
    }

    public ArrayList<String> getExpand() {
        return expand;
    }

    /**
     * Stores the caller's list without copying it, so later changes the caller makes also show
     * here.
     */
    public void setExpand(ArrayList<String> expand) {
        this.expand = expand;
    }

    public Boolean getViewJustProcessWithApproval() {
        return viewJustProcessWithApproval;
    }

    public void setViewJustProcessWithApproval(Boolean viewJustProcessWithApproval) {
        this.viewJustProcessWithApproval = viewJustProcessWithApproval;
    }
}
