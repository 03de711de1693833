package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in routes for the legacy giving accounts: the easyTitheUrl API's account/* form
 * posts that services/LoginService makes, and the FMS portal's givingintegration/login, token and
 * resetPassword that the sign-in and the password reset go through (fmskit FormServices).
 *
 * Answers come from stubs/data/accounts.json and from what earlier calls stored: the stores
 * "accounts" (email to person: the data's people, then every account created or edited),
 * "paymentMethods" (paymentId to method, with its owner's "pid"), "gifts" (gifts given, by
 * arrival), "recurring" (recurringId to recurring gift), "fmsSessions" (session token to email)
 * and "passwordResets" (email to the reset request). The data's entries are copied into the stores
 * the first time a store is read, so a reset of the server starts from the data again.
 * A call that names an account checks its username and password (or, for an SCCRM session,
 * the "#!SessionId!#" password with a known person id); a wrong password is refused.
 */
public final class AccountRoutes {

    private AccountRoutes() {}

    private static final String SCCRM_SESSION_PREFIX = "#!SessionId!#";

    /** The data file, read once per server start (or after a change on disk). */
    private static JsonObject data;
    private static long dataTime;

    static synchronized JsonObject data() {
        try {
            java.nio.file.Path file = StandInServer.baseDir().resolve("data/accounts.json");
            long time = Files.getLastModifiedTime(file).toMillis();
            if (data == null || time != dataTime) {
                data = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
                dataTime = time;
            }
            return data;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * With -Dstubs.sccrm=off the churches are served without their SCCRM domain (config.app.sccrmDomain),
     * so the app signs in, keeps the profile and lists the giving history through the legacy giving
     * account (these routes) instead of SCCRM: e.g. mvn -o -B test -Dtest=StartApp
     * -Dsteps=stubs/steps/accounts.txt -Dstubs.sccrm=off. Tests can do the same with {@link #withoutSccrm}.
     */
    static void legacyChurch(StandInServer s) {
        if ("off".equals(System.getProperty("stubs.sccrm"))) withoutSccrm(s);
    }

    /** Blanks every church's SCCRM domain in the server's data (until the next reset). */
    public static void withoutSccrm(StandInServer s) {
        JsonObject d = s.data();
        JsonArray churches = d.has("churches") ? d.getAsJsonArray("churches") : new JsonArray();
        if (!d.has("churches")) churches.add(d);
        for (JsonElement c : churches) {
            c.getAsJsonObject().getAsJsonObject("config").getAsJsonObject("app").addProperty("sccrmDomain", "");
        }
    }

    // ------------------------------------------------------------------ easyTitheUrl account/*

    /** POST {easyTitheUrl}account/{call}: one handler per call the app makes. */
    static StandInServer.Response account(StandInServer s, StandInServer.Request r) {
        Map<String, String> f = form(r.body);
        switch (r.vars.get("call")) {
            case "LoginWithPin": return login(s, f);
            case "create": return create(s, f);
            case "nativeEditPersonMethod": return editPerson(s, f);
            case "churchInfo": return churchInfo(f);
            case "m1churchlist": return churchList(s, f);
            case "getBudgets": return budgets(f);
            case "paymentList": return paymentList(s, f);
            case "nativeAddPaymentMethod": return addMethod(s, f, false);
            case "nativeAddACHPaymentMethod": return addMethod(s, f, true);
            case "nativeEditPaymentMethod": return editMethod(s, f, false);
            case "nativeEditACHPaymentMethod": return editMethod(s, f, true);
            case "nativeRemovePaymentMethod": return removeMethod(s, f);
            case "historyList": return history(s, f);
            case "getRecurring": return recurring(s, f);
            case "nativeSubmitGift": return submitGift(s, f, false);
            case "nativeSubmitRecurringGift": return submitGift(s, f, true);
            case "nativeEditRecurringMethod": return editRecurring(s, f);
            case "nativeRemoveRecurringMethod": return removeRecurring(s, f);
            default: return StandInServer.Response.text(404, "No stand-in account call " + r.vars.get("call"));
        }
    }

    /** account/LoginWithPin (username, password, churchid): the person, with loggedIn. */
    static StandInServer.Response login(StandInServer s, Map<String, String> f) {
        JsonObject person = accounts(s).get(key(f.get("username")));
        if (person == null || !person.get("password").getAsString().equals(f.get("password"))) {
            return json(refused("loggedIn", "errorMsg", "Invalid username or password"));
        }
        return json(loginAnswer(person));
    }

    /** account/create: a new account for an email not taken yet; it can sign in from then on. */
    static StandInServer.Response create(StandInServer s, Map<String, String> f) {
        for (String field : new String[]{"email", "password", "fname", "lname", "addr", "zip"}) {
            if (f.getOrDefault(field, "").trim().isEmpty()) {
                return json(refused("loggedIn", "errorMsg", "Missing " + field));
            }
        }
        Map<String, JsonObject> accounts = accounts(s);
        if (accounts.containsKey(key(f.get("email")))) {
            return json(refused("loggedIn", "errorMsg", "User already exists with this email"));
        }
        int pid = 5101;
        for (JsonObject p : accounts.values()) pid = Math.max(pid, p.get("pid").getAsInt() + 1);
        JsonObject person = new JsonObject();
        person.addProperty("pid", pid);
        person.addProperty("email", f.get("email").trim());
        person.addProperty("password", f.get("password"));
        person.addProperty("pin", f.getOrDefault("pin", ""));
        person.addProperty("fname", f.get("fname"));
        person.addProperty("lname", f.get("lname"));
        person.addProperty("addr", f.get("addr"));
        person.addProperty("zip", f.get("zip"));
        person.addProperty("churchid", parseInt(f.get("churchid")));
        s.store("accounts").put(key(f.get("email")), person);
        return json(loginAnswer(person));
    }

    /** account/nativeEditPersonMethod: changes the signed-in person's details (and password). */
    static StandInServer.Response editPerson(StandInServer s, Map<String, String> f) {
        JsonObject person = signedIn(s, f);
        if (person == null) return json(refused("updated", "errorMsg", "Invalid username or password"));
        JsonObject changed = person.deepCopy();
        for (String field : new String[]{"fname", "lname", "addr", "zip", "pin"}) {
            if (f.containsKey(field)) changed.addProperty(field, f.get(field));
        }
        if ("true".equals(f.get("isNewPassword")) && f.containsKey("newPassword")) {
            changed.addProperty("password", f.get("newPassword"));
        }
        s.store("accounts").put(key(person.get("email").getAsString()), changed);
        JsonObject o = new JsonObject();
        o.addProperty("updated", true);
        return json(o);
    }

    /** account/churchInfo (churchid): the church's name and the payment kinds it takes. */
    static StandInServer.Response churchInfo(Map<String, String> f) {
        JsonObject church = church(parseInt(f.get("churchid")));
        return church == null ? StandInServer.Response.text(404, "No church " + f.get("churchid")) : json(church);
    }

    /** account/m1churchlist (username, password): the ids of the churches the account belongs to. */
    static StandInServer.Response churchList(StandInServer s, Map<String, String> f) {
        JsonArray ids = new JsonArray();
        JsonObject person = accounts(s).get(key(f.get("username")));
        if (person != null && person.get("password").getAsString().equals(f.get("password"))) {
            ids.add(person.get("churchid").getAsInt());
        }
        return json(ids);
    }

    /** account/getBudgets (churchid): the church's funds. */
    static StandInServer.Response budgets(Map<String, String> f) {
        JsonObject budgets = data().getAsJsonObject("budgets");
        String church = String.valueOf(parseInt(f.get("churchid")));
        return json(budgets.has(church) ? budgets.get(church) : new JsonArray());
    }

    /** account/paymentList: the signed-in person's saved cards and bank accounts. */
    static StandInServer.Response paymentList(StandInServer s, Map<String, String> f) {
        JsonObject person = signedIn(s, f);
        if (person == null) return StandInServer.Response.text(401, "Invalid username or password");
        JsonArray list = new JsonArray();
        for (JsonObject m : methods(s).values()) {
            if (m.get("pid").getAsInt() == person.get("pid").getAsInt()) list.add(m);
        }
        return json(list);
    }

    /** account/nativeAdd(ACH)PaymentMethod: keeps a new card or bank account, masked. */
    static StandInServer.Response addMethod(StandInServer s, Map<String, String> f, boolean ach) {
        JsonObject person = signedIn(s, f);
        String number = f.getOrDefault(ach ? "accountNumber" : "cardNumber", "").trim();
        if (person == null || number.length() < 4) return json(refused("created", "errorMessage", "Payment method not saved"));
        int id = 9001;
        for (JsonObject m : methods(s).values()) id = Math.max(id, m.get("paymentId").getAsInt() + 1);
        JsonObject m = new JsonObject();
        m.addProperty("paymentId", id);
        m.addProperty("pid", person.get("pid").getAsInt());
        fill(m, f, ach, number);
        s.store("paymentMethods").put(String.valueOf(id), m);
        JsonObject o = new JsonObject();
        o.addProperty("created", true);
        o.addProperty("paymentId", id);
        return json(o);
    }

    /** account/nativeEdit(ACH)PaymentMethod (paymentId): new expiry, or a new number. */
    static StandInServer.Response editMethod(StandInServer s, Map<String, String> f, boolean ach) {
        JsonObject person = signedIn(s, f);
        JsonObject m = person == null ? null : methods(s).get(f.getOrDefault("paymentId", ""));
        if (m == null || m.get("pid").getAsInt() != person.get("pid").getAsInt()) {
            return json(refused("updated", "errorMessage", "Payment method not found"));
        }
        JsonObject changed = m.deepCopy();
        String number = f.getOrDefault(ach ? "accountNumber" : "cardNumber", "").trim();
        if (!ach && !"true".equals(f.get("newCardInfo"))) number = "";
        if (ach && number.length() < 4) return json(refused("updated", "errorMessage", "Account number is required"));
        fill(changed, f, ach, number);
        s.store("paymentMethods").put(changed.get("paymentId").getAsString(), changed);
        JsonObject o = new JsonObject();
        o.addProperty("updated", true);
        return json(o);
    }

    /** account/nativeRemovePaymentMethod (paymentId). */
    static StandInServer.Response removeMethod(StandInServer s, Map<String, String> f) {
        JsonObject person = signedIn(s, f);
        JsonObject m = person == null ? null : methods(s).get(f.getOrDefault("paymentId", ""));
        if (m == null || m.get("pid").getAsInt() != person.get("pid").getAsInt()) {
            return json(refused("removed", "errorMessage", "Payment method not found"));
        }
        s.store("paymentMethods").remove(f.get("paymentId"));
        JsonObject o = new JsonObject();
        o.addProperty("removed", true);
        return json(o);
    }

    /** account/historyList: the person's gifts, the newest first. */
    static StandInServer.Response history(StandInServer s, Map<String, String> f) {
        JsonObject person = signedIn(s, f);
        if (person == null) return StandInServer.Response.text(401, "Invalid username or password");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement g : gifts(s).values()) {
            if (g.getAsJsonObject().get("pid").getAsInt() == person.get("pid").getAsInt()) mine.add(0, g.getAsJsonObject());
        }
        JsonArray list = new JsonArray();
        mine.forEach(list::add);
        return json(list);
    }

    /** account/getRecurring: the person's recurring gifts. */
    static StandInServer.Response recurring(StandInServer s, Map<String, String> f) {
        JsonObject person = signedIn(s, f);
        if (person == null) return StandInServer.Response.text(401, "Invalid username or password");
        JsonArray list = new JsonArray();
        for (JsonObject g : recurringGifts(s).values()) {
            if (g.get("pid").getAsInt() == person.get("pid").getAsInt()) list.add(g);
        }
        return json(list);
    }

    /** account/nativeSubmitGift and nativeSubmitRecurringGift: a gift with a saved method. */
    static StandInServer.Response submitGift(StandInServer s, Map<String, String> f, boolean isRecurring) {
        JsonObject person = signedIn(s, f);
        JsonObject m = person == null ? null : methods(s).get(f.getOrDefault("paymentId", ""));
        double amount = parseDouble(f.get("amount"));
        if (m == null || m.get("pid").getAsInt() != person.get("pid").getAsInt() || amount <= 0) {
            return json(refused("successful", "errorMessage", m == null ? "Payment method not found" : "Amount must be more than zero"));
        }
        JsonObject g = new JsonObject();
        g.addProperty("pid", person.get("pid").getAsInt());
        g.addProperty("budget", f.getOrDefault("budget", ""));
        g.addProperty("amount", amount);
        g.addProperty("cardNumber", m.get("cardNumber").getAsString());
        g.addProperty("paymentId", m.get("paymentId").getAsInt());
        if (isRecurring) {
            int id = 7001;
            for (JsonObject r : recurringGifts(s).values()) id = Math.max(id, r.get("recurringId").getAsInt() + 1);
            g.addProperty("recurringId", id);
            g.addProperty("frequency", parseInt(f.get("frequency")));
            g.addProperty("description", "Recurring from " + f.getOrDefault("startDate", ""));
            g.addProperty("recurring", true);
            s.store("recurring").put(String.valueOf(id), g);
        } else {
            g.addProperty("description", "Online gift");
            Map<String, JsonElement> gifts = gifts(s);
            gifts.put(String.valueOf(gifts.size() + 1), g);
        }
        JsonObject o = new JsonObject();
        o.addProperty("successful", true);
        return json(o);
    }

    /** account/nativeEditRecurringMethod (recurringId, amount, budget, paymentId). */
    static StandInServer.Response editRecurring(StandInServer s, Map<String, String> f) {
        JsonObject person = signedIn(s, f);
        JsonObject g = person == null ? null : recurringGifts(s).get(f.getOrDefault("recurringId", ""));
        if (g == null || g.get("pid").getAsInt() != person.get("pid").getAsInt()) {
            return json(refused("updated", "errorMessage", "Recurring gift not found"));
        }
        JsonObject changed = g.deepCopy();
        changed.addProperty("amount", parseDouble(f.get("amount")));
        changed.addProperty("budget", f.getOrDefault("budget", ""));
        changed.addProperty("paymentId", parseInt(f.get("paymentId")));
        s.store("recurring").put(f.get("recurringId"), changed);
        JsonObject o = new JsonObject();
        o.addProperty("updated", true);
        return json(o);
    }

    /** account/nativeRemoveRecurringMethod (recurringGiftId). */
    static StandInServer.Response removeRecurring(StandInServer s, Map<String, String> f) {
        JsonObject person = signedIn(s, f);
        JsonObject g = person == null ? null : recurringGifts(s).get(f.getOrDefault("recurringGiftId", ""));
        if (g == null || g.get("pid").getAsInt() != person.get("pid").getAsInt()) {
            return json(refused("removed", "errorMessage", "Recurring gift not found"));
        }
        s.store("recurring").remove(f.get("recurringGiftId"));
        JsonObject o = new JsonObject();
        o.addProperty("removed", true);
        return json(o);
    }

    // ------------------------------------------------------------------ SCCRM giving history

    /**
     * GET {sccrm}/api/people/{userId}/giving (SimpleChurchApi.getGifts): the person's SCCRM gifts,
     * for an SCCRM session (X-SessionId, kept by SccrmRoutes in the "sessions" store).
     */
    static StandInServer.Response sccrmGifts(StandInServer s, StandInServer.Request r) {
        String session = null;
        for (Map.Entry<String, List<String>> e : r.headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase("X-SessionId") && !e.getValue().isEmpty()) session = e.getValue().get(0);
        }
        if (session == null || !s.store("sessions").containsKey(session)) {
            return StandInServer.Response.json(401, refused("success", "error", "Not signed in"));
        }
        JsonObject byUid = data().getAsJsonObject("sccrmGifts");
        String uid = r.vars.get("userId");
        JsonObject o = new JsonObject();
        o.add("data", byUid != null && byUid.has(uid) ? byUid.get(uid) : new JsonArray());
        o.addProperty("statusCode", 200);
        o.addProperty("success", true);
        return json(o);
    }

    // ------------------------------------------------------------------ FMS givingintegration

    /** POST {fmsUrl}/api/v1/givingintegration/login {username, password, clientID}: a giving session. */
    static StandInServer.Response fmsLogin(StandInServer s, StandInServer.Request r) {
        JsonObject person = fmsPerson(s, r);
        if (person == null) return fmsFailure("Invalid username or password");
        String token = "et-session-" + person.get("pid").getAsInt() + "-" + (s.store("fmsSessions").size() + 1);
        s.store("fmsSessions").put(token, person.get("email"));
        JsonArray methods = new JsonArray();
        for (JsonObject m : methods(s).values()) {
            if (m.get("pid").getAsInt() != person.get("pid").getAsInt()) continue;
            JsonObject named = new JsonObject();
            named.addProperty("id", m.get("paymentId").getAsInt());
            named.addProperty("name", m.get("methodName").getAsString());
            methods.add(named);
        }
        JsonObject d = new JsonObject();
        d.addProperty("personId", person.get("pid").getAsInt());
        d.addProperty("sessionToken", token);
        d.add("paymentMethods", methods);
        return fmsSuccess(d);
    }

    /** POST {fmsUrl}/api/v1/givingintegration/token {username, password, clientID}: an ET token. */
    static StandInServer.Response fmsToken(StandInServer s, StandInServer.Request r) {
        JsonObject person = fmsPerson(s, r);
        if (person == null) return fmsFailure("Invalid username or password");
        JsonObject d = new JsonObject();
        d.addProperty("token", "et-token-" + person.get("pid").getAsInt() + "-" + (s.store("fmsSessions").size()));
        return fmsSuccess(d);
    }

    /** POST {fmsUrl}/api/v1/givingintegration/resetPassword {username, clientID}: sends the reset mail. */
    static StandInServer.Response fmsResetPassword(StandInServer s, StandInServer.Request r) {
        JsonObject body = r.json().getAsJsonObject();
        String email = body.has("username") ? body.get("username").getAsString() : "";
        JsonObject d = new JsonObject();
        if (accounts(s).containsKey(key(email))) {
            s.store("passwordResets").put(key(email), body);
            d.addProperty("success", true);
            d.addProperty("message", "A password reset link was sent to " + email.trim());
        } else {
            d.addProperty("success", false);
            d.addProperty("error", "No account was found for " + email.trim());
        }
        return fmsSuccess(d);
    }

    private static JsonObject fmsPerson(StandInServer s, StandInServer.Request r) {
        JsonObject body = r.json().getAsJsonObject();
        String username = body.has("username") ? body.get("username").getAsString() : "";
        String password = body.has("password") ? body.get("password").getAsString() : "";
        JsonObject person = accounts(s).get(key(username));
        return person != null && person.get("password").getAsString().equals(password) ? person : null;
    }

    private static StandInServer.Response fmsSuccess(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", data);
        return json(o);
    }

    private static StandInServer.Response fmsFailure(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("errorMessage", message);
        return StandInServer.Response.json(401, o);
    }

    // ------------------------------------------------------------------ stores

    /** Email (lower case) to person: the data's people, then the accounts created or edited. */
    static Map<String, JsonObject> accounts(StandInServer s) {
        seed(s, "accounts", data().getAsJsonArray("people"), p -> key(p.get("email").getAsString()));
        return objects(s.store("accounts"));
    }

    static Map<String, JsonObject> methods(StandInServer s) {
        seed(s, "paymentMethods", perPerson(data().getAsJsonObject("paymentMethods")), m -> m.get("paymentId").getAsString());
        return objects(s.store("paymentMethods"));
    }

    static Map<String, JsonElement> gifts(StandInServer s) {
        // the data lists each person's gifts newest first; the store keeps them by arrival
        JsonArray newestFirst = perPerson(data().getAsJsonObject("history"));
        JsonArray all = new JsonArray();
        for (int i = newestFirst.size() - 1; i >= 0; i--) all.add(newestFirst.get(i));
        int[] n = {0};
        seed(s, "gifts", all, g -> String.valueOf(++n[0]));
        return s.store("gifts");
    }

    static Map<String, JsonObject> recurringGifts(StandInServer s) {
        seed(s, "recurring", perPerson(data().getAsJsonObject("recurring")), g -> g.get("recurringId").getAsString());
        return objects(s.store("recurring"));
    }

    private static void seed(StandInServer s, String store, JsonArray from, java.util.function.Function<JsonObject, String> key) {
        Map<String, JsonElement> seeded = s.store("accounts.seeded");
        synchronized (seeded) {
            if (seeded.containsKey(store)) return;
            for (JsonElement e : from) s.store(store).put(key.apply(e.getAsJsonObject()), e.getAsJsonObject().deepCopy());
            seeded.put(store, new JsonObject());
        }
    }

    /** {"pid": [entries]} to one array of entries, each given its "pid". */
    private static JsonArray perPerson(JsonObject byPid) {
        JsonArray all = new JsonArray();
        if (byPid == null) return all;
        for (Map.Entry<String, JsonElement> e : byPid.entrySet()) {
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                JsonObject o = item.getAsJsonObject().deepCopy();
                o.addProperty("pid", Integer.parseInt(e.getKey()));
                all.add(o);
            }
        }
        return all;
    }

    private static Map<String, JsonObject> objects(Map<String, JsonElement> store) {
        Map<String, JsonObject> copy = new LinkedHashMap<>();
        synchronized (store) {
            for (Map.Entry<String, JsonElement> e : store.entrySet()) copy.put(e.getKey(), e.getValue().getAsJsonObject());
        }
        return copy;
    }

    /**
     * The person a call names by username and password, or by an SCCRM session password
     * ("#!SessionId!#...") with a person id; null when the credentials are wrong.
     */
    static JsonObject signedIn(StandInServer s, Map<String, String> f) {
        String password = f.getOrDefault("password", "");
        if (password.startsWith(SCCRM_SESSION_PREFIX) && password.length() > SCCRM_SESSION_PREFIX.length()) {
            int pid = parseInt(f.get("personid"));
            for (JsonObject p : accounts(s).values()) if (p.get("pid").getAsInt() == pid) return p;
            return null;
        }
        JsonObject person = accounts(s).get(key(f.get("username")));
        return person != null && person.get("password").getAsString().equals(password) ? person : null;
    }

    static JsonObject church(int churchid) {
        for (JsonElement e : data().getAsJsonArray("churches")) {
            if (e.getAsJsonObject().get("churchid").getAsInt() == churchid) return e.getAsJsonObject();
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    /** The person as the app's LoginResponse reads it (User fields, loggedIn, errorMsg). */
    private static JsonObject loginAnswer(JsonObject person) {
        JsonObject o = new JsonObject();
        o.addProperty("loggedIn", true);
        o.addProperty("errorMsg", "");
        for (String field : new String[]{"pid", "fname", "lname", "addr", "zip", "pin", "email"}) {
            o.add(field, person.get(field));
        }
        return o;
    }

    private static JsonObject refused(String flag, String messageField, String message) {
        JsonObject o = new JsonObject();
        o.addProperty(flag, false);
        o.addProperty(messageField, message);
        return o;
    }

    /** A card kept as the app shows it: first four and last four digits; a bank account: last four. */
    private static void fill(JsonObject m, Map<String, String> f, boolean ach, String number) {
        m.addProperty("paymentType", ach ? 1 : 0);
        if (ach) {
            m.addProperty("cardNumber", "xxxxxx" + number.substring(number.length() - 4));
            m.addProperty("routingNumber", f.getOrDefault("routingNumber", ""));
            m.addProperty("methodName", "Bank account ending " + number.substring(number.length() - 4));
            m.addProperty("expMonth", 0);
            m.addProperty("expYear", 0);
        } else {
            if (number.length() >= 8) {
                m.addProperty("cardNumber", number.substring(0, 4) + "x".repeat(number.length() - 8) + number.substring(number.length() - 4));
                m.addProperty("methodName", "Card ending " + number.substring(number.length() - 4));
            }
            m.addProperty("routingNumber", "");
            m.addProperty("expMonth", parseInt(f.get("expMonth")));
            m.addProperty("expYear", parseInt(f.get("expYear")));
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> f = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) return f;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            f.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return f;
    }

    private static String key(String email) { return email == null ? "" : email.trim().toLowerCase(); }

    private static int parseInt(String s) {
        try { return Integer.parseInt(s == null ? "" : s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static double parseDouble(String s) {
        try { return Double.parseDouble(s == null ? "" : s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static StandInServer.Response json(JsonElement body) { return StandInServer.Response.json(200, body); }
}
