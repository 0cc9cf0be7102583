/*
 * Builds a session's credential holder, whose signRequisition puts an Authorization header on a
 * connection: a Bearer JWT, or an OAuth 1.0a header built by getOAuthHeader. Stored keys and
 * tokens are decrypted through the Signable each time a request is signed, so setSignable must
 * come before an OAuth signing whenever any of them is set. All state sits in plain fields of each
 * instance.
 */
package sdk.fluig.com.core.authentication;

import android.util.Base64;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.signature.Signable;

/**
 * Creates the Authenticable of a session.
 */
public class AuthenticationUtils {

    public static Authenticable getAuthentication() {
        // Each call returns a new, empty instance; instances share only the random source for
        // nonces.
        return new SessionAuthentication();
    }

    /**
     * Signs with the JWT, or with OAuth 1.0a (HMAC-SHA1) over the method, the URL and its query
     * parameters.
     */
    private static class SessionAuthentication implements Authenticable {

        /**
         * One SecureRandom serves the nonces of every instance.
         */
        private static final SecureRandom RANDOM = new SecureRandom();

        private String consumerKey;
        private String consumerSecret;
        private String accessToken;
        private String privateToken;
        private Signable signable;
        private String typeSession;
        private String identityUrl;
        private String refreshToken;
        private Protocol protocol;
        private String jwtToken;
        private Long jwtDateCreated;

        @Override
        public void signRequisition(URLConnection urlConnection, boolean useJwt) throws Exception {
            if (useJwt) {
                // A null or empty JWT throws API_TOKENS_NOT_LOADED before any header is set.
                if (jwtToken == null || jwtToken.isEmpty())
                    throw new WelreliaException("", WelreliaException.WelreliaErrorType.API_TOKENS_NOT_LOADED);
                urlConnection.setRequestProperty("Authorization", "Bearer " + jwtToken);
            } else {
                // Connections that are not HTTP are signed as GET.
                String method = urlConnection instanceof HttpURLConnection ? ((HttpURLConnection) urlConnection).getRequestMethod() : "GET";
                urlConnection.setRequestProperty("Authorization", getOAuthHeader(method, urlConnection.getURL()));
            }
        }

        private String getOAuthHeader(String method, URL url) throws Exception {
            // An access token that is null or decrypts to null becomes empty, and oauth_token is
            // then left out.
            String token = decrypt(accessToken);
            ArrayList<String[]> oauthParams = new ArrayList<>();
            oauthParams.add(new String[]{"oauth_consumer_key", decrypt(consumerKey)});
            // The nonce is a random long in hex, and the timestamp is in whole seconds.
            oauthParams.add(new String[]{"oauth_nonce", Long.toHexString(RANDOM.nextLong())});
            oauthParams.add(new String[]{"oauth_signature_method", "HMAC-SHA1"});
            oauthParams.add(new String[]{"oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000)});
            if (!token.isEmpty())
                oauthParams.add(new String[]{"oauth_token", token});
            oauthParams.add(new String[]{"oauth_version", "1.0"});

            // Signature base string: method, URL without query, then all parameters encoded and
            // sorted by name and value.
            ArrayList<String[]> params = new ArrayList<>();
            // Parameters are encoded before sorting, so the order is that of the encoded strings,
            // as OAuth 1.0a asks.
            for (String[] param : oauthParams)
                params.add(new String[]{encode(param[0]), encode(param[1])});
            if (url.getQuery() != null) {
                for (String pair : url.getQuery().split("&")) {
                    int index = pair.indexOf('=');
                    // Query names and values are decoded and then re-encoded, so the base string
                    // uses one encoding whatever the URL used; e.g. "q=a+b" decodes to "a b" and
                    // becomes q=a%20b, and a bare "flag" gets an empty value.
                    String name = URLDecoder.decode(index < 0 ? pair : pair.substring(0, index), "UTF-8");
                    String value = index < 0 ? "" : URLDecoder.decode(pair.substring(index + 1), "UTF-8");
                    params.add(new String[]{encode(name), encode(value)});
                }
            }
            Collections.sort(params, new Comparator<String[]>() {
                @Override
                public int compare(String[] first, String[] second) {
                    // Equal names fall back to comparing values, so repeated parameters get a
                    // fixed order.
                    int byName = first[0].compareTo(second[0]);
                    return byName != 0 ? byName : first[1].compareTo(second[1]);
                }
            });
            StringBuilder normalized = new StringBuilder();
            for (String[] param : params)
                normalized.append(normalized.length() == 0 ? "" : "&").append(param[0]).append('=').append(param[1]);

            int port = url.getPort();
            // The port appears only when it differs from the scheme's default; e.g. https on 443
            // adds nothing, on 8080 adds ":8080".
            boolean defaultPort = port == -1 || port == url.getDefaultPort();
            String baseUrl = url.getProtocol().toLowerCase(Locale.US) + "://" + url.getHost().toLowerCase(Locale.US)
                    + (defaultPort ? "" : ":" + port) + url.getPath();
            // Method, base URL and parameter string are joined with '&' after encoding, so the '&'
            // and '=' inside the parameter string appear as %26 and %3D.
            String baseString = method.toUpperCase(Locale.US) + "&" + encode(baseUrl) + "&" + encode(normalized.toString());

            Mac mac = Mac.getInstance("HmacSHA1");
            // The key is the encoded consumer secret and token secret joined by '&'; with no token
            // secret it ends in '&'.
            String key = encode(decrypt(consumerSecret)) + "&" + encode(decrypt(privateToken));
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            // The signature joins the header list only after the base string is built, so it never
            // signs itself.
            oauthParams.add(new String[]{"oauth_signature",
                    Base64.encodeToString(mac.doFinal(baseString.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP)});

            StringBuilder header = new StringBuilder("OAuth ");
            for (String[] param : oauthParams)
                header.append(param == oauthParams.get(0) ? "" : ", ").append(param[0]).append("=\"").append(encode(param[1])).append('"');
            return header.toString();
        }

        private String decrypt(String value) throws Exception {
            // A null stored value skips the Signable, and a null result of decryption also becomes
            // empty.
            String decrypted = value == null ? null : signable.decryptString(value);
            return decrypted == null ? "" : decrypted;
        }

        /**
         * Percent-encoding of RFC 3986, as OAuth 1.0a requires.
         */
        private static String encode(String value) throws Exception {
            // URLEncoder uses form encoding, so e.g. "a b*~" first becomes "a+b*%7E" and the
            // replacements turn it into "a%20b%2A~".
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        }

        @Override
        public Protocol getProtocol() {
            return protocol;
        }

        @Override
        public void setProtocol(String code) {
            // A code that matches no Protocol, null included, leaves the current protocol
            // unchanged.
            for (Protocol candidate : Protocol.values()) {
                if (candidate.getCode().equals(code)) protocol = candidate;
            }
        }

        @Override
        public String getConsumerKey() {
            return consumerKey;
        }

        @Override
        public void setConsumerKey(String consumerKey) {
            this.consumerKey = consumerKey;
        }

        @Override
        public String getConsumerSecret() {
            return consumerSecret;
        }

        @Override
        public void setConsumerSecret(String consumerSecret) {
            this.consumerSecret = consumerSecret;
        }

        @Override
        public String getAccessToken() {
            return accessToken;
        }

        @Override
        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        @Override
        public String getPrivateToken() {
            return privateToken;
        }

        @Override
        public void setPrivateToken(String privateToken) {
            this.privateToken = privateToken;
        }

        @Override
        public Signable getSignable() {
            return signable;
        }

        @Override
        public void setSignable(Signable signable) {
            this.signable = signable;
        }

        @Override
        public String getTypeSession() {
            return typeSession;
        }

        @Override
        public void setTypeSession(String typeSession) {
            this.typeSession = typeSession;
        }

        @Override
        public String getIdentityUrl() {
            return identityUrl;
        }

        @Override
        public void setIdentityUrl(String identityUrl) {
            this.identityUrl = identityUrl;
        }

        @Override
        public String getRefreshToken() {
            return refreshToken;
        }

        @Override
        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        @Override
        public String getJwtToken() {
            return jwtToken;
        }

        @Override
        public void setJwtToken(String jwtToken) {
            this.jwtToken = jwtToken;
        }

        @Override
        public Long getJwtDateCreated() {
            return jwtDateCreated;
        }

        @Override
        public void setJwtDateCreated(Long jwtDateCreated) {
            this.jwtDateCreated = jwtDateCreated;
        }
    }
}
