package sdk.fluig.com.core.analytics.models;

/**
 * Model das informações do usuário
 */
public class UserData {

    private String mUserId;

    /**
     * Construtor
     * @param userId    Identificador do usuário
     */
    public UserData(String userId) {
        mUserId = userId;
    }

    /**
     * Resgata o identificador do usuário
     * @return Identificador
     */
    public String getUserId() {
        return mUserId;
    }
}
