package sdk.fluig.com.core.rest;

import android.os.Handler;

import com.google.gson.JsonDeserializer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import sdk.fluig.com.core.R;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.exceptions.HttpException;
import sdk.fluig.com.core.logging.LogSDK;
import sdk.fluig.com.core.parser.JsonParser;
import sdk.fluig.com.core.parser.objects.MessageApiErrorReturn;
import sdk.fluig.com.core.parser.objects.MessageErrorReturn;
import sdk.fluig.com.core.rest.enums.MethodHttpType;
import sdk.fluig.com.core.rest.model.NameValuePair;
import sdk.fluig.com.core.rest.model.RequestCacheTypeReturn;
import sdk.fluig.com.core.rest.model.RestParams;
import sdk.fluig.com.core.utils.CoreConstants;
import sdk.fluig.com.core.utils.CoreUtils;

/**
 * Classe responsável por execultar requisições Rest
 */
class RestClientImpl implements RestClient
{
    /**
     * Each client owns its own pool. futureTask holds only the most recently submitted task, so
     * cancelRequest reaches only that one.
     */
    final ExecutorService executor = Executors.newCachedThreadPool(Executors.defaultThreadFactory());
    FutureTask futureTask;

    private final RestParams restContract;

    public RestClientImpl(RestParams restParams)
    {
        this.restContract = restParams;
    }

    @Override
    public void executeWithCallBack(CallBackRequisition callBackRequisition)
    {
        // The Handler binds to the calling thread's Looper, and both success and failure callbacks
        // are posted back to that thread. On Android this constructor throws on a thread without a
        // Looper, even when the callback is null.
        final Handler handler = new Handler();

        if(callBackRequisition == null)
        {
            return;
        }

        // ThreadController is only used as the Runnable of the FutureTask. It runs on a pool
        // thread and is never started as its own thread.
        futureTask = new FutureTask(new ThreadController(handler, callBackRequisition), null);

        executor.execute(futureTask);
    }

    @Override
    public void executeCallBack()
    {
        // A missing converter or callback is only logged. No exception reaches the caller and no
        // request is made.
        if(restContract.getResponseConverterType() == null || restContract.getResponseConverterType().getCallBackRequisition() == null)
        {
            LogSDK.e(WelreliaException.WelreliaErrorType.CALLBACK_REST_NOT_INFORMED.toString());
            return;
        }

        executeWithCallBack(restContract.getResponseConverterType().getCallBackRequisition());
    }

    @Override
    public Object executeSynchronized() throws WelreliaException
    {
        // execute() is outside the try, so its WelreliaException propagates unchanged. Only
        // conversion failures, including a null converter, are wrapped.
        RequestCacheTypeReturn result = execute();

        try
        {
            if(restContract.getResponseConverterType().getCallBackRequisition() != null)
            {
                return parseResponseToJson(result, restContract.getResponseConverterType().getCallBackRequisition());
            }
            else
            {
                return parseResponseToJson(result, restContract.getResponseConverterType().getObjectClass(), restContract.getResponseConverterType().getTypeAdapters());
            }
        }
        catch (Exception e)
        {
            throw new WelreliaException(e.getMessage(), e);
        }
    }

    /**
     * Implementação de uma classe para ser inserida na fila de uma Thread para ser execultada
     */
    class ThreadController extends Thread
    {
        private Handler handler;
        private CallBackRequisition callBackRequisition;

        public ThreadController(Handler handler, CallBackRequisition callBackRequisition)
        {
            this.handler = handler;
            this.callBackRequisition = callBackRequisition;
        }

        @Override
        public void run()
        {
            callExecuteInThread(handler, callBackRequisition);
        }
    }

    /**
     * Método sincronizado, chamada feita direto pelo ThreadController quando uma requisição assíncrona foi chamada
     */
    void callExecuteInThread(final Handler handler, final CallBackRequisition callBackRequisition)
    {
        final RequestCacheTypeReturn requestCacheTypeReturn;

        try
        {
            //execulta a requisição
            requestCacheTypeReturn = execute();
            // Parsing runs on the worker thread. Only the callback invocation is posted to the
            // handler.
            final Object result = parseResponseToJson(requestCacheTypeReturn, callBackRequisition);
            //quando a requisição tiver retorno, chama o callback passado de progresso da tarefa
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    callBackRequisition.onRequisitionSuccess(result, requestCacheTypeReturn.getCacheStatus());
                }
            });
        }
        catch (final WelreliaException ex)
        {
            ex.printStackTrace();

            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    callBackRequisition.onRequisitionFail(ex);
                }
            });
        }
        catch (InterruptedException e)
        {
            // After an interruption the request ends after logging, and neither callback is
            // invoked.
            LogSDK.e(WelreliaException.WelreliaErrorType.REQUISITION_CANCELLED.toString());
        }
        catch (final Exception e)
        {
            e.printStackTrace();
            //quando a requisição tiver retorno, chama o callback passado de progresso da tarefa
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // The wrapped exception takes its error type from e, for example TIMEOUT for a
                    // SocketTimeoutException.
                    callBackRequisition.onRequisitionFail(new WelreliaException(e.getMessage(), e));
                }
            });
        }
    }

    /**
     * Método sincronizado para execução de requisições, deve ser evitado o uso dele pois realiza a
     * execução na Thread atual
     *
     * @throws WelreliaException
     */
    @Override
    public RequestCacheTypeReturn execute() throws WelreliaException
    {
        URL url;
        HttpURLConnection httpURLConnection;
        byte[] bytes;
        CacheStatus cacheStatus = CacheStatus.CACHE_NOT_USED;

        try
        {
            // The contract is validated before the required-parameter check and before any cache
            // or network access.
            restContract.validateConfiguration();

            if(restContract.getRequiredParams().size() > 0)
            {
                String requiredArgs = "";

                for(int count = 0; count < restContract.getRequiredParams().size(); count++)
                {
                    // Missing parameter names are joined with ", " into the message. For example,
                    // ["user", "pass"] gives "user, pass".
                    requiredArgs += restContract.getRequiredParams().get(count) + (count == restContract.getRequiredParams().size() - 1 ? "" : ", ");
                }

                throw new WelreliaException(requiredArgs, WelreliaException.WelreliaErrorType.REQUISITION_PARAMS_REQUIRED);
            }

            // A cacheable request whose cache type is not CACHE_NO returns whatever the cache
            // gives, without touching the network. The key is the REST path with its query
            // parameters.
            if(restContract.isRequisitionCacheable() && !restContract.getCacheType().equals(CacheType.CACHE_NO))
            {
                return restContract.getCacheable().getCache(getUrlRequisition(restContract.getUrlRest(), restContract.getParams()), restContract.getCacheType());
            }

            long start = System.currentTimeMillis();

            // The JWT is refreshed before headers are built, so signRequisition in addHeaders
            // signs with the new token. The token is also stored through CoreUtils.setTokenTemp.
            if(restContract.isAuthenticateService() && restContract.isUseJwt())
            {
                if(RestClientUtils.needGetNewJWTToken(restContract, RestClientUtils.getCalendarNow()))
                {
                    String token = RestClientUtils.createJwtTokenUpdate(restContract);

                    (restContract.getAuthenticable()).setJwtToken(token);
                    CoreUtils.setTokenTemp(restContract.getAuthenticable().getSignable().getContext(), token);
                }
            }

            // Base URL, REST path and encoded query parameters are combined into the final URL.
            url = new URL(getUrlRequisition(getUrlToRest(restContract.getUrlConnection(), restContract.getUrlRest()), restContract.getParams()));

            if(CoreConstants.DEBUG_MODE)
                LogSDK.d("Requisition called: " + url);

            httpURLConnection = restContract.getUrlConnectionBase(url);

            switch (restContract.getMethodHttpType()){
                case POST:
                case PATCH:
                case DELETE:
                    //Altera o metodo http para o método da requisição
                    restContract.getUrlConnectionBase(restContract.getMethodHttpType(), httpURLConnection);
                    //Adiciona os headers e os parâmetros no corpo
                    addHeaders(restContract.getContentType(), httpURLConnection, false, restContract.getHeaders());
                    restContract.addBodyParams(httpURLConnection, restContract.getBinaryBodyParam(), restContract.getBodyParams());
                    //executa a requisição
                    bytes = executeRequest(httpURLConnection);
                    break;
                default:
                    //executa a requisição
                    addHeaders(restContract.getContentType(), httpURLConnection, restContract.isUseGZipEncoding(), restContract.getHeaders());
                    // Every method not listed above, GET included, is sent as GET, after its
                    // headers.
                    restContract.getUrlConnectionBase(MethodHttpType.GET, httpURLConnection);
                    bytes = executeRequest(httpURLConnection);
                    break;
            }

            // Bytes are cached even when the cache type is CACHE_NO. The key is getUrlRest() with
            // the query parameters, without the base URL.
            if(restContract.isRequisitionCacheable())
            {
                restContract.getCacheable().saveCache(getUrlRequisition(restContract.getUrlRest(), restContract.getParams()), bytes);
                cacheStatus = CacheStatus.CACHE_UPDATED;
            }

            if(CoreConstants.DEBUG_MODE)
                LogSDK.d("Time for Requisition " + url + ": " + (System.currentTimeMillis() - start));
        }
        catch (WelreliaException e)
        {
            // Rethrown as-is so the error type and code set deeper down are kept. Any other
            // exception is wrapped, and its type is derived from the cause.
            throw e;
        }
        catch (Exception e)
        {
            throw new WelreliaException(e.getMessage(), e);
        }

        return new RequestCacheTypeReturn(bytes, cacheStatus);
    }

    /**
     * Método responsável por montar a URL final da requisição
     * @param url URL Rest a ser usada
     * @param params Se houver, lista de parâmetros a ser inserida na URL
     * @return URL final para ser executada
     * @throws Exception
     */
    String getUrlRequisition(String url , ArrayList<NameValuePair> params) throws Exception
    {
        if(params != null)
        {
            for(NameValuePair param: params)
            {
                // Parameters with an empty name are skipped. Names and values must be non-null,
                // since URLEncoder.encode rejects null.
                if(!param.getName().isEmpty())
                {
                    // "?" starts the query and "&" joins later pairs. For example, "/api/x" with
                    // (a,1),(b,2) gives "/api/x?a=1&b=2". A space encodes as "+".
                    url += (url.contains("?") ? "&" : "?") +  URLEncoder.encode(param.getName(), "UTF-8") + "=" + URLEncoder.encode(param.getValue(), "UTF-8");
                }
            }
        }

        return url;
    }

    /**
     * Método responsavel por adicionar headers a ser usados na requisição
     * @param urlConnection Objeto a receber os headers
     * @throws Exception
     */
    void addHeaders(String contentType, URLConnection urlConnection, boolean useGZipEncoding, ArrayList<NameValuePair> headers) throws Exception
    {
        try
        {
            // Headers go in this order: Content-Type, Accept-Language from the languageServer
            // resource, custom headers, gzip, then signing last. addRequestProperty appends, so a
            // repeated name sends several values.
            addHeader(urlConnection, "Content-Type", contentType);
            addHeader(urlConnection, "Accept-Language", restContract.getAuthenticable().getSignable().getContext().getString(R.string.languageServer));

            // headers must be non-null. An empty list adds nothing.
            if(headers.size() > 0)
            {
                for(NameValuePair nameValue: headers)
                {
                    addHeader(urlConnection, nameValue.getName(), nameValue.getValue());
                }
            }

            if(useGZipEncoding)
            {
                addHeader(urlConnection, "Accept-Encoding", "gzip");
            }

            if(restContract.isAuthenticateService())
            {
                (restContract.getAuthenticable()).signRequisition(urlConnection, restContract.isUseJwt());
            }
        }
        catch (Throwable e)
        {
            // Any Throwable becomes a WelreliaException. A null message becomes "", and the detailed
            // message is the cause's message.
            throw new WelreliaException(e.getMessage() == null ? "" : e.getMessage(), "", "", e.getCause() == null ? "" : e.getCause().getMessage(), e);
        }
    }

    /**
     * Método responsável por inserir um Header também passado por parâmetro
     * @param urlConnection Objeto a receber o header
     * @param name Nome da chave do header
     * @param value Valor do header
     */
    void addHeader(URLConnection urlConnection, String name, String value)
    {
        urlConnection.addRequestProperty(name, value);
    }

    /**
     * Método responsável por executar a Requisição
     * @param httpURLConnection
     * @return Bytes de retorno WebService
     * @throws WelreliaException
     */
    byte[] executeRequest(HttpURLConnection httpURLConnection) throws WelreliaException
    {
        try
        {
            // Only the connect timeout is set here, in milliseconds, as URLConnection expects.
            httpURLConnection.setConnectTimeout(restContract.getTimeOut());

            httpURLConnection.connect();

            int responseCode = httpURLConnection.getResponseCode();

            return verifyResponseCode(responseCode, restContract.getResponse(responseCode, httpURLConnection), restContract.isUseGZipEncoding(), restContract.isPatternAPI());
        }
        catch (HttpException e)
        {
            // The HTTP status becomes the code, so getStringResource maps 400, 401, 403, 404 and
            // 500 to specific texts.
            throw new WelreliaException(e.getMessage(), e.getCode() + "", "", "", WelreliaException.WelreliaErrorType.HTTP);
        }
        catch (WelreliaException e)
        {
            throw e;
        }
        catch (Throwable e)
        {
            throw new WelreliaException(e.getMessage() == null ? "" : e.getMessage(), "", "", e.getCause() == null ? "" : e.getCause().getMessage(), e);
        }
        finally
        {
            // The body has already been read in full by verifyResponseCode, so disconnecting here
            // loses no data.
            httpURLConnection.disconnect();
        }
    }

    /**
     * Método responsável por verificar qual o tipo de erro ou código de sucesso para requisição
     * @param responseCode Código de retorno WebService
     * @param inputStream Conteúdo InputStream de retorno
     * @return Bytes com o conteúdo de retorno
     * @throws Throwable
     */
    public byte[] verifyResponseCode(int responseCode, InputStream inputStream, boolean useGzip, boolean isPatternAPI) throws Throwable
    {
        // The whole body is read before the status check, so error bodies are available to
        // createWelreliaErrorFromResponse.
        byte[] bytes = convertStreamToBytes(inputStream, useGzip);

        if(isPatternAPI)
        {
            // In API pattern any 2xx succeeds. 204 and 201 both return their body bytes.
            if(responseCode / 100 != 2)
            {
                // createWelreliaErrorFromResponse always throws, so a non-2xx status never reaches
                // the return.
                createWelreliaErrorFromResponse(new String(bytes), responseCode);
            }
        }
        else
        {
            switch (responseCode)
            {
                // In the legacy pattern only 200 succeeds. 201, for example, goes to the default
                // branch and is thrown.
                case HttpURLConnection.HTTP_OK:
                    break;
                case HttpURLConnection.HTTP_NO_CONTENT:
                    throw new WelreliaException(new String(bytes), responseCode + "", "", "", WelreliaException.WelreliaErrorType.INFORMATION_NOT_AVAILABLE);
                case HttpURLConnection.HTTP_MOVED_TEMP:
                    throw new WelreliaException(new String(bytes), responseCode + "", "", "", WelreliaException.WelreliaErrorType.INFORMATION_IN_REDIRECT);
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    throw new WelreliaException(new String(bytes), responseCode + "", "", "", WelreliaException.WelreliaErrorType.INVALID_SCHEDULE);
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    throw new WelreliaException(new String(bytes), responseCode + "", "", "", WelreliaException.WelreliaErrorType.EXPIRATION_TOKEN);
                default:
                    createWelreliaErrorFromResponse(new String(bytes), responseCode);
                    break;
            }
        }

        return bytes;
    }

    /**
     * Método responsável por converter um InputStream para um array de bytes
     * @param inputStream do conteúdo de retorno do WebService
     * @return bytes do conteúdo
     * @throws Throwable
     */
    byte[] convertStreamToBytes(InputStream inputStream, boolean useGzip) throws Throwable
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        // The body is read in 1024-byte chunks until end of stream and kept entirely in memory.
        for(int length = inputStream.read(buffer); length != -1; length = inputStream.read(buffer))
            outputStream.write(buffer, 0, length);

        return outputStream.toByteArray();
    }

    /**
     * Método responsável por instanciar o WelreliaException de acordo com o erro que foi interpretado no retorno
     * @param message Mensagem de retorno
     * @throws Throwable
     */
    void createWelreliaErrorFromResponse(String message, int responseCode) throws Throwable
    {
        try
        {
            // Detection is by substring and the order matters. A body containing both "content"
            // and "message" is parsed as a business error even if it also has "code" and
            // "detailedMessage".
            if(message.contains("content") && message.contains(("message")))
            {
                MessageErrorReturn messageErrorReturn = JsonParser.parseObjectFormattingContent(message, "message", MessageErrorReturn.class, null);

                throw new WelreliaException(messageErrorReturn.getMessage(), "", "", messageErrorReturn.getDetail(), WelreliaException.WelreliaErrorType.BUSINESS);
            }
            else if (message.contains("code") && message.contains("message") && message.contains("detailedMessage"))
            {
                MessageApiErrorReturn messageApiErrorReturn = JsonParser.parseObject(message, MessageApiErrorReturn.class, null);

                // The four-argument constructor always marks the exception MFA_REQUIRED and does
                // not copy detailedMessage. Every body matching this branch surfaces with that
                // type.
                throw new WelreliaException(messageApiErrorReturn.getMessage(), messageApiErrorReturn.getCode(), messageApiErrorReturn.getHelpUrl(), messageApiErrorReturn.getMfaToken());
            }
            else if (responseCode == HttpURLConnection.HTTP_FORBIDDEN && message.contains("mfa_token"))
            {
                MessageApiErrorReturn messageApiErrorReturn = JsonParser.parseObject(message, MessageApiErrorReturn.class, null);
                throw new WelreliaException(messageApiErrorReturn.getMessage(), messageApiErrorReturn.getCode(), messageApiErrorReturn.getHelpUrl(), messageApiErrorReturn.getMfaToken());
            }
            else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED && (message == null || message.equals("") || message.equals("null")))
            {
                throw new WelreliaException("", WelreliaException.WelreliaErrorType.EXPIRATION_TOKEN);
            }

            // Everything unmatched becomes an HttpException, which executeRequest turns into an
            // HTTP-type WelreliaException with the status as code.
            throw new HttpException(message, responseCode);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The exceptions thrown above are caught here too. They are printed and rethrown
            // unchanged. A parser failure propagates the same way instead of the typed error.
            throw e;
        }
    }

    /**
     * Retorna a URL Completa para chamada da requisição
     * @param urlConnection URL de Acesso do Servidor
     * @param urlRest URL da API
     * @return URL Final
     */
    private String getUrlToRest(String urlConnection, String urlRest)
    {

        // This is plain concatenation with no separator added, so "base" + "/api/x" needs the
        // slash on one side.
        return  urlConnection  + urlRest;
    }

    @Override
    public RestParams getRestContract()
    {
        return restContract;
    }

    @Override
    public HttpURLConnection signRequest(HttpURLConnection urlConnection) throws WelreliaException
    {
        try
        {
            // Always signs in JWT mode, unlike addHeaders, which follows isUseJwt().
            restContract.getAuthenticable().signRequisition(urlConnection, true);
            return urlConnection;
        }
        catch (Throwable e)
        {
            throw new WelreliaException(e.getMessage() == null ? "" : e.getMessage(), "", "", e.getCause() == null ? "" : e.getCause().getMessage(), e);
        }
    }

    @Override
    public Object parseResponseToJson(RequestCacheTypeReturn response, CallBackRequisition callBackRequisition) throws Exception
    {
        // A CallBackObjectRequisition gets no target class, so the converted JSON is returned
        // without mapping to a type.
        return parseResponseToJson(response, (callBackRequisition instanceof CallBackObjectRequisition ? null : callBackRequisition.getClassType()), callBackRequisition.getTypeAdapters());
    }

    @Override
    public Object parseResponseToJson(RequestCacheTypeReturn response, Class<?> classToParse, HashMap<Class, JsonDeserializer> typeAdapter) throws Exception
    {
        // When JSON conversion is off, the raw bytes are returned and the class and adapters are
        // ignored.
        if (!restContract.isConvertJson())
        {
            return response.getBytesReturn();
        }
        else if(classToParse == null)
        {
            return response.getJsonReturnConverted();
        }
        else
        {
            // The API pattern checks the whole payload for an array. The legacy pattern checks its
            // content for an array.
            return restContract.isPatternAPI() ? (JsonParser.isArray(response.getJsonReturnConverted(), null) ?
                    JsonParser.parseArrayObjectFormattingContent(response.getJsonReturnConverted(), null, classToParse, typeAdapter) :
                    JsonParser.parseObjectFormattingContent(response.getJsonReturnConverted(), null, classToParse, typeAdapter)):
                    (JsonParser.isArrayContent(response.getJsonReturnConverted()) ?
                            JsonParser.parseArrayObjectFormattingContent(response.getJsonReturnConverted(), classToParse, typeAdapter) :
                            JsonParser.parseObjectFormattingContent(response.getJsonReturnConverted(), classToParse, typeAdapter));
        }
    }

    /**
     * A requisição será cancelada, não sendo possível retomar o fluxo interrompido
     */
    @Override
    public void cancelRequest()
    {
        if(futureTask != null && !futureTask.isCancelled() && !futureTask.isDone())
        {
            // cancel(true) interrupts the worker, whose InterruptedException ends the request
            // silently. A callback already posted to the handler still runs.
            futureTask.cancel(true);
        }
    }
}
