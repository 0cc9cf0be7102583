/*
 * One page of tasks. hasNext is a boxed Boolean, so test it against null before unboxing it.
 */
package sdk.fluig.com.apireturns.pojos.bpm;

import java.util.List;

/**
 * A page of tasks.
 */
public class ProcessTaskVOCollection {

    private List<ProcessTaskVO> items;
    private Boolean hasNext;

    public List<ProcessTaskVO> getItems() {
        return items;
    }

    public Boolean getHasNext() {
        return hasNext;
    }
}
