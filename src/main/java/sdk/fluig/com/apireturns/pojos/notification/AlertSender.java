package sdk.fluig.com.apireturns.pojos.notification;

/**
 * One of the users who caused an alert.
 */
public class AlertSender {

    private AlertUser user;

    public AlertUser getUser() {
        return user;
    }
}
