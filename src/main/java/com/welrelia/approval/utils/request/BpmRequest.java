package com.welrelia.approval.utils.request;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.exceptions.HttpException;

/**
 * Static helpers that turn an HTTP status and a response body into either the body text or a
 * thrown exception.
 */
public class BpmRequest {

    /**
     * The body is read in full before the status is checked, so error exceptions can carry its
     * text. Only 200 returns normally, and the returned text may be null. 204, 302, 400 and 401
     * map to fixed error types. Every other code, including other 2xx codes, goes to
     * createWelreliaErrorFromResponse, which always throws.
     */
    public static String verifyResponseCode(int responseCode, InputStream is) throws Throwable {
        String returnString = convertStreamToString(is);
        if(responseCode != HttpURLConnection.HTTP_OK){
            if (responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                throw new WelreliaException(returnString, responseCode + "", "", "", WelreliaException.WelreliaErrorType.INFORMATION_NOT_AVAILABLE);
            } else if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                throw new WelreliaException(returnString, responseCode + "", "", "", WelreliaException.WelreliaErrorType.INFORMATION_IN_REDIRECT);
            } else if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                throw new WelreliaException(returnString, responseCode + "", "", "", WelreliaException.WelreliaErrorType.INVALID_SCHEDULE);
            } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new WelreliaException(returnString, responseCode + "", "", "", WelreliaException.WelreliaErrorType.EXPIRATION_TOKEN);
            } else {
                createWelreliaErrorFromResponse(returnString, responseCode);
            }
        }

        return returnString;
    }

    /**
     * Reads the stream as UTF-8 and adds the platform line separator after every line. For
     * example, a body of "a\nb" becomes "a" + sep + "b" + sep. An empty stream gives "".
     */
    public static String convertStreamToString(InputStream is) throws Throwable {

        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        String newLine = System.getProperty("line.separator");
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
            sb.append(newLine);
        }
        reader.close();
        // Any body that starts with the text null, such as a bare JSON null, is returned as null
        // instead of a string.
        if (sb.toString().startsWith("null")) {
            return null;
        }
        return sb.toString();
    }

    /**
     * Always throws. Keys are matched as plain substrings anywhere in the body, not as parsed
     * JSON. Both business branches drop the body text and the status. A null returnString, as
     * convertStreamToString gives for a body starting with null, ends in an HttpException.
     */
    public static void createWelreliaErrorFromResponse(String returnString, int responseCode) throws Throwable {
        try {

            if (returnString != null && returnString.contains("content") && returnString.contains("message")) {

                throw new WelreliaException("", "", "", "", WelreliaException.WelreliaErrorType.BUSINESS);
            } else if (returnString != null && returnString.contains("code") && returnString.contains("message") && returnString.contains("detailedMessage")) {
                throw new WelreliaException("", "", "", "", WelreliaException.WelreliaErrorType.BUSINESS);
            } else {
                // A body that matches neither shape keeps its text and status in an HttpException.
                throw new HttpException(returnString, responseCode);
            }
        } catch (Exception e) {
            // Logs the stack trace and rethrows the same instance, so callers still get the
            // original exception type.
            e.printStackTrace();
            throw e;
        }
    }
}
