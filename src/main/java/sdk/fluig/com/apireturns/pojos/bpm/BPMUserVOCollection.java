/*
 * Wraps one page of possible assignees; the list and both boxed flags have no setters and read as
 * null when absent.
 */
package sdk.fluig.com.apireturns.pojos.bpm;

import java.util.List;

/**
 * A page of possible assignees or substitutes.
 */
public class BPMUserVOCollection {

    private List<BPMUser> items;
    private Boolean jointActivity;
    private Boolean toShowPossibleAssignees;

    public List<BPMUser> getItems() {
        return items;
    }

    public Boolean getJointActivity() {
        return jointActivity;
    }

    public Boolean getToShowPossibleAssignees() {
        return toShowPossibleAssignees;
    }
}
