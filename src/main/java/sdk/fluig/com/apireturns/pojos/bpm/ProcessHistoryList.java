package sdk.fluig.com.apireturns.pojos.bpm;

import java.util.List;

/**
 * A page of history entries.
 */
public class ProcessHistoryList {

    private List<ProcessHistory> items;

    public List<ProcessHistory> getItems() {
        return items;
    }
}
