/*
 * Runs a local HTTPS server for tests, with answers built by handlers rather than by any real
 * backend. It goes through three steps, and start() must run them in order: reset() loads the JSON
 * data, routes() fills the ordered route table, and listen() serves on 127.0.0.1. listen() first
 * calls ensureKeys(), which runs keytool again whenever the hosts file is newer than the key.
 * serve() picks the first route whose method, host suffix and path pattern all match, and turns
 * {name} segments into decoded vars. It records every request, matched or not, and sends an
 * unmatched request a 404 and a RuntimeException a 500, each in the BaseResponse shape. Handlers
 * share the loaded data and the named insertion-ordered stores, which tests read back and which
 * reset() clears.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backends (Genesis API, messages, analytics collector; later issues add
 * the giving, FMS, SCCRM and MinistryId routes): one HTTPS server on 127.0.0.1:443 (port from
 * -Dstubs.port) that answers the app's own URLs by host name. The JVM under test reaches it
 * through -Djdk.net.hosts.file=stubs/hosts and trusts it through
 * -Djavax.net.ssl.trustStore=target/stubs/truststore.jks (both in pom.xml's surefire argLine).
 * The key is made with keytool (by the build, else at start), with a SAN for every name in stubs/hosts.
 *
 * Answers come from the data file (stubs/data/church.json, or -Dstubs.data) and from what
 * earlier calls stored; every request is kept in memory (requests(), stored()) for tests.
 * A route is one line in {@link #routes()}: method, host suffix, path pattern with {vars}.
 */
public final class StandInServer implements AutoCloseable {

    public static final String STORE_PASSWORD = "changeit";
    private static final String HOLDER = "stubs.StandInServer";
    private static StandInServer running;

    /** One request as the server saw it. */
    public static final class Request {
        public final String method, host, path, body;
        public final Map<String, String> query, vars;
        public final Map<String, List<String>> headers;
        /** The body's bytes as sent (an uploaded file's bytes do not survive body's UTF-8). */
        byte[] bytes;

        Request(String method, String host, String path, Map<String, String> query,
                Map<String, List<String>> headers, String body, Map<String, String> vars) {
            this.method = method; this.host = host; this.path = path; this.query = query;
            this.headers = headers; this.body = body; this.vars = vars;
        }

        public JsonElement json() {
            return body == null || body.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(body);
        }

        @Override public String toString() { return method + " https://" + host + path + " " + body; }
    }

    /** What a route answers. */
    public static final class Response {
        final int status; final String type; final byte[] body;

        Response(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }

        public static Response json(int status, JsonElement body) {
            return new Response(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(int status, String body) {
            return new Response(status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Handler { Response handle(StandInServer server, Request request); }

    private static final class Route {
        final String method, host; final Pattern path; final List<String> names; final Handler handler;

        Route(String method, String host, String pathPattern, Handler handler) {
            this.method = method; this.host = host; this.handler = handler;
            names = new ArrayList<>();
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(pathPattern);
            StringBuilder re = new StringBuilder();
            int at = 0;
            while (m.find()) {
                re.append(Pattern.quote(pathPattern.substring(at, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                at = m.end();
            }
            re.append(Pattern.quote(pathPattern.substring(at)));
            path = Pattern.compile(re.toString());
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final List<Route> routes = new ArrayList<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, JsonElement>> stored = new ConcurrentHashMap<>();
    private JsonObject data;
    private HttpsServer server;

    // ---------------------------------------------------------------- the route table

    private void routes() {
        // Staff preview and church search (DemoRoutes, data/demo.json); the two config
        // routes hand what they don't hold on to appConfig below
        route("POST", "service-b.example", "/AppAPI/api/account/m1churchlist", DemoRoutes::churchList);
        route("GET", "service-a.example", "/api/v2/projects/etChurches", DemoRoutes::previewProjects);
        route("GET", "service-a.example", "/api/v2/projects/versions/config/{projectId}/project", DemoRoutes::projectConfig);
        route("GET", "service-a.example", "/api/v2/projects/versions/config/{orgId}/org", DemoRoutes::orgConfig);
        route("GET", "service-a.example", "/api/v2/search/church", DemoRoutes::searchChurches);
        route("GET", "service-a.example", "/api/v2/projects/{projectId}/versions/{versionId}/media", DemoRoutes::media);
        // Genesis API (Endpoints.genesisUrl = https://<env>.service-a.example/api/)
        route("GET", "service-a.example", "/api/v2/projects/versions/config/{orgId}/org", Routes::appConfig);
        route("GET", "service-a.example", "/api/v2/projects/versions/config/{orgId}/project", Routes::appConfig);
        route("PUT", "service-a.example", "/api/v2/message/register", Routes::registerDevice);
        route("DELETE", "service-a.example", "/api/v2/message/register", Routes::deleteDevice);
        // Calendar feed by month range and keyword (CalendarRoutes, data/calendar.json)
        route("GET", "service-a.example", "/api/v2/calendar/{projectId}/version/{versionId}/feed", CalendarRoutes::feed);
        // Messages by org and time windows (MessagesRoutes, data/messages.json)
        route("GET", "service-a.example", "/api/v2/message", MessagesRoutes::messages);
        // Analytics collector (AnalyticsNetwork: POST /api/event)
        route("POST", "events-collector.example", "/api/event", Routes::analyticsEvent);
        // People: my groups, directory, groups to join, person and profile (PeopleRoutes;
        // data/people.json). Before SccrmRoutes: its GET api/people/{userId} answers the people not in people.json
        route("POST", "crmhost.example", "/api/mux", PeopleRoutes::mux);
        route("GET", "crmhost.example", "/api/v2/groups", PeopleRoutes::groupsToJoin);
        route("POST", "crmhost.example", "/api/v2/personaction/add_to_group", PeopleRoutes::addToGroup);
        route("GET", "crmhost.example", "/upload/{instance}/profilePictures/{file}", PeopleRoutes::picture);
        route("POST", "crmhost.example", "/api/people/{userId}/profile_picture", PeopleRoutes::savePicture);
        route("POST", "crmhost.example", "/api/people/{userId}", PeopleRoutes::editPerson);
        route("GET", "crmhost.example", "/api/people/{userId}", PeopleRoutes::getPerson);
        // Legacy giving accounts: easyTitheUrl account/* (AccountRoutes, data/accounts.json); its
        // givingintegration/login and token check the account's password, so they come before FormsRoutes'
        AccountRoutes.legacyChurch(this); // -Dstubs.sccrm=off: the church without SCCRM, so its giving account is the legacy one
        route("POST", "service-b.example", "/AppAPI/api/account/{call}", AccountRoutes::account);
        route("POST", "service-b.example", "/api/account/{call}", AccountRoutes::account);
        route("POST", "service-c.example", "/api/v1/givingintegration/login", AccountRoutes::fmsLogin);
        route("POST", "service-c.example", "/api/v1/givingintegration/token", AccountRoutes::fmsToken);
        route("POST", "service-c.example", "/api/v1/givingintegration/resetPassword", AccountRoutes::fmsResetPassword);
        route("GET", "crmhost.example", "/api/people/{userId}/giving", AccountRoutes::sccrmGifts);
        // Media list, live-stream status and feature flags (MinistryOneApi.getMedia, StreamingApi)
        route("GET", "service-a.example", "/api/v2/projects/{projectId}/versions/{versionId}/media", MediaRoutes::media);
        route("GET", "service-a.example", "/api/v2/streaming/{orgId}/status", MediaRoutes::streamingStatus);
        route("GET", "service-a.example", "/api/v2/features/{orgId}", MediaRoutes::features);
        route("GET", "service-a.example", "/api/v2/features", MediaRoutes::features);
        // FMS portal (forms, funds, discounts, uploads, submissions): FormsRoutes
        FormsRoutes.install(this);
        // SCCRM and MinistryId sign-in, and self check-in (SccrmRoutes; data/sccrm.json)
        route("GET", "crmhost.example", "/api/v2/user/find_user_by_contact_method", SccrmRoutes::findUser);
        route("POST", "crmhost.example", "/api/v2/user/send_otc", SccrmRoutes::sendOtc);
        route("POST", "crmhost.example", "/api/v2/user/login_with_otc", SccrmRoutes::loginWithOtc);
        route("POST", "crmhost.example", "/api/user/login", SccrmRoutes::login);
        route("POST", "crmhost.example", "/api/user/password", SccrmRoutes::passwordReset);
        route("GET", "crmhost.example", "/api/organization", SccrmRoutes::organization);
        route("POST", "crmhost.example", "/api/people", SccrmRoutes::addPerson);
        route("POST", "crmhost.example", "/api/v2/admin/create_admin_note", SccrmRoutes::adminNote);
        route("POST", "crmhost.example", "/api/v2/user/login_with_auth0_token", SccrmRoutes::loginWithAuth0Token);
        route("POST", "crmhost.example", "/api/v2/user/link_auth0_user", SccrmRoutes::linkAuth0User);
        route("GET", "auth0-host.example", "/userInfo", SccrmRoutes::auth0UserInfo);
        route("GET", "crmhost.example", "/api/user/get_meta_data", SccrmRoutes::metaData);
        route("GET", "crmhost.example", "/api/people/{userId}", SccrmRoutes::getPerson);
        route("GET", "crmhost.example", "/api/v2/checkin/self_checkin_status", SccrmRoutes::checkInActive);
        route("GET", "crmhost.example", "/api/childcheckin/stations", SccrmRoutes::stations);
        route("GET", "crmhost.example", "/api/childcheckin/kids_in_family/{userId}", SccrmRoutes::checkinFamily);
        route("GET", "crmhost.example", "/api/childcheckin/groups_for_kid/{userId}", SccrmRoutes::groupsForKid);
        route("POST", "crmhost.example", "/api/v2/checkin/suggest/{stationId}/{uid}", SccrmRoutes::suggest);
        route("GET", "crmhost.example", "/api/childcheckin/all_checkin_groups", SccrmRoutes::allGroups);
        route("POST", "crmhost.example", "/api/v2/checkin/store_self_checkin", SccrmRoutes::storeSelfCheckin);
        route("PUT", "crmhost.example", "/api/v2/checkin/store_self_checkin", SccrmRoutes::storeSelfCheckin);
        route("GET", "crmhost.example", "/api/childcheckin/my_kids", SccrmRoutes::checkedInFamily);
        route("POST", "crmhost.example", "/api/v2/families/create_family_for_user/{uid}", SccrmRoutes::createFamily);
    }

    /** Adds a route; host is a suffix of the request's host name ("" for any). First match wins. */
    public StandInServer route(String method, String host, String pathPattern, Handler handler) {
        routes.add(new Route(method, host, pathPattern, handler));
        return this;
    }

    /** The stand-in's route handlers for this issue. Later issues add theirs beside them. */
    static final class Routes {
        /** GET v2/projects/versions/config/{orgId}/org: the church's config as BaseResponse data. */
        static Response appConfig(StandInServer s, Request r) {
            JsonObject church = s.church(r.vars.get("orgId"));
            if (church == null) return baseResponse(404, JsonNull.INSTANCE, "Organization not found");
            return baseResponse(200, church.get("config"), "");
        }

        /** PUT v2/message/register: keeps the RegisterFirebaseTokenRequest under its DeviceToken. */
        static Response registerDevice(StandInServer s, Request r) {
            JsonObject body = r.json().getAsJsonObject();
            String token = body.has("DeviceToken") ? body.get("DeviceToken").getAsString() : "";
            if (token.isEmpty()) return baseResponse(400, JsonNull.INSTANCE, "DeviceToken is required");
            s.store("devices").put(token, body);
            return baseResponse(200, body, "");
        }

        /** DELETE v2/message/register?deviceToken=..: forgets a token stored by registerDevice. */
        static Response deleteDevice(StandInServer s, Request r) {
            JsonElement removed = s.store("devices").remove(r.query.getOrDefault("deviceToken", ""));
            if (removed == null) return baseResponse(404, JsonNull.INSTANCE, "Device not registered");
            return baseResponse(200, removed, "");
        }

        /** POST /api/event: keeps each MbAnalytics event in arrival order. */
        static Response analyticsEvent(StandInServer s, Request r) {
            Map<String, JsonElement> events = s.store("events");
            String id = String.valueOf(events.size() + 1);
            events.put(id, r.json());
            return Response.text(200, id);
        }

        /** The app's BaseResponse shape: {data, status: {statusCode, errorMessage, success}}. */
        static Response baseResponse(int code, JsonElement data, String error) {
            JsonObject status = new JsonObject();
            status.addProperty("statusCode", code);
            status.addProperty("errorMessage", error);
            status.addProperty("success", code / 100 == 2);
            JsonObject o = new JsonObject();
            o.add("data", data);
            o.add("status", status);
            return Response.json(code, o);
        }
    }

    // ---------------------------------------------------------------- data and memory

    /** The data file as loaded (tests may change it, e.g. config.appearance.menuStyle). */
    public JsonObject data() { return data; }

    /** The church whose orgId (or config.app.projectId) is the given id, or null. */
    public JsonObject church(String orgId) {
        JsonArray churches = data.has("churches") ? data.getAsJsonArray("churches") : new JsonArray();
        if (!data.has("churches")) churches.add(data);
        for (JsonElement e : churches) {
            JsonObject c = e.getAsJsonObject();
            JsonObject app = c.getAsJsonObject("config").getAsJsonObject("app");
            if (orgId.equalsIgnoreCase(c.get("orgId").getAsString())
                    || (app.has("projectId") && orgId.equalsIgnoreCase(app.get("projectId").getAsString()))) {
                return c;
            }
        }
        return null;
    }

    /** A named store of what calls have sent (kept in insertion order). */
    public Map<String, JsonElement> store(String name) {
        return stored.computeIfAbsent(name, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /** A copy of a named store's values. */
    public List<JsonElement> stored(String name) {
        Map<String, JsonElement> m = store(name);
        synchronized (m) { return new ArrayList<>(m.values()); }
    }

    /** Every request received, oldest first. */
    public List<Request> requests() { return new ArrayList<>(requests); }

    /** Reloads the data file and forgets what was stored and received. */
    public synchronized void reset() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile()), StandardCharsets.UTF_8)).getAsJsonObject();
        stored.clear();
        requests.clear();
    }

    // ---------------------------------------------------------------- start and stop

    /** Starts the server (once per class loader; one left by another Robolectric sandbox is closed). */
    public static synchronized StandInServer start() throws Exception {
        if (running != null) return running;
        Object previous = System.getProperties().get(HOLDER);
        if (previous instanceof AutoCloseable) ((AutoCloseable) previous).close();
        StandInServer s = new StandInServer();
        s.reset();
        s.routes();
        s.listen(Integer.getInteger("stubs.port", 443));
        System.getProperties().put(HOLDER, s);
        running = s;
        return s;
    }

    @Override public synchronized void close() {
        if (server != null) server.stop(0);
        server = null;
        synchronized (StandInServer.class) {
            if (running == this) running = null;
            if (System.getProperties().get(HOLDER) == this) System.getProperties().remove(HOLDER);
        }
    }

    private void listen(int port) throws Exception {
        Path keyStore = ensureKeys();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore.toFile())) { ks.load(in, STORE_PASSWORD.toCharArray()); }
        // SunJSSE on purpose: under Robolectric the default provider is Conscrypt.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        server.start();
    }

    private void serve(HttpExchange x) throws IOException {
        Response response;
        try {
            String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
            String path = x.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(x.getRequestURI().getRawQuery());
            String body;
            byte[] bytes;
            try (InputStream in = x.getRequestBody()) { bytes = in.readAllBytes(); body = new String(bytes, StandardCharsets.UTF_8); }
            response = null;
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if (!route.method.equals(x.getRequestMethod()) || !host.endsWith(route.host) || !m.matches()) continue;
                Map<String, String> vars = new LinkedHashMap<>();
                for (int i = 0; i < route.names.size(); i++) vars.put(route.names.get(i), decode(m.group(i + 1)));
                Request request = new Request(x.getRequestMethod(), host, path, query,
                        new LinkedHashMap<>(x.getRequestHeaders()), body, vars);
                request.bytes = bytes;
                requests.add(request);
                response = route.handler.handle(this, request);
                break;
            }
            if (response == null) {
                requests.add(new Request(x.getRequestMethod(), host, path, query,
                        new LinkedHashMap<>(x.getRequestHeaders()), body, Collections.emptyMap()));
                response = Routes.baseResponse(404, JsonNull.INSTANCE, "No stand-in route for " + x.getRequestMethod() + " " + path);
            }
        } catch (RuntimeException e) {
            response = Routes.baseResponse(500, JsonNull.INSTANCE, String.valueOf(e));
        }
        x.getResponseHeaders().set("Content-Type", response.type);
        x.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = x.getResponseBody()) { out.write(response.body); }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    // ---------------------------------------------------------------- files: hosts, data, key

    public static Path baseDir() { return Paths.get(System.getProperty("stubs.dir", "stubs")).toAbsolutePath(); }

    public static Path hostsFile() { return baseDir().resolve("hosts"); }

    public static Path dataFile() {
        String d = System.getProperty("stubs.data");
        return d != null ? Paths.get(d) : baseDir().resolve("data/church.json");
    }

    /** The trust store the JVM under test names in javax.net.ssl.trustStore. */
    public static Path trustStore() {
        String t = System.getProperty("javax.net.ssl.trustStore");
        return t != null ? Paths.get(t) : Paths.get("target/stubs/truststore.jks").toAbsolutePath();
    }

    /** Every host name in the hosts file. */
    public static Set<String> hostNames() throws IOException {
        Set<String> names = new LinkedHashSet<>();
        for (String line : Files.readAllLines(hostsFile())) {
            String l = line.replaceFirst("#.*", "").trim();
            if (l.isEmpty()) continue;
            String[] f = l.split("\\s+");
            for (int i = 1; i < f.length; i++) names.add(f[i].toLowerCase());
        }
        return names;
    }

    /**
     * Makes the server key (PKCS12, SANs for every host name) and the trust store beside it with
     * keytool, unless they are newer than the hosts file. Returns the key store.
     */
    public static synchronized Path ensureKeys() throws Exception {
        Path trust = trustStore();
        Path dir = trust.getParent();
        Path key = dir.resolve("standin-key.p12");
        Path cert = dir.resolve("standin.crt");
        long hostsTime = Files.getLastModifiedTime(hostsFile()).toMillis();
        if (Files.exists(key) && Files.exists(trust) && Files.getLastModifiedTime(key).toMillis() >= hostsTime
                && Files.getLastModifiedTime(trust).toMillis() >= Files.getLastModifiedTime(key).toMillis()) {
            return key;
        }
        Files.createDirectories(dir);
        Files.deleteIfExists(key); Files.deleteIfExists(cert); Files.deleteIfExists(trust);
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String h : hostNames()) san.append(",dns:").append(h);
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        run(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=stand-in server", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", key.toString(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
        run(keytool, "-exportcert", "-rfc", "-alias", "standin", "-keystore", key.toString(),
                "-storepass", STORE_PASSWORD, "-file", cert.toString());
        run(keytool, "-importcert", "-noprompt", "-alias", "standin", "-file", cert.toString(), "-storetype", "JKS",
                "-keystore", trust.toString(), "-storepass", STORE_PASSWORD);
        return key;
    }

    private static void run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException(String.join(" ", command) + " failed: " + out);
    }

    /**
     * Runs the server in its own JVM until killed: java -cp ... stubs.StandInServer. With "keys" it
     * only makes the key and trust store, as the build does before the tests' JVM starts (a TLS
     * client built before the trust store exists trusts none of the stand-in's names).
     */
    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("keys")) { ensureKeys(); return; }
        StandInServer s = start();
        System.out.println("stand-in server on 127.0.0.1:" + Integer.getInteger("stubs.port", 443)
                + " for " + hostNames().size() + " host names; trust store " + trustStore());
        Thread.currentThread().join();
        s.close();
    }
}
