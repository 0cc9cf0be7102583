package sdk.fluig.com.api.rest.v1.usepolicy;

import com.google.gson.JsonDeserializer;

import java.util.HashMap;

import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.logging.LogSDK;
import sdk.fluig.com.core.rest.CallBackRequisition;
import sdk.fluig.com.core.rest.RequestExecutor;
import sdk.fluig.com.core.rest.ResponseConverterType;
import sdk.fluig.com.core.rest.RestClient;

/**
 * Classe que faz chamadas de use policy
 */
public class CallUsePolicyService {

    private CacheType cacheType;
    private CallBackRequisition callBackRequisition;
    private Class<?> objectClass;
    private HashMap<Class, JsonDeserializer> typeAdapters;

    /**
     * Every public call delegates to this contract; build() always sets it to a non-null value.
     */
    private VersionUsePolicyService versionRelease;

    /**
     * Construtor default
     */
    CallUsePolicyService(){
        // versionRelease stays null with this constructor, so the delegating methods need an
        // instance made by the other constructor.
        objectClass = null;
        typeAdapters = null;
    }

    /**
     * Construtor para instanciar o objeto com a versão da API
     * @param versionRelease Versão da API
     * @param cacheType Tipo de cache da chamada
     * @param callBackRequisition Classe de callback com a resposta
     * @param objectClass Classe que fara o parse da resposta do WELRELIA
     * @param typeAdapters Adapters personalizados com seu Deserializer
     */
    CallUsePolicyService(
        VersionUsePolicyService versionRelease,
        CacheType cacheType,
        CallBackRequisition callBackRequisition,
        Class<?> objectClass,
        HashMap<Class
        ,
        JsonDeserializer> typeAdapters
    ) {
        this.versionRelease = versionRelease;
        this.cacheType = cacheType;
        this.callBackRequisition = callBackRequisition;
        this.objectClass = objectClass;
        this.typeAdapters = typeAdapters;
    }

    //// DECORATORS VERSÃO DA API /////
    public RequestExecutor getUsePolicies(){
        // With the default contract this returns null, so callers must handle a null executor.
        return this.versionRelease.getUsePolicies();
    }

    public RequestExecutor getDownloadURL(String documentId){
        return this.versionRelease.getDownloadURL(documentId);
    }

    public RequestExecutor accept(){
        return this.versionRelease.accept();
    }

    public RequestExecutor accept(String documentId){
        return this.versionRelease.accept(documentId);
    }

    /**
     * Contrato usado quando a configuração da API não foi informada;
     * todas as chamadas retornam null
     */
    static VersionUsePolicyService getVersionServiceDefault() {
        // Used when the API configuration was not informed; every call returns null instead of a
        // client.
        return new VersionUsePolicyService() {

            @Override
            public RestClient getUsePolicies() {
                return null;
            }

            @Override
            public RestClient getDownloadURL(String documentId) {
                return null;
            }

            @Override
            public RestClient accept() {
                return null;
            }

            @Override
            public RestClient accept(String documentId) {
                return null;
            }
        };
    }


    public static class Builder {

        /**
         * If setSessionId is never called, requests use session 0.
         */
        private int sessionId = 0;
        private VersionUsePolicyService versionRelease = null;

        private CacheType cacheType = CacheType.CACHE_NO;
        private CallBackRequisition callBackRequisition = null;
        private Class<?> objectClass = null;
        private HashMap<Class, JsonDeserializer> typeAdapters = null;

        /**
         * Construtor do build.
         * @param objectClass Classe que receberá o parse do retorno
         * @param typeAdapters Adapters para deserializar o retorno
         *
         * Esse parâmetro só deve ser utilizado se for necessário
         * realizar alguma conversão no objeto recebido da API
         */
        public Builder(Class<?> objectClass, HashMap<Class, JsonDeserializer> typeAdapters){

            // This constructor leaves callBackRequisition null, so the response can only be
            // handled through objectClass and typeAdapters.
            this.objectClass = objectClass;
            this.typeAdapters = typeAdapters;
        }

        /**
         * Construtor do build com callback.
         *
         * @param callBackRequisition Classe que vai receber a
         * resposta da requisição.
         */

        public Builder(CallBackRequisition callBackRequisition){

            // A callback builder clears the parse class and adapters; only the callback receives
            // the response.
            this.objectClass = null;
            this.typeAdapters = null;

            this.callBackRequisition = callBackRequisition;
        }

        /**
         * Define o ID da sessão usado nas requisições
         *
         * @param sessionID ID da sessão de relacionamento com o Welrelia
         *                  @return Builder do objeto
         */
        public Builder setSessionId(int sessionID) {
            this.sessionId = sessionID;
            return this;
        }

        /**
         * Define o tipo de cache da requisição
         *
         * @param cacheType Tipo de requisição,
         *                  caso não informado será usado CACHE_NO
         *                  @return Builder do objeto
         */
        public Builder setCacheType(CacheType cacheType) {
            this.cacheType = cacheType;
            return this;
        }

        /**
         * Função para definir contrato da versão que será usada
         *
         * @param versionRelease contrato de acordo com a versão
         *                       @return Builder do objeto
         */
        Builder setVersionRelease(VersionUsePolicyService versionRelease) {
            // A contract set here is kept by build() and is used instead of both the
            // null-returning default and the generated UsePolicyService.
            this.versionRelease = versionRelease;
            return this;
        }

        /**
         * Método para efetuar o build do objeto
         *
         * @return Objeto com todas as configurações setadas
         */
        public CallUsePolicyService build() {

            // A missing API configuration only logs an error. build() still returns an object, and
            // unless a contract was set explicitly, that object's calls return null.
            if (!SDKGlobalConfiguration.isApiConfigurableAvailable()) {

                LogSDK.e(
                    WelreliaException.WelreliaErrorType.API_CONFIGURATION_NOT_INFORMED.toString()
                );

                if (versionRelease == null) {
                    versionRelease = CallUsePolicyService.getVersionServiceDefault();
                }
            }

            // The contract is created from the builder's fields at this moment, so setSessionId
            // and setCacheType must be called before build().
            if (versionRelease == null) {
                versionRelease = getVersionRelease();
            }

            return new CallUsePolicyService(
                versionRelease,
                cacheType,
                callBackRequisition,
                objectClass,
                typeAdapters
            );
        }

        /**
         * Trecho final do build
         * Concentra as chamadas de versões
         *
         * @return Contrato de criação da chamada
         */
    VersionUsePolicyService getVersionRelease() {
            return getVersionRelease(
                sessionId,
                cacheType,
                callBackRequisition,
                objectClass,
                typeAdapters
            );
        }

        /**
         * Cria o contrato da API com o conversor de resposta
         *
         * @param sessionId ID da sessão
         * @param cacheType Tipo de cache
         * @param callBackRequisition Chamada que vai receber a resposta do servidor
         * @param objectClass Classe para fazer o parse da resposta
         * @param typeAdapters Adapters para deserializar o objeto
         * @return Objeto com métodos da API
         */
        VersionUsePolicyService getVersionRelease(
            int sessionId,
            CacheType cacheType,
            CallBackRequisition callBackRequisition,
            Class<?> objectClass,
            HashMap<Class, JsonDeserializer> typeAdapters
        ) {
            // The same converter, built from the callback, the parse class and the adapters, is
            // shared by all four calls of the contract.
            ResponseConverterType responseConverterType = new ResponseConverterType(
                callBackRequisition,
                objectClass,
                typeAdapters
            );

            VersionUsePolicyService versionRelease;
            versionRelease = new UsePolicyService(
                sessionId,
                cacheType,
                responseConverterType
            );
            return versionRelease;
        }
    }
}
