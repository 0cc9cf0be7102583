/*
 * Holds the settings for one HTTP request and the helpers that turn them into an
 * HttpURLConnection: method, URLs, query, body and header pairs, a raw binary body, timeout,
 * authentication, cache and response-converter choices. The constructor copies the connection URL,
 * Authenticable and Cacheable from the ApiConfigurable, and setters can override them afterwards.
 * validateConfiguration hands the URL, the configuration and the validator list to
 * CoreUtils.validateConfigurationState. A connection is opened and instrumented by
 * getUrlConnectionBase(URL), given its verb by the second overload, and filled by addBodyParams;
 * getResponse then picks the success or error stream. The verb has to be set before addBodyParams,
 * because getting the output stream connects and HttpURLConnection rejects setRequestMethod once
 * connected.
 */
package sdk.fluig.com.core.rest.model;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import sdk.fluig.com.core.authentication.Authenticable;
import sdk.fluig.com.core.cache.Cacheable;
import sdk.fluig.com.core.configuration.ApiConfigurable;
import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.enums.ConfigurationValidateType;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.ResponseConverterType;
import sdk.fluig.com.core.rest.enums.MethodHttpType;
import sdk.fluig.com.core.utils.CoreUtils;

public class RestParamsImpl implements RestParams {

    private Context context;
    /**
     * Requests default to GET until setMethodHttpType is called.
     */
    private MethodHttpType methodHttpType = MethodHttpType.GET;
    private String urlRest;
    private String urlConnection;
    private final ArrayList<NameValuePair> params = new ArrayList<>();
    private final ArrayList<NameValuePair> bodyParams = new ArrayList<>();
    private final ArrayList<NameValuePair> headers = new ArrayList<>();
    private boolean useGZipEncoding = false;
    private boolean authenticateService = true;
    private boolean useJwt = true;
    private int timeOut = 30000;
    private byte[] binaryBodyParam;
    private Authenticable mAuthenticable;
    private ApiConfigurable apiConfigurable;
    private boolean patternAPI = true;
    private Cacheable cacheable;
    private boolean requisitionCacheable = true;
    /**
     * This initial value is never seen, because the constructor always overwrites it with its
     * argument, even when that argument is null.
     */
    private CacheType cacheType = CacheType.CACHE_NO;

    public RestParamsImpl(ApiConfigurable apiConfigurable, CacheType cacheType, ResponseConverterType responseConverterType) {
        // Field initializers run before the constructor body, so the validator list declared
        // further down already exists when it is used two lines below.
        this.responseConverterType = responseConverterType;
        this.cacheType = cacheType;
        // Requests validate everything by default; setValidators replaces this entry rather than
        // adding to it.
        this.configurationValidateTypeArrayList.add(ConfigurationValidateType.ALL);

        /*fill with connection configuration, when the apiConfigurable is not null*/
        if (apiConfigurable != null) {
            this.apiConfigurable = apiConfigurable;
            this.urlConnection = apiConfigurable.getUrlConnection();
            this.mAuthenticable = apiConfigurable.getAuthenticable();
            this.cacheable = apiConfigurable.getCacheable();
        }
    }

    /**
     * Default Content-Type for requests; setContentType replaces it.
     */
    private String contentType = "application/json; charset=\"UTF-8\"";
    // controller to identify if should convert to JSON or one memory object
    private boolean convertJson = true;
    private ResponseConverterType responseConverterType;

    private final ArrayList<ConfigurationValidateType> configurationValidateTypeArrayList = new ArrayList<>();
    private final ArrayList<String> requiredParams = new ArrayList<>();


    /**
     * get the context. Use this method only when need the context out of API, for example, authentication.
     *
     * @return Context
     */
    @Override
    public Context getContext() {
        return context;
    }

    /**
     * param when the request need request a service, example, WelreliaAuth
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * param the header of type content
     */
    @Override
    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public MethodHttpType getMethodHttpType() {
        return methodHttpType;
    }

    public void setMethodHttpType(MethodHttpType methodHttpType) {
        this.methodHttpType = methodHttpType;
    }

    @Override
    public String getUrlRest() {
        return urlRest;
    }

    public void setUrlRest(String urlRest) {
        this.urlRest = urlRest;
    }

    public void addParam(String name, String value) {
        // Pairs keep insertion order, and duplicate names are kept as separate entries.
        this.params.add(new BasicNameValuePair(name, value));
    }

    @Override
    public ArrayList<NameValuePair> getParams() {
        // Returns the live list, so changes made by a caller affect this request.
        return params;
    }

    @Override
    public ArrayList<NameValuePair> getBodyParams() {
        return bodyParams;
    }

    public void addBodyParam(String name, String value) {
        this.bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addHeader(String name, String value) {
        this.headers.add(new BasicNameValuePair(name, value));
    }

    @Override
    public ArrayList<NameValuePair> getHeaders() {
        return headers;
    }

    @Override
    public boolean isUseGZipEncoding() {
        return useGZipEncoding;
    }

    /**
     * use the GZip Compression
     */
    public void setUseGZipEncoding(boolean useGZipEncoding) {
        this.useGZipEncoding = useGZipEncoding;
    }

    @Override
    public boolean isAuthenticateService() {
        return authenticateService;
    }

    /**
     * in some cases can't need authenticate in service of welreliaAuth
     */
    public void setAuthenticateService(boolean authenticateService) {
        this.authenticateService = authenticateService;
    }

    @Override
    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    @Override
    public byte[] getBinaryBodyParam() {
        return binaryBodyParam;
    }

    /**
     * send a binary param into the request
     *
     * @param binaryBodyParam byte array data
     */
    public void setBinaryBodyParam(byte[] binaryBodyParam) {
        this.binaryBodyParam = binaryBodyParam;
    }

    @Override
    public Authenticable getAuthenticable() {
        return mAuthenticable;
    }

    public void setAuthenticable(Authenticable authenticable) {
        this.mAuthenticable = authenticable;
    }

    @Override
    public boolean isPatternAPI() {
        return patternAPI;
    }

    public void setPatternAPI(boolean patternAPI) {
        this.patternAPI = patternAPI;
    }

    @Override
    public String getUrlConnection() {
        return urlConnection;
    }

    public void setUrlConnection(String urlConnection) {
        this.urlConnection = urlConnection;
    }

    public ApiConfigurable getApiConfigurable() {
        return apiConfigurable;
    }

    /**
     * set the configuration
     *
     * @param apiConfigurable object with configuration of connection
     */
    public void setApiConfigurable(ApiConfigurable apiConfigurable) {
        // Only the reference is replaced; the URL, Authenticable and Cacheable copied in the
        // constructor keep their old values, while validateConfiguration uses the new object.
        this.apiConfigurable = apiConfigurable;
    }

    public void setValidators(ConfigurationValidateType... configurationValidateTypes) {
        // Called with no arguments, the list ends up empty, and validation then fails only when
        // the configuration itself is null.
        this.configurationValidateTypeArrayList.clear();
        this.configurationValidateTypeArrayList.addAll(Arrays.asList(configurationValidateTypes));
    }

    @Override
    public Cacheable getCacheable() {
        return cacheable;
    }

    @Override
    public boolean isRequisitionCacheable() {
        return requisitionCacheable;
    }

    /**
     * set true if the request is cacheable
     *
     * @param requisitionCacheable
     */
    public void setRequisitionCacheable(boolean requisitionCacheable) {
        this.requisitionCacheable = requisitionCacheable;
    }

    @Override
    public boolean isUseJwt() {
        return useJwt;
    }

    public void setUseJwt(boolean useJwt) {
        this.useJwt = useJwt;
    }

    @Override
    public CacheType getCacheType() {
        return cacheType;
    }

    @Override
    public void validateConfiguration() throws WelreliaException {
        // The list becomes an array for the varargs call; with the default ALL entry every check
        // runs, and the first validator entry that finds a missing value stops the loop and
        // throws.
        CoreUtils.validateConfigurationState(this.urlConnection, getApiConfigurable(), this.configurationValidateTypeArrayList.toArray(
                new ConfigurationValidateType[this.configurationValidateTypeArrayList.size()]));
    }

    public void setCacheType(CacheType cacheType) {
        this.cacheType = cacheType;
    }

    @Override
    public boolean isConvertJson() {
        return convertJson;
    }

    public void setConvertJson(boolean convertJson) {
        this.convertJson = convertJson;
    }

    @Override
    public ResponseConverterType getResponseConverterType() {
        return responseConverterType;
    }

    /**
     * set the type of converter
     *
     * @param responseConverterType {@link ResponseConverterType}
     */
    public void setResponseConverterType(ResponseConverterType responseConverterType) {
        this.responseConverterType = responseConverterType;
    }

    public void addRequiredParam(String name) {
        this.requiredParams.add(name);
    }

    @Override
    public ArrayList<String> getRequiredParams() {
        return requiredParams;
    }

    /**
     * create a connection
     *
     * @param url the url to connect
     * @return HttpUrlConnection object
     * @throws Exception
     */
    @Override
    public HttpURLConnection getUrlConnectionBase(URL url) throws Exception {
        // openConnection creates the connection object without connecting; Firebase Performance
        // wraps it for network monitoring, and the result is cast back to HttpURLConnection.
        return (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
    }

    @Override
    public HttpURLConnection getUrlConnectionBase(MethodHttpType methodHttpType, HttpURLConnection httpURLConnection) throws Exception {
        // The enum's toString is used as the HTTP verb, so it must match a verb name; this has to
        // happen before the connection is opened.
        httpURLConnection.setRequestMethod(methodHttpType.toString());
        return httpURLConnection;
    }


    /**
     * write the body params into the connection
     *
     * @param httpUrlConnection connection previous created
     * @param binaryBodyParams  byte array params
     * @param bodyParams        body params
     * @return HttpUrlConnection object
     * @throws Exception
     */
    @Override
    public HttpURLConnection addBodyParams(HttpURLConnection httpUrlConnection, byte[] binaryBodyParams,
                                           ArrayList<NameValuePair> bodyParams) throws Exception {

        httpUrlConnection.setDoOutput(true);
        // The binary body is written unchanged, then its stream is closed.
        if (binaryBodyParams != null) {
            OutputStream os = httpUrlConnection.getOutputStream();
            os.write(binaryBodyParams);
            os.close();
        }
        // Form pairs are written as a UTF-8, URL-encoded name=value string; an empty or null list
        // writes nothing.
        if (bodyParams != null && bodyParams.size() > 0) {
            OutputStream os = httpUrlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            writer.write(getQuery(bodyParams));
            writer.flush();
            writer.close();
            os.close();
        }
        return httpUrlConnection;
    }

    /**
     * Example: the pairs (a, "x y") and (b, "1&2") give "a=x+y&b=1%262", since URLEncoder turns
     * spaces into "+" and "&" into "%26".
     */
    private String getQuery(ArrayList<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        // The flag stops a "&" from going before the first pair, so an empty list gives an empty
        // string.
        boolean first = true;

        for (NameValuePair pair : params) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }

        return result.toString();
    }

    @Override
    public InputStream getResponse(int responseCode, HttpURLConnection httpURLConnection) throws Exception {

        // Integer division groups status codes by hundred: 204 / 100 is 2, so the success stream
        // is returned, while 304 / 100 is 3, so the error stream is returned, which can be null
        // when the server sent no body.
        if (responseCode / 100 == 2) {
            return httpURLConnection.getInputStream();
        } else {
            return httpURLConnection.getErrorStream();
        }
    }

}
