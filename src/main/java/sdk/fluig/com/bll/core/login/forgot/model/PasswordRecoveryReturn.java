package sdk.fluig.com.bll.core.login.forgot.model;

/**
 * Result of a password recovery request.
 */
public class PasswordRecoveryReturn {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
