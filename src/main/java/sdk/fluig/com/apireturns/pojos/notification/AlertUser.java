package sdk.fluig.com.apireturns.pojos.notification;

/**
 * A user named in an alert.
 */
public class AlertUser {

    private String fullName;

    public String getFullName() {
        return fullName;
    }
}
