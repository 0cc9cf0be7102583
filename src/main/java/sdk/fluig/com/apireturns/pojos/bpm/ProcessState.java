package sdk.fluig.com.apireturns.pojos.bpm;

/**
 * A state of a process. Its description is the label shown in lists.
 */
public class ProcessState {

    private Integer sequence;
    private String stateDescription;

    public Integer getSequence() {
        return sequence;
    }

    public String getStateDescription() {
        return stateDescription;
    }

    /**
     * The label shown by the list adapters that take a ProcessState.
     */
    @Override
    public String toString() {
        return stateDescription;
    }
}
