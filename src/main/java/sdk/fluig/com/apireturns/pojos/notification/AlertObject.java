package sdk.fluig.com.apireturns.pojos.notification;

/**
 * What the alert is about. The link points at the task it concerns.
 */
public class AlertObject {

    private String description;
    private String typeDescription;
    private String link;

    public String getDescription() {
        return description;
    }

    public String getTypeDescription() {
        return typeDescription;
    }

    public String getLink() {
        return link;
    }
}
