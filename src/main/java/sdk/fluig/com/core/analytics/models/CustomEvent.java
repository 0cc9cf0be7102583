package sdk.fluig.com.core.analytics.models;

import java.util.HashMap;
import java.util.Map;

/**
 * Model do evento customizado
 */
public class CustomEvent {

    private String mName;
    private HashMap<String, Object> mParameters;

    /**
     * Construtor
     * @param name  Nome do evento
     *
     */
    public CustomEvent(String name) {
        this(name, null);
    }

    /**
     * Construtor
     * @param name          Nome do evento
     * @param parameters    Parâmetros
     */
    public CustomEvent(String name, Map<String, Object> parameters) {
        mName = name;

        // A HashMap is kept as it is, cast rather than copied. Any other Map implementation is
        // copied into a HashMap, and null leaves the parameters null.
        if (parameters instanceof HashMap)
            mParameters = (HashMap<String, Object>) parameters;
        else if (parameters != null)
            mParameters = new HashMap<>(parameters);
    }

    /**
     * Resgata o nome do evento
     * @return Nome
     */
    public String getName() {
        return mName;
    }

    /**
     * Resgata os parâmetros
     * @return Parâmetros
     */
    public Map<String, Object> getParameters() {
        // Can be null, see the constructor.
        return mParameters;
    }
}
