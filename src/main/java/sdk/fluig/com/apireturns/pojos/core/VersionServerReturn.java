package sdk.fluig.com.apireturns.pojos.core;

/**
 * Version text of a server, such as "welrelia 1.8.0".
 */
public class VersionServerReturn {

    private String version;

    public String getVersion() {
        return version;
    }
}
