/*
 * Requests are answered from the parsed data file together with the server's stores, which earlier
 * calls fill. Sign-in through the one-time code, the password or a linked Auth0 token makes a
 * random session id that maps to a uid. Every later member route looks up that id from the
 * X-SessionId header and answers 401 when it is absent or unknown. Self check-in runs in three
 * steps: it is stored unscanned under a new QR name, scanAtStation marks it scanned, and only then
 * does my_kids list its people. A family id made by createFamily takes precedence over the
 * person's own fid.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import stubs.StandInServer.Request;
import stubs.StandInServer.Response;

/**
 * The stand-in server's SCCRM and MinistryId routes: sign-in by contact match and
 * one-time code, by username and password, password reset, organization, self sign-up, admin note,
 * Auth0 token login and linking (with Auth0's userInfo), metadata, person, and self check-in.
 *
 * Answers come from stubs/data/sccrm.json and from what earlier calls stored:
 * "otc" (uid -> code sent), "sessions" (session id -> uid), "people" (people added), "families"
 * (fid made for a uid), "auth0Links" (access token -> uid), "checkins" (QR code name -> check-in),
 * "resets", "adminNotes". A wrong code, password, session or token is refused with 401.
 * The one-time code is printed to the server's log (System.out), as the member would read it in
 * their mail or text messages.
 */
final class SccrmRoutes {
    private SccrmRoutes() { }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static JsonObject data;

    /** stubs/data/sccrm.json, read once per server. */
    static synchronized JsonObject data() {
        if (data == null) {
            try {
                data = JsonParser.parseString(new String(Files.readAllBytes(
                        StandInServer.baseDir().resolve("data/sccrm.json")), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }

    // ------------------------------------------------------------------ sign-in

    /** GET api/v2/user/find_user_by_contact_method?mail=&phoneCell= */
    static Response findUser(StandInServer s, Request r) {
        String mail = r.query.getOrDefault("mail", "").trim();
        String phone = digits(r.query.getOrDefault("phoneCell", ""));
        JsonArray results = new JsonArray();
        for (JsonObject p : people(s)) {
            boolean byMail = !mail.isEmpty() && mail.equalsIgnoreCase(str(p, "mail"));
            boolean byPhone = phone.length() > 1 && phone.equals(digits(str(p, "phoneCell")));
            if (byMail || byPhone) {
                JsonObject o = new JsonObject();
                o.addProperty("uid", String.valueOf(p.get("uid").getAsInt()));
                o.addProperty("mail", str(p, "mail"));
                o.addProperty("login", str(p, "login"));
                o.addProperty("phoneCell", str(p, "phoneCell"));
                results.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("matchType", results.size() == 1 ? "unique" : results.size() == 0 ? "none" : "multiple");
        JsonObject unique = results.size() == 1 ? person(s, Integer.parseInt(results.get(0).getAsJsonObject().get("uid").getAsString())) : null;
        d.addProperty("hasLoggedIn", unique != null && unique.get("hasLoggedIn").getAsBoolean());
        d.addProperty("uid", unique != null ? unique.get("uid").getAsInt() : 0);
        d.add("results", results);
        return ok(d);
    }

    /** POST api/v2/user/send_otc, form json={uid, sendingMethod}: makes a code and "sends" it. */
    static Response sendOtc(StandInServer s, Request r) {
        JsonObject req = formJson(r);
        int uid = req.has("uid") ? req.get("uid").getAsInt() : 0;
        JsonObject p = person(s, uid);
        if (p == null) return fail(404, "User not found");
        String method = req.has("sendingMethod") ? req.get("sendingMethod").getAsString() : "email";
        String to = "sms".equals(method) ? str(p, "phoneCell") : str(p, "mail");
        if (to.isEmpty()) return fail(400, "No " + method + " contact for this user");
        int code = 100000 + RANDOM.nextInt(900000);
        s.store("otc").put(String.valueOf(uid), new JsonPrimitive(code));
        System.out.println("[stand-in sccrm] one-time code for uid " + uid + " by " + method + " to " + to + ": " + code);
        return ok(new JsonPrimitive("A code was sent to " + to));
    }

    /** POST api/v2/user/login_with_otc, form json={uid, otc}: the code sent last, once. */
    static Response loginWithOtc(StandInServer s, Request r) {
        JsonObject req = formJson(r);
        String uid = req.has("uid") ? req.get("uid").getAsString() : "";
        JsonElement sent = s.store("otc").get(uid);
        if (sent == null || !req.has("otc") || sent.getAsInt() != req.get("otc").getAsInt()) {
            return fail(401, "The code is not valid");
        }
        s.store("otc").remove(uid);
        return ok(loginData(s, person(s, Integer.parseInt(uid))));
    }

    /** POST api/user/login, form username (login or mail) and password. */
    static Response login(StandInServer s, Request r) {
        Map<String, String> f = form(r);
        JsonObject p = byUsername(s, f.getOrDefault("username", ""));
        if (p == null || str(p, "password").isEmpty() || !str(p, "password").equals(f.getOrDefault("password", ""))) {
            return fail(401, "Invalid username or password");
        }
        return ok(loginData(s, p));
    }

    /** POST api/user/password, form username: records a reset link "sent" to the member's mail. */
    static Response passwordReset(StandInServer s, Request r) {
        JsonObject p = byUsername(s, form(r).getOrDefault("username", ""));
        if (p == null || str(p, "mail").isEmpty()) return fail(404, "No account with that username or email");
        s.store("resets").put(String.valueOf(s.store("resets").size() + 1), p.get("uid"));
        System.out.println("[stand-in sccrm] password reset link for uid " + p.get("uid") + " sent to " + str(p, "mail"));
        return ok(new JsonPrimitive("A password reset link was sent to " + str(p, "mail")));
    }

    /** GET api/organization */
    static Response organization(StandInServer s, Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("statusCode", 200);
        o.add("data", data().get("organization"));
        return Response.json(200, o);
    }

    /** POST api/people: a new person (self sign-up, or added to the session user's family with fid). */
    static Response addPerson(StandInServer s, Request r) {
        Map<String, String> f = form(r);
        if (f.getOrDefault("fname", "").isEmpty() || f.getOrDefault("lname", "").isEmpty()) {
            return fail(400, "First and last name are required");
        }
        Integer sessionUid = sessionUid(s, r);
        int fid = Integer.parseInt(f.getOrDefault("fid", "").isEmpty() ? "0" : f.get("fid"));
        if (fid != 0 && sessionUid == null) return fail(401, "Not signed in");
        int uid = nextUid(s);
        JsonObject p = new JsonObject();
        p.addProperty("uid", uid);
        p.addProperty("fid", fid);
        p.addProperty("relationship", f.getOrDefault("relationship", ""));
        for (String k : new String[]{"fname", "lname", "dateBirth", "phoneCell", "mail", "address", "city", "state", "zipcode"}) {
            p.addProperty(k, f.getOrDefault(k, ""));
        }
        // the app's date picker writes MM/dd/yyyy; kept as yyyy-MM-dd like the data file
        p.addProperty("dateBirth", str(p, "dateBirth").replaceFirst("^(\\d\\d)/(\\d\\d)/(\\d{4})$", "$3-$1-$2"));
        p.addProperty("preferredName", "");
        p.addProperty("login", "");
        p.addProperty("password", "");
        if (f.containsKey("male") && !f.get("male").isEmpty()) p.addProperty("male", Integer.parseInt(f.get("male")));
        p.addProperty("hasLoggedIn", false);
        p.addProperty("isAdmin", false);
        p.addProperty("hasPicture", false);
        s.store("people").put(String.valueOf(uid), p);
        JsonObject d = new JsonObject();
        d.addProperty("uid", uid);
        d.addProperty("fname", str(p, "fname"));
        d.addProperty("lname", str(p, "lname"));
        d.addProperty("session_id", "");
        d.addProperty("org_name", orgName());
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("statusCode", 200);
        o.add("data", d);
        return Response.json(200, o);
    }

    /** POST api/v2/admin/create_admin_note, form json={subject, message} */
    static Response adminNote(StandInServer s, Request r) {
        JsonObject req = formJson(r);
        if (!req.has("subject") || req.get("subject").getAsString().isEmpty()) return fail(400, "Subject is required");
        s.store("adminNotes").put(String.valueOf(s.store("adminNotes").size() + 1), req);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return Response.json(200, o);
    }

    /** POST api/v2/user/login_with_auth0_token, form accessToken: a session if the token's user is linked. */
    static Response loginWithAuth0Token(StandInServer s, Request r) {
        String token = form(r).getOrDefault("accessToken", "");
        JsonObject user = auth0User(token);
        if (user == null) return fail(401, "Invalid access token");
        JsonElement linked = s.store("auth0Links").get(token);
        int uid = linked != null ? linked.getAsInt() : user.get("uid").getAsInt();
        JsonObject d;
        if (uid > 0 && person(s, uid) != null) {
            d = loginData(s, person(s, uid));
            d.addProperty("userLinked", true);
        } else {
            d = new JsonObject();
            d.addProperty("userLinked", false);
        }
        return ok(d);
    }

    /** POST api/v2/user/link_auth0_user, X-SessionId and form accessToken: links the token to the session's user. */
    static Response linkAuth0User(StandInServer s, Request r) {
        Integer uid = sessionUid(s, r);
        if (uid == null) return fail(401, "Not signed in");
        String token = form(r).getOrDefault("accessToken", "");
        if (auth0User(token) == null) return fail(401, "Invalid access token");
        s.store("auth0Links").put(token, new JsonPrimitive(uid));
        return ok(new JsonPrimitive(true));
    }

    /** GET {auth0 domain}/userInfo with Authorization: Bearer token (Auth0's user info, for the Ministry ID sub). */
    static Response auth0UserInfo(StandInServer s, Request r) {
        List<String> auth = r.headers.getOrDefault("Authorization", List.of());
        String token = auth.isEmpty() ? "" : auth.get(0).replaceFirst("^Bearer ", "");
        JsonObject user = auth0User(token);
        if (user == null) return Response.json(401, new JsonObject());
        JsonObject o = new JsonObject();
        // Auth0's userInfo gives sub as the user's own id, which stays the same for every access
        // token of that user. Here sub comes from the token's hash, so two tokens listed for one
        // person give two different subs.
        o.addProperty("sub", "auth0|" + Integer.toHexString(token.hashCode()));
        if (user.has("mail")) o.addProperty("email", user.get("mail").getAsString());
        return Response.json(200, o);
    }

    /** GET api/user/get_meta_data, X-SessionId: the user's metadata with permissions. */
    static Response metaData(StandInServer s, Request r) {
        Integer uid = sessionUid(s, r);
        if (uid == null) return fail(401, "Not signed in");
        JsonObject p = person(s, uid);
        boolean admin = p.has("isAdmin") && p.get("isAdmin").getAsBoolean();
        JsonObject d = new JsonObject();
        d.addProperty("uid", uid);
        d.addProperty("fname", str(p, "fname"));
        d.addProperty("lname", str(p, "lname"));
        d.addProperty("isAdmin", admin);
        d.add("permissions", data().getAsJsonObject("permissions").get(admin ? "admin" : "member").deepCopy());
        return ok(d);
    }

    /** GET api/people/{userId}, X-SessionId: the person and their family. */
    static Response getPerson(StandInServer s, Request r) {
        if (sessionUid(s, r) == null) return fail(401, "Not signed in");
        JsonObject p = person(s, parseInt(r.vars.get("userId")));
        if (p == null) return fail(404, "Person not found");
        JsonObject d = new JsonObject();
        for (String k : new String[]{"fname", "lname", "preferredName", "phoneCell", "mail", "address", "city", "state", "zipcode", "dateBirth"}) {
            d.addProperty(k, str(p, k));
        }
        int fid = familyId(s, p);
        d.addProperty("fid", fid);
        d.addProperty("hasPicture", p.has("hasPicture") && p.get("hasPicture").getAsBoolean());
        d.addProperty("canEdit", true);
        d.addProperty("canEditPicture", true);
        JsonArray family = new JsonArray();
        if (fid != 0) {
            for (JsonObject m : people(s)) {
                if (familyId(s, m) != fid) continue;
                JsonObject fm = new JsonObject();
                fm.addProperty("uid", m.get("uid").getAsInt());
                fm.addProperty("fname", str(m, "fname"));
                fm.addProperty("lname", str(m, "lname"));
                fm.addProperty("relationship", str(m, "relationship"));
                family.add(fm);
            }
        }
        d.add("family", family);
        d.add("groups", new JsonArray());
        return ok(d);
    }

    // ------------------------------------------------------------------ check-in

    /** GET api/v2/checkin/self_checkin_status: the data's "active", or what the church set since. */
    static Response checkInActive(StandInServer s, Request r) {
        JsonElement set = s.store("checkinState").get("active");
        JsonObject d = new JsonObject();
        d.addProperty("active", set != null ? set.getAsBoolean() : checkin().get("active").getAsBoolean());
        return ok(d);
    }

    /** The church opens or closes self check-in (kept until the next reset). */
    static void checkinActive(StandInServer s, boolean active) {
        s.store("checkinState").put("active", new JsonPrimitive(active));
    }

    /** The station's kiosk scans the stored self check-ins' QR codes: their people are then checked in (my_kids). */
    static void scanAtStation(StandInServer s) {
        for (JsonElement e : s.stored("checkins")) e.getAsJsonObject().addProperty("scanned", true);
    }

    /** GET api/childcheckin/stations?selfCheckinEnabled=true */
    static Response stations(StandInServer s, Request r) {
        if (sessionUid(s, r) == null) return fail(401, "Not signed in");
        boolean selfOnly = !"false".equals(r.query.get("selfCheckinEnabled"));
        JsonArray out = new JsonArray();
        for (JsonElement e : checkin().getAsJsonArray("stations")) {
            JsonObject st = e.getAsJsonObject();
            if (selfOnly && !st.get("selfCheckinEnabled").getAsBoolean()) continue;
            out.add(st);
        }
        return okList(out);
    }

    /** GET api/childcheckin/kids_in_family/{userId}: the family, each with the groups their age fits. */
    static Response checkinFamily(StandInServer s, Request r) {
        Integer me = sessionUid(s, r);
        if (me == null) return fail(401, "Not signed in");
        JsonObject p = person(s, parseInt(r.vars.get("userId")));
        if (p == null) return fail(404, "Person not found");
        int fid = familyId(s, p);
        JsonArray out = new JsonArray();
        for (JsonObject m : people(s)) {
            if (m.get("uid").getAsInt() != p.get("uid").getAsInt() && (fid == 0 || familyId(s, m) != fid)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("uid", m.get("uid").getAsInt());
            o.addProperty("fname", str(m, "fname"));
            o.addProperty("lname", str(m, "lname"));
            o.addProperty("preferredName", str(m, "preferredName"));
            o.addProperty("note", str(m, "note"));
            o.addProperty("hasPicture", m.has("hasPicture") && m.get("hasPicture").getAsBoolean());
            o.add("groups", groupsFor(m));
            out.add(o);
        }
        return okList(out);
    }

    /** GET api/childcheckin/groups_for_kid/{userId} */
    static Response groupsForKid(StandInServer s, Request r) {
        if (sessionUid(s, r) == null) return fail(401, "Not signed in");
        JsonObject p = person(s, parseInt(r.vars.get("userId")));
        return okList(p == null ? new JsonArray() : groupsFor(p));
    }

    /** POST api/v2/checkin/suggest/{stationId}/{uid}: the age groups as suggestions, the first as best match. */
    static Response suggest(StandInServer s, Request r) {
        if (sessionUid(s, r) == null) return fail(401, "Not signed in");
        if (station(parseInt(r.vars.get("stationId"))) == null) return fail(404, "Station not found");
        JsonObject p = person(s, parseInt(r.vars.get("uid")));
        JsonArray groups = p == null ? new JsonArray() : groupsFor(p);
        JsonArray suggestions = new JsonArray();
        JsonArray gids = new JsonArray();
        JsonObject names = new JsonObject();
        for (JsonElement e : groups) {
            JsonObject g = e.getAsJsonObject();
            JsonObject sg = new JsonObject();
            sg.addProperty("gid", String.valueOf(g.get("gid").getAsInt()));
            sg.addProperty("reason", "age");
            suggestions.add(sg);
            gids.add(g.get("gid").getAsInt());
            names.addProperty(String.valueOf(g.get("gid").getAsInt()), g.get("name").getAsString());
        }
        JsonObject d = new JsonObject();
        d.add("suggestions", suggestions);
        d.add("individualGids", gids);
        d.add("bestMatch", gids.size() > 0 ? gids.get(0) : JsonNull.INSTANCE);
        d.add("groupNames", names);
        return ok(d);
    }

    /** GET api/childcheckin/all_checkin_groups */
    static Response allGroups(StandInServer s, Request r) {
        if (sessionUid(s, r) == null) return fail(401, "Not signed in");
        JsonArray out = new JsonArray();
        for (JsonElement e : checkin().getAsJsonArray("groups")) out.add(group(e.getAsJsonObject()));
        return okList(out);
    }

    /**
     * POST (new) or PUT (same QR code name) api/v2/checkin/store_self_checkin, form json={stationId,
     * checkinUid, children, name}: keeps the check-in, gives each child a badge code, answers the QR code name.
     */
    static Response storeSelfCheckin(StandInServer s, Request r) {
        Integer me = sessionUid(s, r);
        if (me == null) return fail(401, "Not signed in");
        JsonObject req = formJson(r);
        JsonObject st = station(req.has("stationId") ? req.get("stationId").getAsInt() : 0);
        if (st == null || !st.get("selfCheckinEnabled").getAsBoolean()) return fail(400, "Station does not take self check-in");
        JsonArray children = req.has("children") ? req.getAsJsonArray("children") : new JsonArray();
        if (children.size() == 0) return fail(400, "No one to check in");
        String name = req.has("name") ? req.get("name").getAsString() : "";
        if ("PUT".equals(r.method)) {
            if (!s.store("checkins").containsKey(name)) return fail(404, "No check-in with that code");
        } else {
            name = "SC" + (100000 + RANDOM.nextInt(900000));
        }
        JsonArray people = new JsonArray();
        int n = 0;
        for (JsonElement e : children) {
            JsonObject c = e.getAsJsonObject();
            int uid = c.get("uid").getAsInt();
            String first = c.has("fname") && !c.get("fname").isJsonNull() ? c.get("fname").getAsString() : "";
            String last = c.has("lname") && !c.get("lname").isJsonNull() ? c.get("lname").getAsString() : "";
            JsonObject p = person(s, uid);
            if (p != null) { first = str(p, "fname"); last = str(p, "lname"); }
            JsonObject g = groupById(c.get("primaryGid").getAsInt());
            JsonObject row = new JsonObject();
            row.addProperty("uid", uid);
            row.addProperty("fname", first);
            row.addProperty("lname", last);
            row.addProperty("code", str(st, "badgePrefix") + "-" + (s.store("badges").size() + 101));
            s.store("badges").put(name + "/" + (n++), row.get("code"));
            JsonObject gg = new JsonObject();
            gg.addProperty("gid", g == null ? c.get("primaryGid").getAsInt() : g.get("gid").getAsInt());
            gg.addProperty("name", g == null ? "" : g.get("name").getAsString());
            row.add("group", gg);
            row.addProperty("note", c.has("note") ? c.get("note").getAsString() : "");
            people.add(row);
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("checkinUid", me);
        stored.addProperty("stationId", st.get("id").getAsInt());
        stored.add("people", people);
        stored.addProperty("scanned", false); // checked in once the station's kiosk scans the code
        s.store("checkins").put(name, stored);
        return ok(new JsonPrimitive(name));
    }

    /** GET api/childcheckin/my_kids: the people of the session user's scanned check-ins, with their badge codes. */
    static Response checkedInFamily(StandInServer s, Request r) {
        Integer me = sessionUid(s, r);
        if (me == null) return fail(401, "Not signed in");
        Map<Integer, JsonObject> latest = new LinkedHashMap<>();
        for (JsonElement e : s.stored("checkins")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("checkinUid").getAsInt() != me || !c.get("scanned").getAsBoolean()) continue;
            for (JsonElement pe : c.getAsJsonArray("people")) {
                JsonObject row = pe.getAsJsonObject().deepCopy();
                row.remove("note");
                latest.put(row.get("uid").getAsInt() == 0 ? -latest.size() - 1 : row.get("uid").getAsInt(), row);
            }
        }
        JsonArray out = new JsonArray();
        latest.values().forEach(out::add);
        return okList(out);
    }

    /** POST /api/v2/families/create_family_for_user/{uid}, body {primary:{uid}}: a family for a person who has none. */
    static Response createFamily(StandInServer s, Request r) {
        Integer me = sessionUid(s, r);
        if (me == null) return fail(401, "Not signed in");
        JsonObject p = person(s, parseInt(r.vars.get("uid")));
        if (p == null) return fail(404, "Person not found");
        int fid = familyId(s, p);
        if (fid == 0) {
            fid = 900 + s.store("families").size() + 1;
            s.store("families").put(String.valueOf(p.get("uid").getAsInt()), new JsonPrimitive(fid));
        }
        JsonObject d = new JsonObject();
        d.addProperty("fid", fid);
        d.addProperty("primaryUid", p.get("uid").getAsInt());
        d.addProperty("familyLabel", "The " + str(p, "lname") + " Family");
        d.addProperty("familyGreeting", str(p, "fname") + " " + str(p, "lname"));
        return ok(d);
    }

    // ------------------------------------------------------------------ helpers

    /** Everyone: the data file's people, then those added by calls. */
    static List<JsonObject> people(StandInServer s) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("people")) all.add(e.getAsJsonObject());
        for (JsonElement e : s.stored("people")) all.add(e.getAsJsonObject());
        return all;
    }

    static JsonObject person(StandInServer s, int uid) {
        for (JsonObject p : people(s)) if (p.get("uid").getAsInt() == uid) return p;
        return null;
    }

    private static JsonObject byUsername(StandInServer s, String username) {
        String u = username.trim();
        if (u.isEmpty()) return null;
        for (JsonObject p : people(s)) {
            if (u.equalsIgnoreCase(str(p, "login")) || u.equalsIgnoreCase(str(p, "mail"))) return p;
        }
        return null;
    }

    private static int familyId(StandInServer s, JsonObject p) {
        JsonElement made = s.store("families").get(String.valueOf(p.get("uid").getAsInt()));
        if (made != null) return made.getAsInt();
        return p.has("fid") ? p.get("fid").getAsInt() : 0;
    }

    private static int nextUid(StandInServer s) {
        int max = 0;
        for (JsonObject p : people(s)) max = Math.max(max, p.get("uid").getAsInt());
        return max + 1;
    }

    /** A new session for the person; their login data. */
    private static JsonObject loginData(StandInServer s, JsonObject p) {
        String session = UUID.randomUUID().toString();
        s.store("sessions").put(session, p.get("uid"));
        JsonObject d = new JsonObject();
        d.addProperty("fname", str(p, "fname"));
        d.addProperty("lname", str(p, "lname"));
        d.addProperty("uid", p.get("uid").getAsInt());
        d.addProperty("session_id", session);
        d.addProperty("org_name", orgName());
        d.addProperty("isAdmin", p.has("isAdmin") && p.get("isAdmin").getAsBoolean());
        return d;
    }

    private static Integer sessionUid(StandInServer s, Request r) {
        List<String> h = null;
        for (Map.Entry<String, List<String>> e : r.headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase("X-SessionId")) h = e.getValue();
        }
        if (h == null || h.isEmpty()) return null;
        JsonElement uid = s.store("sessions").get(h.get(0));
        return uid == null ? null : uid.getAsInt();
    }

    private static JsonObject auth0User(String token) {
        if (token == null || token.isEmpty()) return null;
        for (JsonElement e : data().getAsJsonObject("ministryId").getAsJsonArray("auth0Users")) {
            if (token.equals(e.getAsJsonObject().get("accessToken").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject checkin() { return data().getAsJsonObject("checkin"); }

    private static JsonObject station(int id) {
        for (JsonElement e : checkin().getAsJsonArray("stations")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject groupById(int gid) {
        for (JsonElement e : checkin().getAsJsonArray("groups")) {
            if (e.getAsJsonObject().get("gid").getAsInt() == gid) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject group(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("gid", g.get("gid").getAsInt());
        o.addProperty("name", g.get("name").getAsString());
        return o;
    }

    /** The check-in groups whose age range holds the person's age on the data's "today". */
    private static JsonArray groupsFor(JsonObject p) {
        JsonArray out = new JsonArray();
        String birth = str(p, "dateBirth");
        if (birth.isEmpty()) return out;
        int age;
        try {
            age = Period.between(LocalDate.parse(birth), LocalDate.parse(checkin().get("today").getAsString())).getYears();
        } catch (RuntimeException e) {
            return out;
        }
        for (JsonElement e : checkin().getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (age >= g.get("minAge").getAsInt() && age <= g.get("maxAge").getAsInt()) out.add(group(g));
        }
        return out;
    }

    private static String orgName() {
        return data().getAsJsonObject("organization").getAsJsonObject("church").get("name").getAsString();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String digits(String s) { return s.replaceAll("[^0-9]", ""); }

    private static int parseInt(String s) {
        try { return Integer.parseInt(s); } catch (RuntimeException e) { return -1; }
    }

    /** The url-encoded form body. */
    static Map<String, String> form(Request r) {
        Map<String, String> f = new LinkedHashMap<>();
        if (r.body == null || r.body.isEmpty()) return f;
        for (String pair : r.body.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            f.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return f;
    }

    /** The form's "json" field, parsed. */
    private static JsonObject formJson(Request r) {
        String json = form(r).getOrDefault("json", "");
        return json.isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
    }

    /** The kits' plain answer: {success: true, data}. */
    private static Response ok(JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", d);
        return Response.json(200, o);
    }

    private static Response okList(JsonArray d) {
        JsonObject o = new JsonObject();
        o.add("data", d);
        o.addProperty("statusCode", 200);
        o.addProperty("success", true);
        return Response.json(200, o);
    }

    /** A refusal: {success: false, statusCode, error} with the HTTP status. */
    private static Response fail(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("statusCode", status);
        o.addProperty("error", message);
        return Response.json(status, o);
    }

    static String lower(String s) { return s.toLowerCase(Locale.ROOT); }
}
