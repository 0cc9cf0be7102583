package sdk.fluig.com.core.configuration;

import android.content.Context;

import sdk.fluig.com.core.cache.Cacheable;
import sdk.fluig.com.core.parser.objects.AuthenticationModeReturn;
import sdk.fluig.com.core.parser.objects.FluigConfigurationFile;
import sdk.fluig.com.core.signature.Signable;

/**
 * Source of the project's configuration file.
 */
public interface FileConfigurable {

    FluigConfigurationFile getConfigFromFile(Context context) throws Exception;

    /**
     * Builds the API configuration of one authentication mode of the file; its credentials are
     * encrypted with the signable.
     */
    ApiConfigurable getApiConfigurationFromFile(AuthenticationModeReturn mode, Signable signable, Cacheable cacheable) throws Exception;
}
