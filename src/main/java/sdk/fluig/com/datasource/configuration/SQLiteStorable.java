/*
 * Keeps sessions, users, tenants, servers and cached response bodies in five SQLite tables made by
 * onCreate, and serves every store interface by returning itself. Reads go through three fixed
 * SELECT texts, and the private readers build User, Tenant and Server objects by column position,
 * so a SELECT and its reader must change together. createSession and removeSession each run in one
 * transaction; createSession and selectSession keep the authenticated flag on at most one session
 * row. Tenants and servers are inserted only by createSession and never deleted here.
 */
package sdk.fluig.com.datasource.configuration;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import sdk.fluig.com.datasource.model.core.Server;
import sdk.fluig.com.datasource.model.core.Session;
import sdk.fluig.com.datasource.model.core.Tenant;
import sdk.fluig.com.datasource.model.core.User;

/**
 * Storable kept in the app's SQLite database DATABASE_NAME, so sessions outlive the process. Each
 * session has its own user; tenants and servers are shared. The same store serves the cache.
 */
public class SQLiteStorable extends SQLiteOpenHelper implements Storable, CacheStorable, ProcessStorable, DocumentsStorable, LmsStorable {

    /**
     * File name SQLiteOpenHelper opens in the app's database directory; onCreate runs only when
     * this file does not exist yet.
     */
    public static final String DATABASE_NAME = "welrelia_sdk.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Columns 0 to 9 are the session, 10 to 18 its user, 19 to 22 its tenant and 23 to 26 the
     * tenant's server, the positions querySessions and readTenant(cursor, 19) read.
     */
    private static final String SELECT_SESSION = "SELECT s.id, s.protocol, s.consumer_key, s.consumer_secret, s.session_token,"
            + " s.secret_token, s.authenticated, s.type_session, s.identity_url, s.refresh_token,"
            + " u.id, u.alias, u.name, u.last_update_date, u.code, u.user_id, u.login, u.email, u.idp_id,"
            + " t.id, t.description, t.code, t.tenant_id, v.id, v.url_base, v.url, v.version"
            + " FROM session s JOIN user u ON u.id = s.user_id JOIN tenant t ON t.id = s.tenant_id"
            + " JOIN server v ON v.id = t.server_id";
    /**
     * Tenant columns 0 to 3, then server columns 4 to 7, the layout readTenant expects at any
     * offset.
     */
    private static final String SELECT_TENANT = "SELECT t.id, t.description, t.code, t.tenant_id, v.id, v.url_base, v.url, v.version"
            + " FROM tenant t JOIN server v ON v.id = t.server_id";
    private static final String SELECT_SERVER = "SELECT id, url_base, url, version FROM server";

    public SQLiteStorable(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables link only through plain integer columns (tenant.server_id, session.user_id,
        // session.tenant_id) with no foreign keys, so deletes do not cascade.
        db.execSQL("CREATE TABLE server (id INTEGER PRIMARY KEY AUTOINCREMENT, url_base TEXT, url TEXT, version TEXT)");
        db.execSQL("CREATE TABLE tenant (id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, description TEXT, code TEXT, tenant_id TEXT)");
        db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY AUTOINCREMENT, alias TEXT, name TEXT, last_update_date INTEGER,"
                + " code TEXT, user_id TEXT, login TEXT, email TEXT, idp_id TEXT)");
        db.execSQL("CREATE TABLE session (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, tenant_id INTEGER, protocol TEXT,"
                + " consumer_key TEXT, consumer_secret TEXT, session_token TEXT, secret_token TEXT, authenticated INTEGER,"
                + " type_session TEXT, identity_url TEXT, refresh_token TEXT)");
        // url is the primary key, so each path holds one body and saveCache replaces it.
        db.execSQL("CREATE TABLE cache (url TEXT PRIMARY KEY, bytes BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public List<Session> getSessionByUrlAndLogin(String url, String login) {
        // Matches the server's base URL, not its connection URL; one login can have several
        // sessions on a server, hence the list.
        return querySessions(SELECT_SESSION + " WHERE v.url_base = ? AND u.login = ?", url, login);
    }

    @Override
    public Tenant getTenantByUrlAndCode(String url, String code) {
        // When several tenants match, the first row is returned; none gives null.
        try (Cursor cursor = getReadableDatabase().rawQuery(SELECT_TENANT + " WHERE v.url_base = ? AND t.code = ?", new String[]{url, code})) {
            return cursor.moveToFirst() ? readTenant(cursor, 0) : null;
        }
    }

    @Override
    public Server getServerByUrl(String url) {
        try (Cursor cursor = getReadableDatabase().rawQuery(SELECT_SERVER + " WHERE url_base = ?", new String[]{url})) {
            return cursor.moveToFirst() ? readServer(cursor, 0) : null;
        }
    }

    @Override
    public void createSession(Session session, boolean authenticated) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            Tenant tenant = session.getTenant();
            // An id of 0 marks a tenant not stored yet; its server is then checked the same way
            // and inserted first, so the new tenant row can point at it.
            long tenantId = tenant.getId();
            if (tenantId == 0) {
                Server server = tenant.getServer();
                // Server ids come as text and are parsed back; a non-numeric id throws and the
                // transaction is rolled back.
                long serverId = Long.parseLong(server.getId());
                if (serverId == 0) {
                    ContentValues values = new ContentValues();
                    values.put("url_base", server.getUrlBase());
                    values.put("url", server.getUrl());
                    values.put("version", server.getVersion());
                    // insertOrThrow throws on failure instead of returning -1; the throw skips
                    // setTransactionSuccessful, so endTransaction undoes every row written so far.
                    serverId = db.insertOrThrow("server", null, values);
                }
                ContentValues values = new ContentValues();
                values.put("server_id", serverId);
                values.put("description", tenant.getDescription());
                values.put("code", tenant.getCode());
                values.put("tenant_id", tenant.getTenantId());
                tenantId = db.insertOrThrow("tenant", null, values);
            }

            User user = session.getUser();
            ContentValues values = new ContentValues();
            values.put("alias", user.getAlias());
            values.put("name", user.getName());
            values.put("last_update_date", user.getLastUpdateDate());
            values.put("code", user.getCode());
            values.put("user_id", user.getUserId());
            values.put("login", user.getLogin());
            values.put("email", user.getEmail());
            values.put("idp_id", user.getIdpId());
            // A new user row is inserted for every session, even for a login already stored;
            // removeSession deletes it again.
            long userId = db.insertOrThrow("user", null, values);

            if (authenticated) {
                // Clears the flag on all sessions before the new one goes in with 1: with A=1 and
                // B=0, creating C authenticated leaves A=0, B=0, C=1.
                db.execSQL("UPDATE session SET authenticated = 0");
            }
            values = new ContentValues();
            values.put("user_id", userId);
            values.put("tenant_id", tenantId);
            values.put("protocol", session.getProtocol());
            values.put("consumer_key", session.getConsumerKey());
            values.put("consumer_secret", session.getConsumerSecret());
            values.put("session_token", session.getSessionToken());
            values.put("secret_token", session.getSecretToken());
            values.put("authenticated", authenticated ? 1 : 0);
            values.put("type_session", session.getTypeSession());
            values.put("identity_url", session.getIdentityUrl());
            values.put("refresh_token", session.getRefreshToken());
            // The session object's id is not written; the row gets a fresh AUTOINCREMENT id.
            db.insertOrThrow("session", null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Session getSessionAuthenticated() {
        // Returns the first matching row, or null when the flag is 0 everywhere.
        List<Session> sessions = querySessions(SELECT_SESSION + " WHERE s.authenticated = 1");
        return sessions.isEmpty() ? null : sessions.get(0);
    }

    @Override
    public void updateRefreshToken(Session session) {
        // Writes the refresh token the object currently holds, matched by its row id.
        getWritableDatabase().execSQL("UPDATE session SET refresh_token = ? WHERE id = ?",
                new Object[]{session.getRefreshToken(), session.getId()});
    }

    @Override
    public void updateServer(Server server) {
        // Rewrites all three fields of the row, so the object must hold current values for each,
        // not only the changed one.
        getWritableDatabase().execSQL("UPDATE server SET url_base = ?, url = ?, version = ? WHERE id = ?",
                new Object[]{server.getUrlBase(), server.getUrl(), server.getVersion(), server.getId()});
    }

    @Override
    public boolean isAuthenticated() {
        return getSessionAuthenticated() != null;
    }

    @Override
    public ArrayList<Session> getSessions() {
        // No WHERE clause, so all sessions come back; a session whose user, tenant or server row
        // is missing drops out of the inner joins.
        return querySessions(SELECT_SESSION);
    }

    @Override
    public void removeSession(Session session) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Both deletes commit together; the tenant and server stay, since other sessions can
            // share them.
            db.execSQL("DELETE FROM session WHERE id = ?", new Object[]{session.getId()});
            db.execSQL("DELETE FROM user WHERE id = ?", new Object[]{session.getUser().getId()});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public ArrayList<User> getUsers() {
        ArrayList<User> users = new ArrayList<>();
        // One user per session, in the order of getSessions, since each session has its own user
        // row.
        for (Session session : getSessions()) {
            users.add(session.getUser());
        }
        return users;
    }

    @Override
    public ArrayList<Tenant> getTenants() {
        ArrayList<Tenant> tenants = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(SELECT_TENANT, null)) {
            while (cursor.moveToNext()) {
                tenants.add(readTenant(cursor, 0));
            }
        }
        return tenants;
    }

    @Override
    public ArrayList<Server> getServers() {
        ArrayList<Server> servers = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(SELECT_SERVER, null)) {
            while (cursor.moveToNext()) {
                servers.add(readServer(cursor, 0));
            }
        }
        return servers;
    }

    @Override
    public void selectSession(Session session) {
        // The comparison yields 1 for the row whose id matches and 0 for the rest, so one
        // statement moves the flag; an unknown id leaves every session at 0.
        getWritableDatabase().execSQL("UPDATE session SET authenticated = (id = ?)", new Object[]{session.getId()});
    }

    @Override
    public ProcessStorable getProcessStorable() {
        // Each store getter returns this same helper, so all of them share one database.
        return this;
    }

    @Override
    public DocumentsStorable getDocumentsStorable() {
        return this;
    }

    @Override
    public LmsStorable getLmsStorable() {
        return this;
    }

    @Override
    public CacheStorable getCacheStorable() {
        return this;
    }

    @Override
    public byte[] getCache(String url) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT bytes FROM cache WHERE url = ?", new String[]{url})) {
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        }
    }

    @Override
    public void saveCache(String url, byte[] bytes) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("bytes", bytes);
        // CONFLICT_REPLACE deletes the row with the same url, then inserts the new body.
        getWritableDatabase().insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private ArrayList<Session> querySessions(String sql, String... args) {
        ArrayList<Session> sessions = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                // Column 13 is checked for null first, so a missing update date is not read as 0.
                User user = new User(cursor.getInt(10), cursor.getString(11), cursor.getString(12),
                        cursor.isNull(13) ? null : cursor.getLong(13), cursor.getString(14), cursor.getString(15),
                        cursor.getString(16), cursor.getString(17), cursor.getString(18));
                // Column 6 holds 0 or 1; only 1 reads as authenticated.
                sessions.add(new Session(cursor.getInt(0), user, readTenant(cursor, 19), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5),
                        cursor.getInt(6) == 1, cursor.getString(7), cursor.getString(8), cursor.getString(9)));
            }
        }
        return sessions;
    }

    /**
     * Reads a tenant and its server from the columns of SELECT_TENANT, starting at first.
     */
    private static Tenant readTenant(Cursor cursor, int first) {
        // first is the tenant id, first+1 to first+3 are description, code and tenant_id, and the
        // server starts at first+4.
        return new Tenant(cursor.getInt(first), readServer(cursor, first + 4), cursor.getString(first + 1),
                cursor.getString(first + 2), cursor.getString(first + 3));
    }

    private static Server readServer(Cursor cursor, int first) {
        return new Server(cursor.getInt(first), cursor.getString(first + 1), cursor.getString(first + 2),
                cursor.getString(first + 3));
    }
}
