/*
 * Carries a failure from the SDK's REST layer: an optional server code, a help URL, detailed text,
 * an MFA token and a category from WelreliaErrorType. Constructors either take the category
 * directly or derive it from a cause through getErrorTypeFromThrowable, and the four-string
 * constructor always sets MFA_REQUIRED. getStringResource turns the exception into an Android
 * string resource id for display, using the numeric code when one is present and the category
 * otherwise. Every field except mfaToken has a setter, so code and category can change after
 * construction and alter the resource chosen.
 */
package sdk.fluig.com.core.exceptions;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeoutException;

import sdk.fluig.com.core.R;

public class WelreliaException extends Exception
{
    private String code;
    private String helpUrl;
    private String detailedMessage;
    private WelreliaErrorType welreliaErrorType;
    /**
     * Set only by the MFA constructor and has no setter, so it stays null for every other
     * constructor.
     */
    private String mfaToken;

    /**
     * The category comes from the cause's runtime type. A null cause matches no instanceof test
     * and yields ANDROID.
     */
    public WelreliaException(String message, String code, String helpUrl, String detailedMessage, Throwable cause)
    {
        super(message, cause);
        this.code = code;
        this.helpUrl = helpUrl;
        this.detailedMessage = detailedMessage;
        this.welreliaErrorType = getErrorTypeFromThrowable(cause);
    }

    public WelreliaException(String message, String code, String helpUrl, String detailedMessage,
                          WelreliaErrorType welreliaErrorType)
    {
        // A null or empty message is replaced by the enum constant's name, so welreliaErrorType must
        // be non-null in that case.
        super((message == null || message.isEmpty()) ? welreliaErrorType.toString() : message);
        this.code = code;
        this.helpUrl = helpUrl;
        this.detailedMessage = detailedMessage;
        this.welreliaErrorType = welreliaErrorType;
    }

    /**
     * Code, help URL and detailed message become "" rather than null, so getStringResource takes
     * the category branch for these exceptions.
     */
    public WelreliaException(String message, Throwable cause)
    {
        super(message, cause);
        this.code = "";
        this.helpUrl = "";
        this.detailedMessage = "";
        this.welreliaErrorType = getErrorTypeFromThrowable(cause);
    }

    /**
     * As with the five-argument form, a null or empty message falls back to the constant's name.
     * For example, ("", EXPIRATION_TOKEN) gives the message "EXPIRATION_TOKEN".
     */
    public WelreliaException(String message, WelreliaErrorType welreliaErrorType)
    {
        super((message == null || message.isEmpty()) ?welreliaErrorType.toString() : message);
        this.code = "";
        this.helpUrl = "";
        this.detailedMessage = "";
        this.welreliaErrorType = welreliaErrorType;
    }

    /**
     * The category is fixed to MFA_REQUIRED and detailedMessage is left null here, unlike the
     * other constructors. A non-empty code still takes precedence in getStringResource.
     */
    public WelreliaException(String message, String code, String helpUrl, String mfaToken)
    {
        super((message == null || message.isEmpty()) ?WelreliaErrorType.MFA_REQUIRED.toString() : message);
        this.code = code;
        this.helpUrl = helpUrl;
        this.welreliaErrorType = WelreliaErrorType.MFA_REQUIRED;
        this.mfaToken = mfaToken;
    }


    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getHelpUrl()
    {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl)
    {
        this.helpUrl = helpUrl;
    }

    public String getDetailedMessage()
    {
        return detailedMessage;
    }

    public void setDetailedMessage(String detailedMessage)
    {
        this.detailedMessage = detailedMessage;
    }

    public WelreliaErrorType getWelreliaErrorType()
    {
        return welreliaErrorType;
    }

    public void setWelreliaErrorType(WelreliaErrorType welreliaErrorType)
    {
        this.welreliaErrorType = welreliaErrorType;
    }

    public String getMfaToken()
    {
        return mfaToken;
    }

    /**
     * Order matters. CertificateException is a subclass of GeneralSecurityException and must be
     * tested before it, or certificate failures would map to PERMISSION. A WelreliaException cause
     * maps to BUSINESS regardless of its own type.
     */
    WelreliaErrorType getErrorTypeFromThrowable(Throwable throwable)
    {
        if(throwable instanceof HttpException)
        {
            return WelreliaErrorType.HTTP;
        }
        else if(throwable instanceof WelreliaException)
        {
            return WelreliaErrorType.BUSINESS;
        }
        else if(throwable instanceof CertificateException)
        {
            return WelreliaErrorType.CERTICATION;
        }
        else if(throwable instanceof GeneralSecurityException)
        {
            return WelreliaErrorType.PERMISSION;
        }
        else if(throwable instanceof SecurityException)
        {
            return WelreliaErrorType.PERMISSION;
        }
        else if(throwable instanceof UnknownHostException)
        {
            return WelreliaErrorType.CONNECTION;
        }
        else if(throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException)
        {
            return WelreliaErrorType.TIMEOUT;
        }
        else
        {
            // The fallback covers any other exception type as well as a null cause.
            return WelreliaErrorType.ANDROID;
        }
    }

    /**
     * Retorna o texto a ser exibido para o usuário
     * @return R.string.
     */
    public int getStringResource()
    {
        // An empty or null code selects the category mapping. For example, code "404" selects
        // exception_notFound, while an empty code with category TIMEOUT selects exception_timeout.
        if(( code == null || code.isEmpty()))
        {
            return getErrorTypeStringResource();
        }
        else
        {
            return getCodeStringResource();
        }
    }

    /**
     * Retorna o texto a ser exibido para o usuário quando há
     * código de erro
     * @return R.string.
     */
    private int getCodeStringResource()
    {
        try
        {
            // The code must be a decimal status. A non-numeric value such as "E12" throws
            // NumberFormatException and maps to exception_badRequest.
            switch (Integer.parseInt(getCode()))
            {
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    return R.string.exception_badRequest;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    return R.string.exception_unauthorized;
                case HttpURLConnection.HTTP_FORBIDDEN:
                    return R.string.exception_forbidden;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    return R.string.exception_notFound;
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    return R.string.exception_serverError;
            }
        }
        catch (NumberFormatException e)
        {
            return R.string.exception_badRequest;
        }

        // Reached only for numeric codes other than the five listed. For example, "409" returns 0.
        return 0;
    }

    /**
     * Retorna o texto a ser exibido para o usuário quando não há
     * código de erro, de acordo com o tipo de erro
     * @return R.string.
     */
    private int getErrorTypeStringResource()
    {
        // A switch on a null enum throws NullPointerException, so the category must be non-null
        // whenever code is empty.
        switch (welreliaErrorType)
        {
            case PERMISSION:
                return R.string.exception_forbidden;
            case CERTICATION:
                return R.string.exception_unauthorized;
            case TIMEOUT:
                return R.string.exception_timeout;
            default:
                // HTTP, BUSINESS, CONNECTION, ANDROID, MFA_REQUIRED and every other unlisted
                // category map to the bad-request text.
                return R.string.exception_badRequest;
        }
    }

    /**
     * Constant names double as fallback messages through toString, so renaming a constant changes
     * the text carried by exceptions built with an empty message.
     */
    public enum WelreliaErrorType
    {
        HTTP,
        BUSINESS,
        TIMEOUT,
        CONNECTION,
        PERMISSION,
        ANDROID,
        CERTICATION,
        EXPIRATION_TOKEN,
        INFORMATION_NOT_AVAILABLE,
        INFORMATION_IN_REDIRECT,
        INVALID_SCHEDULE,
        API_CONFIGURATION_URL_NOT_INFORMED,
        API_CONFIGURATION_VERSION_NOT_INFORMED,
        API_CONFIGURATION_APPLICATION_KEY_NOT_INFORMED,
        API_CONFIGURATION_SESSION_TOKEN_NOT_INFORMED,
        API_CONFIGURATION_NOT_INFORMED,
        SERVER_VERSION_PARSE_ERROR,
        URL_INVALID,
        USER_SERVER_ALREADY_EXISTS,
        CALLBACK_REST_NOT_INFORMED,
        ANALYTICS_INITIALIZATION,
        ANALYTICS_INVALID_SCREEN,
        SDK_NOT_INITIALIZED,
        API_TOKENS_NOT_LOADED,
        REQUISITION_CANCELLED,
        PUSH_PROVIDER_NOT_INITIALIZED,
        MFA_REQUIRED,
        REQUISITION_PARAMS_REQUIRED,
        TOKEN_RETURNED_NOT_LOADED
    }
}
