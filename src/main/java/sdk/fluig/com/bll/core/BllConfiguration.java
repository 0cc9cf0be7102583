package sdk.fluig.com.bll.core;

import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.datasource.model.core.Server;
import sdk.fluig.com.datasource.model.core.User;

/**
 * What the app reads of the logged session.
 */
public class BllConfiguration {

    /**
     * @return the logged user, or null when nobody is logged in
     */
    public static User getLoggedUser() {
        return DataConfiguration.getLoggedUser();
    }

    /**
     * @return the server of the logged session, or null when nobody is logged in
     */
    public static Server getLoggedServer() {
        return DataConfiguration.getLoggedServer();
    }
}
