/*
 * Wraps the list of attachments; getItems returns null, not an empty list, when none was set.
 */
package sdk.fluig.com.apireturns.pojos.bpm;

import java.util.List;

/**
 * A page of attachments.
 */
public class ProcessAttachmentList {

    private List<ProcessAttachment> items;

    public List<ProcessAttachment> getItems() {
        return items;
    }
}
