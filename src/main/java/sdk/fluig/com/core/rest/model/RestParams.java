/*
 * Describes one HTTP request as a set of getters and connection hooks. The getters cover the
 * target URL and method, query, body and header pairs, timeout, gzip, authentication, JWT, caching
 * and how the response is converted. The hook methods open the connection, set its method, write
 * the body and choose the stream to read. Each hook returns the connection or stream it produced,
 * so a caller can feed one result into the next step.
 */
package sdk.fluig.com.core.rest.model;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import sdk.fluig.com.core.authentication.Authenticable;
import sdk.fluig.com.core.cache.Cacheable;
import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.ResponseConverterType;
import sdk.fluig.com.core.rest.enums.MethodHttpType;

/**
 * Description of one REST request, read by RestClientImpl when it executes it.
 */
public interface RestParams {

    Context getContext();

    String getContentType();

    MethodHttpType getMethodHttpType();

    String getUrlRest();

    ArrayList<NameValuePair> getParams();

    ArrayList<NameValuePair> getBodyParams();

    ArrayList<NameValuePair> getHeaders();

    boolean isUseGZipEncoding();

    boolean isAuthenticateService();

    int getTimeOut();

    byte[] getBinaryBodyParam();

    Authenticable getAuthenticable();

    boolean isPatternAPI();

    String getUrlConnection();

    Cacheable getCacheable();

    boolean isRequisitionCacheable();

    boolean isUseJwt();

    CacheType getCacheType();

    void validateConfiguration() throws WelreliaException;

    boolean isConvertJson();

    ResponseConverterType getResponseConverterType();

    ArrayList<String> getRequiredParams();

    /**
     * Opens the connection for the given URL before any method or body is set on it.
     */
    HttpURLConnection getUrlConnectionBase(URL url) throws Exception;

    /**
     * Applies the method to a connection already opened by the overload above and returns it for
     * the next step.
     */
    HttpURLConnection getUrlConnectionBase(MethodHttpType methodHttpType, HttpURLConnection httpURLConnection) throws Exception;

    /**
     * Gets both the raw bytes and the pair list, so the same hook serves binary and form bodies.
     */
    HttpURLConnection addBodyParams(HttpURLConnection httpUrlConnection, byte[] binaryBodyParams, ArrayList<NameValuePair> bodyParams) throws Exception;

    /**
     * Takes the status code so an implementation can pick the stream to read by status.
     */
    InputStream getResponse(int responseCode, HttpURLConnection httpURLConnection) throws Exception;
}
