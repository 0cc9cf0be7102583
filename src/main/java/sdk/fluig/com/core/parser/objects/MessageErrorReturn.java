package sdk.fluig.com.core.parser.objects;

/**
 * Error body of the legacy API: a message and its detail.
 */
public class MessageErrorReturn {

    private String message;
    private String detail;

    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }
}
