package sdk.fluig.com.apireturns.pojos.notification;

/**
 * What happened, in the texts used for one or for several senders.
 */
public class AlertEvent {

    private String description;
    private String groupDescription;
    private String singleDescription;

    public String getDescription() {
        return description;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public String getSingleDescription() {
        return singleDescription;
    }
}
