/*
 * Turns request values into URL-ready strings and name/value pairs for query parameters.
 * parameterToPairs expands a single value or a collection into BasicNameValuePair entries and
 * hands each element to parameterToString. parameterToString sends Date values through
 * formatDateTime and the shared DATE_TIME_FORMAT pattern. escapeString separately percent-encodes
 * text as UTF-8. Every member is static, and the formatter is the only shared state.
 */
package sdk.welrelia.com.api.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import sdk.fluig.com.core.rest.model.BasicNameValuePair;

public class ApiMapperUtils {
	private static ApiMapperUtils INSTANCE = new ApiMapperUtils();
	
	/**
     * Format used to turn Date objects into strings.
     */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
	
	
	/**
	 * Uses form encoding, so a space becomes "+" and "a&b" becomes "a%26b". If UTF-8 is reported
	 * unsupported, the text is returned unencoded.
	 */
	public static String escapeString(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }
	
	/**
	 * Returns an empty list, never null, when the name is null or empty, the value is null, or the
	 * value is an empty collection. A value that is not a collection always gives exactly one
	 * pair.
	 */
	public static List<BasicNameValuePair> parameterToPairs(String collectionFormat, String name, Object value) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

        // preconditions
        if (name == null || name.isEmpty() || value == null) return params;

        if (value instanceof Collection) {
            Collection valueCollection = (Collection) value;
            if (valueCollection.isEmpty()){
                return params;
            }
            
            // get the collection format (default: csv)
            String format = (collectionFormat == null || collectionFormat.isEmpty() ? "csv" : collectionFormat);

            // create the params based on the collection format
            if (format.equals("multi")) {
                // "multi" repeats the name once per element, so name "id" with [1, 2] gives id=1
                // and id=2, each element formatted by parameterToString.
                for (Object item : valueCollection) {
                    params.add(new BasicNameValuePair(name, parameterToString(item)));
                }

                return params;
            }

            // A format name not matched below keeps the comma, so an unknown format behaves like
            // csv.
            String delimiter = ",";

            if (format.equals("csv")) {
                delimiter = ",";
            } else if (format.equals("ssv")) {
                delimiter = " ";
            } else if (format.equals("tsv")) {
                delimiter = "\t";
            } else if (format.equals("pipes")) {
                delimiter = "|";
            }

            StringBuilder sb = new StringBuilder() ;
            // Each element is prefixed by the one-character delimiter, and substring(1) below
            // drops the leading one: pipes with ["a","b"] builds "|a|b" and sends "a|b".
            for (Object item : valueCollection) {
                sb.append(delimiter);
                sb.append(parameterToString(item));
            }

            params.add(new BasicNameValuePair(name, sb.substring(1)));
        } else {
            params.add(new BasicNameValuePair(name, parameterToString(value)));
        }

        return params;
    }
	
	/**
     * Format to {@code String} for URL parameters.
     *
     * @param param The parameter to format as {@code String}.
     * @return The formatted parameter.
     */
    public static String parameterToString(Object param) {
        // Null becomes an empty string rather than the text "null".
        if (param == null) {
            return "";
        } else if (param instanceof Date) {
            return formatDateTime((Date) param);
        } else if (param instanceof Collection) {
            StringBuilder b = new StringBuilder();
            // Elements of a collection passed here directly are joined with commas through
            // String.valueOf, so a Date inside it is not put through formatDateTime.
            for(Object o : (Collection)param) {
                if(b.length() > 0) {
                    b.append(",");
                }
                b.append(String.valueOf(o));
            }
            return b.toString();
        } else {
            return String.valueOf(param);
        }
    }
    
    /**
     * Format the given Date object into string.
     *
     * @param date Date object
     * @return Date in string format
     */
    public static String formatDateTime(Date date) {
    	// SimpleDateFormat starts out with the JVM default time zone, so the offset written by the
    	// trailing Z depends on that zone unless it is changed on DATE_TIME_FORMAT.
    	return DATE_TIME_FORMAT.format(date);
    }
	
}
