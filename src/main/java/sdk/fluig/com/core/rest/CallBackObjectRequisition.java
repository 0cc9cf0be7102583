package sdk.fluig.com.core.rest;

/**
 * Callback that takes the response unparsed: RestClientImpl hands it the JSON text.
 */
public abstract class CallBackObjectRequisition extends CallBackRequisition<Object> {

    public CallBackObjectRequisition() {
        super(Object.class);
    }
}
