/*
 * One page of alerts. hasNext is boxed and null when absent, so check it before unboxing.
 */
package sdk.fluig.com.apireturns.pojos.notification;

import java.util.List;

/**
 * A page of alerts.
 */
public class AlertCollectionResponse {

    private List<Alert> items;
    private Boolean hasNext;

    public List<Alert> getItems() {
        return items;
    }

    public Boolean getHasNext() {
        return hasNext;
    }
}
