package sdk.fluig.com.core.exceptions;

/**
 * An HTTP error whose body matches no known error format. The code is the HTTP status.
 */
public class HttpException extends Exception {

    private final int code;

    public HttpException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
