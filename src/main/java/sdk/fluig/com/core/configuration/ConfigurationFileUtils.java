/*
 * Loads the SDK settings from the app's assets and turns one authentication mode of them into an
 * API configuration. getConfigFromFile reads the whole asset as UTF-8 text and parses it into
 * FluigConfigurationFile. getApiConfigurationFromFile then passes a chosen mode's values to
 * ConfigurationUtils.createApiConfiguration.
 */
package sdk.fluig.com.core.configuration;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;

import sdk.fluig.com.core.authentication.Authenticable;
import sdk.fluig.com.core.cache.Cacheable;
import sdk.fluig.com.core.parser.JsonParser;
import sdk.fluig.com.core.parser.objects.AuthenticationModeReturn;
import sdk.fluig.com.core.parser.objects.FluigConfigurationFile;
import sdk.fluig.com.core.signature.Signable;

/**
 * Reads the project's configuration file, the JSON asset CONFIGURATION_FILE.
 */
public class ConfigurationFileUtils implements FileConfigurable {

    public static final String CONFIGURATION_FILE = "sdk_configuration.json";

    @Override
    public FluigConfigurationFile getConfigFromFile(Context context) throws Exception {
        // Try-with-resources closes the scanner and the asset stream even when parsing fails; a
        // missing asset throws IOException out of the method.
        try (InputStream input = context.getAssets().open(CONFIGURATION_FILE);
             Scanner scanner = new Scanner(input, "UTF-8")) {
            // The delimiter \A, start of input, makes next() return the whole file as one token;
            // an empty file makes next() throw NoSuchElementException.
            return JsonParser.parseObject(scanner.useDelimiter("\\A").next(), FluigConfigurationFile.class, null);
        }
    }

    @Override
    public ApiConfigurable getApiConfigurationFromFile(AuthenticationModeReturn mode, Signable signable, Cacheable cacheable) throws Exception {
        // The protocol is always OAUTH1, whatever the mode holds.
        return ConfigurationUtils.createApiConfiguration(mode.getUrlConnection(), mode.getVersionServer(), signable,
                Authenticable.Protocol.OAUTH1.getCode(), mode.getConsumerKey(), mode.getConsumerSecret(), mode.getAccessToken(),
                mode.getPrivateToken(), true, mode.getTypeSession(), mode.getIdentityUrl(), mode.getRefreshToken(),
                cacheable);
    }
}
