// Stand-in for the BPM server and for the identity sign-in service, in one process on 127.0.0.1 (tests and local
// runs). This file: HTTP plumbing, sign-in (identity endpoints, forgot-password page, server token, current user,
// logout, JWT renewal) and the token check every other request goes through. The BPM side is in Bpm.java; state
// comes from data.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] SECRET = "stub-server-jwt-key".getBytes(StandardCharsets.UTF_8);

    private final HttpServer http;
    private final ExecutorService pool;
    private final String url;
    final Bpm bpm;
    private long jwtLifetimeSeconds = 3600;
    /** token -> who it was issued to: identity access tokens, refresh tokens, pending MFA tokens, server access tokens */
    private final Map<String, Who> identityTokens = new HashMap<>(), refreshTokens = new HashMap<>(),
            mfaTokens = new HashMap<>(), accessTokens = new HashMap<>();
    private final List<String> logouts = new ArrayList<>();

    /** A signed-in user of one company. */
    static final class Who {
        final JsonObject user, company;
        Who(JsonObject user, JsonObject company) { this.user = user; this.company = company; }
        String code() { return user.get("code").getAsString(); }
    }

    /** A request: method, path, query (and form body) parameters, body bytes, caller, this server's URL. */
    static final class Req {
        String method, path, base;
        Map<String, List<String>> params = new LinkedHashMap<>();
        Map<String, String> headers = new HashMap<>();
        byte[] body;
        Who who;

        String p(String name) { List<String> v = params.get(name); return v == null || v.isEmpty() ? null : v.get(0); }
        List<String> all(String name) { return params.getOrDefault(name, new ArrayList<>()); }
        int i(String name, int def) { String v = p(name); return v == null || v.isEmpty() ? def : Integer.parseInt(v); }
    }

    /** A business error, answered as {"content":"ERROR","message":{"message":..,"detail":..}}. */
    static class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    /** A response that is not JSON (files, pages). */
    static final class Raw {
        final String type; final byte[] bytes;
        Raw(String type, byte[] bytes) { this.type = type; this.bytes = bytes; }
    }

    private StubServer(int port, JsonObject data) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        bpm = new Bpm(data);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the state of data.json. */
    public static StubServer start(int port) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("data.json");
        byte[] data = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get("stubs/server/stubserver/data.json"));
        return new StubServer(port, JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    public String url() { return url; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public synchronized void setJwtLifetimeSeconds(long seconds) { jwtLifetimeSeconds = seconds; }

    /** A valid JWT for a user (login or e-mail) of its first company, as the sign-in would issue. */
    public synchronized String jwt(String login) { Who w = bpm.who(login); return jwt(w); }

    /** History entries of a request, oldest first, as the server answers them. */
    public synchronized JsonArray history(int processInstanceId) { return bpm.history(processInstanceId); }

    /** Every task of a request (open and completed), as the server answers them. */
    public synchronized JsonArray tasks(int processInstanceId) { return bpm.tasksOf(processInstanceId); }

    public synchronized List<JsonObject> pushRegistrations() { return new ArrayList<>(bpm.pushes); }

    public synchronized boolean hasAccepted(String userCode, int documentId) { return bpm.hasAccepted(userCode, documentId); }

    public synchronized boolean alertRead(int alertId) { return bpm.alertRead(alertId); }

    /** Logins whose session was ended by the logout endpoint. */
    public synchronized List<String> logouts() { return new ArrayList<>(logouts); }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub server at " + s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            Req r = read(ex);
            synchronized (this) {
                out = route(r);
            }
            if (out instanceof Integer) {
                status = (Integer) out;
                out = null;
            }
        } catch (Fail f) {
            status = f.status;
            out = f instanceof MfaRequired ? ((MfaRequired) f).body : error(f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = error(String.valueOf(e));
        }
        byte[] bytes;
        if (out instanceof Raw) {
            ex.getResponseHeaders().set("Content-Type", ((Raw) out).type);
            bytes = ((Raw) out).bytes;
        } else {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            bytes = (out == null ? "" : GSON.toJson((JsonElement) out)).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? 0 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static JsonObject error(String message) {
        JsonObject m = new JsonObject();
        m.addProperty("message", message);
        m.addProperty("detail", message);
        JsonObject o = new JsonObject();
        o.addProperty("content", "ERROR");
        o.add("message", m);
        return o;
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        r.base = url;
        r.body = ex.getRequestBody().readAllBytes();
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
        parse(ex.getRequestURI().getRawQuery(), r.params);
        String type = r.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) parse(new String(r.body, StandardCharsets.UTF_8), r.params);
        return r;
    }

    private static void parse(String query, Map<String, List<String>> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private Object route(Req r) {
        String p = r.path;
        // open endpoints: version, identity service, server token, pages
        if (p.equals("/portal/api/servlet/version")) return obj("version", bpm.version());
        if (p.matches("/api/core/v1/users/[^/]+/companies/count")) return companiesCount(p.split("/")[5]);
        if (p.equals("/api/core/v1/users/applications-url")) return applicationsUrl(r);
        if (p.equals("/api/auth/v1/token")) return identityToken(r);
        if (p.equals("/authentication/api/v1/oauth/tokens")) return serverToken(r);
        if (p.equals("/forgot-password")) return forgotPasswordPage(r);
        if (p.equals("/portal") || p.startsWith("/portal/") || p.startsWith("/pages/")) return bpm.page(r);

        r.who = caller(r.headers.get("authorization"));
        if (r.who == null) return 401;
        if (p.equals("/authentication/api/v1/oauth/logout")) return logout(r);
        if (p.equals("/authentication/api/v1/oauth/jwt")) return obj("token", jwt(r.who));
        if (p.equals("/admin/api/v1/users") && r.method.equals("GET")) {
            JsonArray items = new JsonArray();
            for (Who w : "true".equals(r.p("currentUser")) ? List.of(r.who) : bpm.usersOf(r.who.company)) items.add(userReturn(w));
            JsonObject o = new JsonObject();
            o.add("items", items);
            return o;
        }
        return bpm.route(r);
    }

    // ---- sign-in

    /** The identity service's password recovery page: a heading and the e-mail it was opened for. */
    private static Raw forgotPasswordPage(Req r) {
        String html = "<html><body><h1>Forgot password</h1><p>" + r.p("email") + "</p></body></html>";
        return new Raw("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject companiesCount(String email) {
        JsonObject u = bpm.user(URLDecoder.decode(email, StandardCharsets.UTF_8));
        JsonObject o = new JsonObject();
        o.addProperty("userExists", u != null);
        o.addProperty("companyCount", u == null ? 0 : u.getAsJsonArray("companies").size());
        return o;
    }

    private JsonObject checkPassword(String login, String password) {
        JsonObject u = bpm.user(login);
        if (u == null || !u.get("password").getAsString().equals(password)) throw new Fail(401, "Invalid login or password");
        return u;
    }

    private JsonArray applicationsUrl(Req r) {
        JsonObject u = checkPassword(r.p("login"), r.p("password"));
        JsonArray out = new JsonArray();
        for (JsonElement id : u.getAsJsonArray("companies")) {
            JsonObject c = bpm.company(id.getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("companyId", c.get("companyId").getAsString());
            o.addProperty("companyDomain", c.get("companyDomain").getAsString());
            o.addProperty("companyName", c.get("companyName").getAsString());
            o.addProperty("applicationName", c.get("applicationName").getAsString());
            o.addProperty("applicationUrl", url);
            out.add(o);
        }
        return out;
    }

    /** Identity token endpoint: password grant (403 with mfa_token for a user with an MFA code), MFA grant, refresh. */
    private JsonObject identityToken(Req r) {
        String grant = String.valueOf(r.p("grant_type"));
        if (grant.equals("password")) {
            JsonObject u = checkPassword(r.p("username"), r.p("password"));
            Who w = null;
            for (Who c : bpm.usersOf(null))
                if (c.user == u && (w == null || c.company.get("companyDomain").getAsString().equals(r.p("domain")))) w = c;
            if (r.p("domain") != null && !w.company.get("companyDomain").getAsString().equals(r.p("domain")))
                throw new Fail(401, "User does not belong to " + r.p("domain"));
            if (u.has("mfaCode")) {
                String mfa = UUID.randomUUID().toString();
                mfaTokens.put(mfa, w);
                JsonObject o = new JsonObject();
                o.addProperty("code", "mfa_required");
                o.addProperty("message", "A verification code is required");
                o.addProperty("mfa_token", mfa);
                throw new MfaRequired(o);
            }
            return identity(w, UUID.randomUUID().toString());
        }
        if (grant.endsWith("/mfa/totp")) {
            Who w = mfaTokens.get(String.valueOf(r.p("mfa_token")));
            if (w == null) throw new Fail(401, "Unknown or used verification request");
            if (!w.user.get("mfaCode").getAsString().equals(r.p("totp_token"))) throw new Fail(401, "Invalid verification code");
            mfaTokens.remove(r.p("mfa_token"));
            return identity(w, UUID.randomUUID().toString());
        }
        if (grant.equals("refresh_token")) {
            String refresh = String.valueOf(r.p("refresh_token"));
            Who w = refreshTokens.get(refresh);
            if (w == null) throw new Fail(401, "Invalid refresh token");
            return identity(w, refresh);
        }
        throw new Fail(400, "Unsupported grant_type " + grant);
    }

    /** Thrown for the MFA answer: 403 with the body as given. */
    static final class MfaRequired extends Fail {
        final JsonObject body;
        MfaRequired(JsonObject body) { super(403, "mfa"); this.body = body; }
    }

    private JsonObject identity(Who w, String refresh) {
        String access = UUID.randomUUID().toString();
        identityTokens.put(access, w);
        refreshTokens.put(refresh, w);
        JsonObject o = new JsonObject();
        o.addProperty("jwt", jwt(w));
        o.addProperty("refreshToken", refresh);
        o.addProperty("accessToken", access);
        return o;
    }

    /** Server token: from an identity access token, or from login and password (manual sign-in). */
    private JsonObject serverToken(Req r) {
        String idm = r.p("idmAccessToken");
        Who w;
        if (idm != null && !idm.isEmpty()) {
            w = identityTokens.get(idm);
            if (w == null) throw new Fail(401, "Invalid identity token");
        } else {
            JsonObject u = checkPassword(r.p("login"), r.p("password"));
            w = new Who(u, bpm.company(u.getAsJsonArray("companies").get(0).getAsString()));
        }
        String access = UUID.randomUUID().toString(), secret = UUID.randomUUID().toString();
        accessTokens.put(access, w);
        JsonObject o = new JsonObject();
        o.addProperty("token", jwt(w));
        o.addProperty("accessToken", access);
        o.addProperty("accessTokenSecret", secret);
        return o;
    }

    private JsonObject logout(Req r) {
        String token = oauthToken(r.headers.get("authorization"));
        if (token != null) accessTokens.remove(token);
        logouts.add(r.who.user.get("login").getAsString());
        return new JsonObject();
    }

    private JsonObject userReturn(Who w) {
        JsonObject u = w.user, c = w.company, o = new JsonObject();
        o.addProperty("login", u.get("login").getAsString());
        o.addProperty("alias", u.get("login").getAsString());
        o.addProperty("fullName", u.get("name").getAsString());
        o.addProperty("lastUpdateDate", bpm.startMillis);
        o.addProperty("code", w.code());
        o.addProperty("id", u.get("id").getAsString());
        o.addProperty("email", u.get("email").getAsString());
        o.addProperty("idpId", "idp-" + w.code());
        o.add("serverInfoDTO", obj("serverURL", url));
        JsonObject t = new JsonObject();
        t.addProperty("tenantCode", c.get("tenantCode").getAsString());
        t.addProperty("tenantDescription", c.get("companyName").getAsString());
        t.addProperty("tenantId", c.get("tenantId").getAsString());
        o.add("tenantInfoDTO", t);
        return o;
    }

    static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    // ---- tokens

    private String jwt(Who w) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject c = new JsonObject();
        JsonObject u = userReturn(w);
        c.addProperty("sub", u.get("login").getAsString());
        c.addProperty("iat", now);
        c.addProperty("exp", now + jwtLifetimeSeconds);
        for (String k : new String[]{"login", "fullName", "email", "code", "id", "alias", "idpId"}) c.add(k, u.get(k));
        for (Map.Entry<String, JsonElement> e : u.getAsJsonObject("tenantInfoDTO").entrySet()) c.add(e.getKey(), e.getValue());
        c.add("serverURL", new JsonPrimitive(url));
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = head + "." + b64(GSON.toJson(c).getBytes(StandardCharsets.UTF_8));
        return body + "." + b64(sign(body));
    }

    private static String b64(byte[] b) { return Base64.getUrlEncoder().withoutPadding().encodeToString(b); }

    private static byte[] sign(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            return mac.doFinal(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The caller named by "Bearer <valid, unexpired JWT>" or by an OAuth header naming a known access token. */
    private Who caller(String authorization) {
        if (authorization == null) return null;
        if (authorization.startsWith("Bearer ")) {
            String[] parts = authorization.substring(7).trim().split("\\.");
            if (parts.length != 3 || !b64(sign(parts[0] + "." + parts[1])).equals(parts[2])) return null;
            JsonObject c = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (c.get("exp").getAsLong() <= System.currentTimeMillis() / 1000) return null;
            JsonObject u = bpm.user(c.get("login").getAsString());
            for (Who w : bpm.usersOf(null))
                if (w.user == u && w.company.get("tenantCode").getAsString().equals(c.get("tenantCode").getAsString())) return w;
            return null;
        }
        String token = oauthToken(authorization);
        return token == null ? null : accessTokens.get(token);
    }

    private static final Pattern OAUTH_TOKEN = Pattern.compile("oauth_token=\"?([^\",]*)\"?");

    private static String oauthToken(String authorization) {
        if (authorization == null || !authorization.startsWith("OAuth")) return null;
        Matcher m = OAUTH_TOKEN.matcher(authorization);
        return m.find() ? URLDecoder.decode(m.group(1), StandardCharsets.UTF_8) : null;
    }
}
