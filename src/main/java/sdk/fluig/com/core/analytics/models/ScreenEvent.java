package sdk.fluig.com.core.analytics.models;

/**
 * Model do evento de tela
 */
public class ScreenEvent {

    private String mName;

    /**
     * Construtor
     * @param name  Nome da tela
     */
    public ScreenEvent(String name) {
        mName = name;
    }

    /**
     * Resgata o nome da tela
     * @return Nome
     */
    public String getName() {
        return mName;
    }
}
