/*
 * One alert with its read flag, two dates, and nested event, object, place and sender list, all
 * exposed only through getters.
 */
package sdk.fluig.com.apireturns.pojos.notification;

import java.util.Date;
import java.util.List;

/**
 * A notification of the user. Dates travel as epoch milliseconds.
 */
public class Alert {

    private Integer id;
    /**
     * Boxed Boolean that is null when absent, so Boolean.TRUE.equals(getRead()) avoids unboxing a
     * null.
     */
    private Boolean read;
    /**
     * Both dates are returned as the stored objects, so a caller that changes one changes the
     * alert.
     */
    private Date creationDate;
    private Date currentDate;
    private AlertEvent event;
    private AlertObject object;
    private AlertPlace place;
    /**
     * A list, since one alert can name several users; it may be null or empty.
     */
    private List<AlertSender> senders;

    public Integer getId() {
        return id;
    }

    public Boolean getRead() {
        return read;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Date getCurrentDate() {
        return currentDate;
    }

    public AlertEvent getEvent() {
        return event;
    }

    public AlertObject getObject() {
        return object;
    }

    public AlertPlace getPlace() {
        return place;
    }

    public List<AlertSender> getSenders() {
        return senders;
    }
}
