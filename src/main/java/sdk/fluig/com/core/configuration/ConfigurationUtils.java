package sdk.fluig.com.core.configuration;

import android.content.Context;

import java.net.HttpURLConnection;

import sdk.fluig.com.core.authentication.Authenticable;
import sdk.fluig.com.core.authentication.AuthenticationUtils;
import sdk.fluig.com.core.cache.Cacheable;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.logging.LogSDK;
import sdk.fluig.com.core.parser.objects.AuthenticationModeReturn;
import sdk.fluig.com.core.parser.objects.FluigConfigurationFile;
import sdk.fluig.com.core.rest.RestClient;
import sdk.fluig.com.core.rest.RestClientUtils;
import sdk.fluig.com.core.signature.Signable;
import sdk.fluig.com.core.utils.CoreConstants;
import sdk.fluig.com.core.utils.CoreUtils;

/**
 * Funções Utilitárias para configuração do core.
 */
public class ConfigurationUtils {

    private final FileConfigurable fileConfigurable;

    /**
     * Package-private so another FileConfigurable can be supplied instead of the file-based
     * default.
     */
    ConfigurationUtils(FileConfigurable fileConfigurable) {
        this.fileConfigurable = fileConfigurable;
    }

    public ConfigurationUtils() {
        fileConfigurable = new ConfigurationFileUtils();
    }

    /**
     * Only the first authentication mode is used. An empty list throws, and the exception reaches
     * the caller.
     */
    ApiConfigurable getConfigurationSystem(Context context, Signable signable, Cacheable cacheable) throws Exception {
        FluigConfigurationFile configuration = this.fileConfigurable.getConfigFromFile(context);
        AuthenticationModeReturn mode = configuration.getAuthenticationModeReturns().get(0);
        return fileConfigurable.getApiConfigurationFromFile(mode, signable, cacheable);
    }

    /**
     * Realiza a validação se o servidor do welrelia pode realizar a autentição por meio do Welrelia Identity.
     *
     * @param context Context
     * @return true caso suporte, false caso não suporte
     */
    public boolean hasIdentityUrl(Context context) {
        // Any failure while reading the file is treated as "no identity URL".
        try {
            FluigConfigurationFile configuration = this.fileConfigurable.getConfigFromFile(context);
            String url = configuration.getIdentityHomologUrl();

            // An empty URL counts as absent.
            if (url != null && !url.isEmpty()) return true;

            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Realiza a validação se a url do identity foi definida no xml do projeto.
     *
     * @param context Context
     */
    public void validateIdentityUrl(Context context) throws Exception {
        FluigConfigurationFile configuration = this.fileConfigurable.getConfigFromFile(context);
        String url = configuration.getIdentityHomologUrl();

        // Only a non-empty URL overrides the global value; otherwise the previous value remains.
        if (url != null && !url.isEmpty()) {
            CoreConstants.URL_IDENTITY = url;
        }
    }

    /**
     * Realiza a validação se foi definido o modo de debug no xml do projeto.
     *
     * @param context Context
     * @throws Exception Exception
     */
    private void validateDebugMode(Context context) throws Exception {
        // Each validate method rereads the configuration file. A null value leaves the current
        // CoreConstants value untouched.
        FluigConfigurationFile configuration = this.fileConfigurable.getConfigFromFile(context);
        if (configuration.getDebugMode() != null) {
            CoreConstants.DEBUG_MODE = configuration.getDebugMode();
        }
    }

    /**
     * Realiza a validação se foi definido o tipo de aplicação no xml do projeto.
     *
     * @param context Context
     * @throws Exception Exception
     */
    private void validateApplication(Context context) throws Exception {
        FluigConfigurationFile configuration = this.fileConfigurable.getConfigFromFile(context);
        if (configuration.getApplicationType() != null) {
            CoreConstants.APPLICATION = configuration.getApplicationType();
        }
    }

    /**
     * Realiza a validação se foi definido o acesso avançado no xml do projeto.
     *
     * @param context Context
     * @throws Exception Exception
     */
    private void validateAdvancedAccess(Context context) throws Exception {
        FluigConfigurationFile configuration = this.fileConfigurable.getConfigFromFile(context);
        if (configuration.getShowAdvancedAccess() != null) {
            CoreConstants.SHOW_ADVANCED_ACCESS = configuration.getShowAdvancedAccess();
        }
    }

    /**
     * Realiza a validação se foi definido o biometria no xml do projeto.
     *
     * @param context Context
     * @throws Exception Exception
     */
    private void validateBiometryEnable(Context context) throws Exception {
        FluigConfigurationFile configuration = this.fileConfigurable.getConfigFromFile(context);
        if (configuration.getEnableBiometry() != null) {
            CoreConstants.BIOMETRY_ENABLE = configuration.getEnableBiometry();
        }
    }

    /**
     * Realiza a validação se foi definido o contas ou não no xml do projeto.
     *
     * @param context Context
     * @throws Exception Exception
     */
    private void validateAccountsEnable(Context context) throws Exception {
        FluigConfigurationFile configuration = this.fileConfigurable.getConfigFromFile(context);
        if (configuration.getEnableAccounts() != null) {
            CoreConstants.ACCOUNTS_ENABLE = configuration.getEnableAccounts();
        }
    }

    /**
     * When encrypted is true, every non-null credential is encrypted with signable before being
     * stored, and null ones stay null. Every setter below runs, even with null values.
     */
    static ApiConfigurable createApiConfiguration(String urlConnection, String versionServer, Signable signable,
                                                  String protocol, String consumerKey, String consumerSecret,
                                                  String accessToken, String privateToken, boolean encrypted,
                                                  String typeSession, String identityUrl, String refreshToken, Cacheable cacheable
    ) throws Exception {
        ApiConfigurable configuration = getConfigurationDefault();

        configuration.setUrlConnection(urlConnection);
        configuration.setVersionServer(versionServer);

        Authenticable sessionAuthenticable = AuthenticationUtils.getAuthentication();
        if (encrypted) {
            consumerKey = consumerKey != null ? signable.encryptString(consumerKey) : null;
            consumerSecret = consumerSecret != null ? signable.encryptString(consumerSecret) : null;
            accessToken = accessToken != null ? signable.encryptString(accessToken) : null;
            privateToken = privateToken != null ? signable.encryptString(privateToken) : null;
            refreshToken = refreshToken != null ? signable.encryptString(refreshToken) : null;
        }

        sessionAuthenticable.setProtocol(protocol);
        sessionAuthenticable.setConsumerKey(consumerKey);
        sessionAuthenticable.setConsumerSecret(consumerSecret);
        sessionAuthenticable.setAccessToken(accessToken);
        sessionAuthenticable.setPrivateToken(privateToken);
        sessionAuthenticable.setSignable(signable);
        sessionAuthenticable.setTypeSession(typeSession);
        sessionAuthenticable.setIdentityUrl(identityUrl);
        sessionAuthenticable.setRefreshToken(refreshToken);

        configuration.setAuthenticable(sessionAuthenticable);
        configuration.setCacheable(cacheable);

        return configuration;
    }

    /**
     * Retorna uma instancia da configuração padrão para o welrelia
     *
     * @return Configuração
     */
    public static ApiConfigurable getConfigurationDefault() {
        return new ConfigurationApi();
    }

    /**
     * Instancia a configuração do welrelia a partir da sessão logada ou, se não houver, do xml do projeto.
     *
     * @param context   Contexto
     * @param cacheable Interface de cache
     */
    public static void initConfiguration(Context context, Cacheable cacheable) {
        try {
            // The configuration database is created only once per process.
            if (!DataConfiguration.isConfigurationDatabaseInitialized()) {
                DataConfiguration.initConfigurationDataBase(context);
            }

            // Without a cacheable, falls back to the default one built on the cache storable. Only
            // the non-authenticated branch uses it.
            cacheable = cacheable != null ? cacheable : CoreUtils.getCacheableDefault(DataConfiguration.getCacheStorable());

            // The instance is not kept here. The else branch obtains one through
            // AppSignable.getInstance().
            new AppSignable(context); //Default

            // With a stored session, the project xml only overrides flags, and the API
            // configuration comes from the session. Without one, everything is built from the xml.
            if (DataConfiguration.isAuthenticated()) {
                //Opcional Verificando se a classe está o xml do projeto e validando antes de inicializar o sdk
                CoreUtils.getConfigurationUtils().validateIdentityUrl(context);

                //Opcional Valida se no xml do projeto possui algum debug
                CoreUtils.getConfigurationUtils().validateDebugMode(context);

                //Opcional Valida se no xml do projeto possui algum tipo de aplicação
                CoreUtils.getConfigurationUtils().validateApplication(context);

                //Opcional Valida se no xml do projeto possui informações sobre acesso avançado
                CoreUtils.getConfigurationUtils().validateAdvancedAccess(context);

                //Opcional Valida se no xml do projeto possui informações sobre biometria
                CoreUtils.getConfigurationUtils().validateBiometryEnable(context);

                //Opcional Valida se no xml do projeto possui informações contas ou não
                CoreUtils.getConfigurationUtils().validateAccountsEnable(context);

                // Must run before the JWT lines below, which read the configuration back through
                // SDKGlobalConfiguration.
                SDKGlobalConfiguration.setApiConfigurable(DataConfiguration.getConfigurationAuthenticated());
                //Verificação para carregar tokens tempo nula para evitar erro.
                if (!CoreUtils.getTokenTemp(context).equals(""))
                    SDKGlobalConfiguration.getApiConfigurable().getAuthenticable().setJwtToken(CoreUtils.getTokenTemp(context));
                // A date of 0 means no stored date, so the existing value is kept.
                if (CoreUtils.getDateTokenTemp(context) != 0)
                    SDKGlobalConfiguration.getApiConfigurable().getAuthenticable().setJwtDateCreated(CoreUtils.getDateTokenTemp(context));
            } else {
                // The boolean result is ignored; that overload already logs its own failure.
                ConfigurationUtils.initConfiguration(context, AppSignable.getInstance(), cacheable);
            }

        } catch (Exception e) {
            // Failures are only logged, so the caller of initConfiguration gets no exception.
            LogSDK.e(WelreliaException.WelreliaErrorType.SDK_NOT_INITIALIZED.toString(), e);
        }
    }

    /**
     * Inicializa a configuração do welrelia a partir do xml do projeto com a classe de criptografia especificada.
     *
     * @param context   Contexto
     * @param signable  Classe com métodos para encriptografia
     * @param cacheable Interface de cache
     *
     * @return true caso tenha sucesso, false caso contrário
     */
    static boolean initConfiguration(Context context, Signable signable, Cacheable cacheable) {
        boolean success;

        try {
            // The global configuration is set first. If a later validate throws, it stays set even
            // though the method returns false.
            SDKGlobalConfiguration.setApiConfigurable(CoreUtils.getConfigurationUtils().getConfigurationSystem(context, signable, cacheable));

            //Verificando se a classe está o xml do projeto e validando antes de inicializar o sdk
            CoreUtils.getConfigurationUtils().validateIdentityUrl(context);
            CoreUtils.getConfigurationUtils().validateDebugMode(context);//Valida se no xml do projeto possui algum debug
            CoreUtils.getConfigurationUtils().validateApplication(context);//Valida se no xml do projeto foi definido o tipo aplicativo
            CoreUtils.getConfigurationUtils().validateAdvancedAccess(context);//Valida se no xml do projeto possui informações sobre acesso avançado
            CoreUtils.getConfigurationUtils().validateBiometryEnable(context);//Valida se no xml do projeto possui informações sobre biometria
            CoreUtils.getConfigurationUtils().validateAccountsEnable(context);//Valida se no xml do projeto possui informações contas ou não

            success = true;
        } catch (Exception e) {
            success = false;
            LogSDK.e(WelreliaException.WelreliaErrorType.SDK_NOT_INITIALIZED.toString(), e);
        }
        return success;

    }

    /**
     * Assina uma requisição HttpUrlConnection na sessão ativa.
     *
     * @param connection Requisição
     * @return Requisição assinada
     * @throws WelreliaException caso a configuração ou os tokens não estejam disponíveis
     */
    public static HttpURLConnection signRequest(HttpURLConnection connection) throws WelreliaException {
        // Session id 0 selects the current global configuration.
        return signRequest(0, connection);
    }

    /**
     * Assina uma requisição HttpUrlConnection.
     *
     * @param sessionID  ID da sessão
     * @param connection Requisição
     * @return Requisição assinada
     * @throws WelreliaException caso a configuração ou os tokens não estejam disponíveis
     */
    public static HttpURLConnection signRequest(int sessionID, HttpURLConnection connection) throws WelreliaException {
        ApiConfigurable apiConfiguration = DataConfiguration.getConfigurationFromSession(sessionID);

        if (apiConfiguration == null)
            throw new WelreliaException("", WelreliaException.WelreliaErrorType.API_CONFIGURATION_NOT_INFORMED);

        // The client is built before the authenticable check, since the expiry test below needs
        // its contract.
        RestClient restClient = RestClientUtils.getRestClient(RestClientUtils.getRestClientParams(apiConfiguration));

        if (apiConfiguration.getAuthenticable() == null)
            throw new WelreliaException("", WelreliaException.WelreliaErrorType.API_TOKENS_NOT_LOADED);

        String jwt = apiConfiguration.getAuthenticable().getJwtToken();

        // A missing or expired JWT raises an error instead of being refreshed here. A valid token
        // must exist before signing.
        if (jwt == null || jwt.isEmpty()
                || RestClientUtils.needGetNewJWTToken(restClient.getRestContract(), RestClientUtils.getCalendarNow()))
            throw new WelreliaException("", WelreliaException.WelreliaErrorType.API_TOKENS_NOT_LOADED);

        return restClient.signRequest(connection);
    }

}
