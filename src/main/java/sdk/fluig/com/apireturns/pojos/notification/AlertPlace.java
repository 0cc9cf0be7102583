/*
 * Two read-only texts with no setters, so each is null unless filled from outside this class.
 */
package sdk.fluig.com.apireturns.pojos.notification;

/**
 * Where the alert happened.
 */
public class AlertPlace {

    private String description;
    private String typeDescription;

    public String getDescription() {
        return description;
    }

    public String getTypeDescription() {
        return typeDescription;
    }
}
