package sdk.fluig.com.core.parser.objects;

import com.google.gson.annotations.SerializedName;

/**
 * Error body of the current API. mfa_token comes when a second factor is required.
 */
public class MessageApiErrorReturn {

    private String code;
    private String message;
    private String helpUrl;
    @SerializedName("mfa_token")
    private String mfaToken;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public String getMfaToken() {
        return mfaToken;
    }
}
