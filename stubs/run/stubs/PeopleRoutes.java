package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubs.StandInServer.Request;
import stubs.StandInServer.Response;

/**
 * The stand-in server's People routes: the people/groups sync (api/mux), the
 * groups a member may join, adding a member to a group, profile pictures, and editing a person.
 *
 * Answers come from stubs/data/people.json and from what earlier calls stored:
 * "sessions" (session id -> uid, as sign-in stores it), "groupJoins" ("gid:uid" -> join added by
 * add_to_group), "groupRequests" ("gid:uid" -> a request to join a group that takes requests),
 * "personEdits" (uid -> the fields an edit sent, with the time), "pictures" (uid -> the uploaded
 * image, Base64). A call without a known session is refused with 401.
 */
final class PeopleRoutes {
    private PeopleRoutes() { }

    private static JsonObject data;

    /** stubs/data/people.json, read once per server. */
    static synchronized JsonObject data() {
        if (data == null) {
            try {
                data = JsonParser.parseString(new String(Files.readAllBytes(
                        StandInServer.baseDir().resolve("data/people.json")), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }

    private static final Pattern LAST_SYNC = Pattern.compile("/api/people/sync/(\\d+)");

    /** POST api/mux, form field json: people changed since lastSync, all groups, memberships. */
    static Response mux(StandInServer s, Request r) {
        if (sessionUid(s, r) == null) return fail(401, "Not signed in");
        long lastSync = 0;
        String json = form(r).getOrDefault("json", "[]");
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            Matcher m = LAST_SYNC.matcher(str(e.getAsJsonObject(), "uri"));
            if (m.find()) lastSync = Long.parseLong(m.group(1));
        }
        JsonArray people = new JsonArray();
        for (JsonObject p : people(s)) {
            if (p.get("updated").getAsLong() > lastSync) people.add(syncPerson(p));
        }
        JsonObject peoplePart = new JsonObject();
        peoplePart.addProperty("success", true);
        JsonObject meta = new JsonObject();
        meta.addProperty("numFound", people.size());
        meta.addProperty("start", 0);
        peoplePart.add("meta", meta);
        peoplePart.add("data", people);
        peoplePart.addProperty("statusCode", 200);

        JsonArray groups = new JsonArray();
        JsonObject membership = new JsonObject();
        for (JsonObject g : groups(s)) {
            groups.add(dataGroup(s, g));
            JsonObject rec = new JsonObject();
            JsonArray updated = new JsonArray();
            for (JsonElement uid : g.getAsJsonArray("members")) {
                JsonObject u = new JsonObject();
                u.add("uid", uid);
                updated.add(u);
            }
            rec.add("updated", updated);
            rec.add("deleted", new JsonArray());
            membership.add(String.valueOf(g.get("gid").getAsInt()), rec);
        }
        JsonObject d = new JsonObject();
        d.add("people", peoplePart);
        d.add("groups", part(groups));
        d.add("groupMembership", part(membership));
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", d);
        o.addProperty("statusCode", 200);
        return Response.json(200, o);
    }

    /**
     * GET api/people/{userId}: the person (with any stored edit), their family and the groups they
     * are in (with the joins stored since).
     */
    static Response getPerson(StandInServer s, Request r) {
        if (sessionUid(s, r) == null) return fail(401, "Not signed in");
        JsonObject p = person(s, parseInt(r.vars.get("userId")));
        if (p == null) return SccrmRoutes.getPerson(s, r); // someone signed up since, or only in sccrm.json
        JsonObject d = new JsonObject();
        for (String k : new String[]{"fname", "lname", "preferredName", "phoneCell", "phoneHome", "mail", "address", "city",
                "state", "zipcode", "country", "addressLabel", "address2", "city2", "state2", "zipcode2", "country2",
                "address2Label", "dateBirth"}) {
            d.addProperty(k, str(p, k));
        }
        int uid = p.get("uid").getAsInt();
        d.addProperty("fid", p.get("fid").getAsInt());
        d.addProperty("hasPicture", p.get("hasPicture").getAsBoolean() || s.store("pictures").containsKey(String.valueOf(uid)));
        d.addProperty("canEdit", true);
        d.addProperty("canEditPicture", true);
        JsonArray family = new JsonArray();
        for (JsonObject m : people(s)) {
            if (m.get("fid").getAsInt() != p.get("fid").getAsInt()) continue;
            JsonObject fm = new JsonObject();
            fm.addProperty("uid", m.get("uid").getAsInt());
            fm.addProperty("fname", str(m, "fname"));
            fm.addProperty("lname", str(m, "lname"));
            fm.addProperty("relationship", str(m, "relationship"));
            family.add(fm);
        }
        d.add("family", family);
        JsonArray groups = new JsonArray();
        for (JsonObject g : groups(s)) {
            if (!g.getAsJsonArray("members").contains(new JsonPrimitive(uid))) continue;
            JsonObject pg = dataGroup(s, g);
            pg.remove("leaders");
            pg.addProperty("mgActive", true);
            groups.add(pg);
        }
        d.add("groups", groups);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", d);
        return Response.json(200, o);
    }

    /** GET api/v2/groups?selfAdd=1&selfRequest=1: active groups one may join or ask to join. */
    static Response groupsToJoin(StandInServer s, Request r) {
        if (sessionUid(s, r) == null) return fail(401, "Not signed in");
        boolean selfAdd = "1".equals(r.query.get("selfAdd"));
        boolean selfRequest = "1".equals(r.query.get("selfRequest"));
        JsonArray out = new JsonArray();
        for (JsonObject g : groups(s)) {
            boolean open = (selfAdd && g.get("selfAdd").getAsBoolean()) || (selfRequest && g.get("selfRequest").getAsBoolean());
            if (g.get("active").getAsBoolean() && open) out.add(dataGroup(s, g));
        }
        return Response.json(200, part(out));
    }

    /**
     * POST api/v2/personaction/add_to_group (multipart uids, targetGids): a group that adds by
     * itself takes the member at once; one that takes requests keeps a request; a full group or an
     * unknown one fails that entry.
     */
    static Response addToGroup(StandInServer s, Request r) {
        if (sessionUid(s, r) == null) return fail(401, "Not signed in");
        Map<String, String> parts = multipart(r);
        JsonArray result = new JsonArray();
        int ok = 0, failed = 0;
        for (String gidText : parts.getOrDefault("targetGids", "").split(",")) {
            for (String uidText : parts.getOrDefault("uids", "").split(",")) {
                int gid = parseInt(gidText.trim()), uid = parseInt(uidText.trim());
                JsonObject g = group(s, gid);
                JsonObject row = new JsonObject();
                row.addProperty("gid", gid);
                row.addProperty("uid", uid);
                String key = gid + ":" + uid;
                if (g == null || person(s, uid) == null) {
                    row.addProperty("status", "not found");
                    failed++;
                } else if (g.get("selfAdd").getAsBoolean() && !isFull(g)) {
                    s.store("groupJoins").put(key, row);
                    row.addProperty("status", "added");
                    ok++;
                } else if (g.get("selfRequest").getAsBoolean()) {
                    s.store("groupRequests").put(key, row);
                    row.addProperty("status", "requested");
                    ok++;
                } else {
                    row.addProperty("status", "group full");
                    failed++;
                }
                result.add(row);
            }
        }
        JsonObject d = new JsonObject();
        d.add("result", result);
        d.addProperty("success_tally", ok);
        d.addProperty("failed_tally", failed);
        JsonObject o = new JsonObject();
        o.add("data", d);
        o.addProperty("success", failed == 0);
        o.addProperty("statusCode", 200);
        o.addProperty("error", failed == 0 ? "" : "Some could not be added");
        return Response.json(200, o);
    }

    private static final Pattern PICTURE = Pattern.compile("(\\d+)_(\\w+)\\.jpg");

    /**
     * GET upload/{instance}/profilePictures/{uid}_{size}.jpg: the picture uploaded for the person
     * (every size), else one drawn in the person's colour when the data gives them one; 404 otherwise.
     */
    static Response picture(StandInServer s, Request r) {
        Matcher m = PICTURE.matcher(r.vars.get("file"));
        if (!m.matches()) return Response.text(404, "Not found");
        int uid = parseInt(m.group(1));
        JsonObject p = person(s, uid);
        boolean uploaded = s.store("pictures").containsKey(String.valueOf(uid));
        if (p == null || !(uploaded || p.get("hasPicture").getAsBoolean())) return Response.text(404, "Not found");
        if (uploaded) return new Response(200, "image/jpeg", Base64.getDecoder().decode(s.store("pictures").get(String.valueOf(uid)).getAsString()));
        return new Response(200, "image/png", drawn(p));
    }

    /** POST api/people/{userId}/profile_picture (multipart, the file in "picture"): keeps the person's new picture. */
    static Response savePicture(StandInServer s, Request r) {
        if (sessionUid(s, r) == null) return fail(401, "Not signed in");
        int uid = parseInt(r.vars.get("userId"));
        if (person(s, uid) == null) return fail(404, "Person not found");
        s.store("pictures").put(String.valueOf(uid), new JsonPrimitive(Base64.getEncoder().encodeToString(filePart(r, "picture"))));
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("statusCode", 200);
        return Response.json(200, o);
    }

    /** POST api/people/{userId} (form): keeps the edited fields; later reads show them. */
    static Response editPerson(StandInServer s, Request r) {
        Integer session = sessionUid(s, r);
        if (session == null) return fail(401, "Not signed in");
        int uid = parseInt(r.vars.get("userId"));
        if (person(s, uid) == null) return fail(404, "Person not found");
        Map<String, String> f = form(r);
        if (f.getOrDefault("fname", "").trim().isEmpty() || f.getOrDefault("lname", "").trim().isEmpty()) {
            return fail(400, "First and last name are required");
        }
        JsonObject edit = new JsonObject();
        for (Map.Entry<String, String> e : f.entrySet()) edit.addProperty(e.getKey(), e.getValue());
        edit.addProperty("updated", System.currentTimeMillis() / 1000);
        s.store("personEdits").put(String.valueOf(uid), edit);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("statusCode", 200);
        o.add("data", person(s, uid));
        return Response.json(200, o);
    }

    // ------------------------------------------------------------------ helpers

    /** The data file's people, each with the last edit stored for it laid over. */
    static List<JsonObject> people(StandInServer s) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("people")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            JsonElement edit = s.store("personEdits").get(String.valueOf(p.get("uid").getAsInt()));
            if (edit != null) {
                for (Map.Entry<String, JsonElement> f : edit.getAsJsonObject().entrySet()) p.add(f.getKey(), f.getValue());
            }
            all.add(p);
        }
        return all;
    }

    static JsonObject person(StandInServer s, int uid) {
        for (JsonObject p : people(s)) if (p.get("uid").getAsInt() == uid) return p;
        return null;
    }

    /** The data file's groups, with the members that joins stored since have added. */
    static List<JsonObject> groups(StandInServer s) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            int gid = g.get("gid").getAsInt();
            for (JsonElement j : s.stored("groupJoins")) {
                JsonObject join = j.getAsJsonObject();
                if (join.get("gid").getAsInt() == gid && !g.getAsJsonArray("members").contains(join.get("uid"))) {
                    g.getAsJsonArray("members").add(join.get("uid").getAsInt());
                }
            }
            all.add(g);
        }
        return all;
    }

    static JsonObject group(StandInServer s, int gid) {
        for (JsonObject g : groups(s)) if (g.get("gid").getAsInt() == gid) return g;
        return null;
    }

    private static boolean isFull(JsonObject g) {
        int max = g.get("maxSize").getAsInt();
        return max > 0 && g.getAsJsonArray("members").size() >= max;
    }

    /** A group as the app's DataGroup: its fields, people count and leaders. */
    private static JsonObject dataGroup(StandInServer s, JsonObject g) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"gid", "name", "active", "visibleMembership", "visibilityUsers", "selfAdd", "selfRequest",
                "maxSize", "meetingDay", "meetingTime", "description", "address", "city", "state", "zipcode", "lat", "lon"}) {
            o.add(k, g.get(k));
        }
        o.addProperty("peopleCount", g.getAsJsonArray("members").size());
        JsonArray leaders = new JsonArray();
        for (JsonElement uid : g.getAsJsonArray("leaders")) {
            JsonObject p = person(s, uid.getAsInt());
            if (p == null) continue;
            JsonObject l = new JsonObject();
            l.addProperty("uid", p.get("uid").getAsInt());
            l.addProperty("fname", str(p, "fname"));
            l.addProperty("preferredName", str(p, "preferredName"));
            l.addProperty("lname", str(p, "lname"));
            l.addProperty("email", str(p, "mail"));
            l.addProperty("secondaryEmail", "");
            leaders.add(l);
        }
        o.add("leaders", leaders);
        return o;
    }

    /** A person as the sync's DataPeople. */
    private static JsonObject syncPerson(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"fname", "preferredName", "lname", "relationship", "address", "city", "state", "zipcode",
                "phoneCell", "phoneHome", "checkinNote"}) {
            o.addProperty(k, str(p, k));
        }
        o.addProperty("uid", p.get("uid").getAsInt());
        o.addProperty("updated", p.get("updated").getAsInt());
        o.addProperty("hasPicture", p.get("hasPicture").getAsBoolean());
        o.addProperty("fid", p.get("fid").getAsInt());
        o.addProperty("deleted", false);
        return o;
    }

    private static JsonObject part(JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", d);
        o.addProperty("statusCode", 200);
        return o;
    }

    /** A square in the person's colour with their initials' colour band: a small PNG. */
    private static byte[] drawn(JsonObject p) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(p.has("color") ? p.get("color").getAsString() : "#777777"));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.fillOval(28, 14, 40, 40);
        g.fillRoundRect(16, 60, 64, 40, 30, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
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

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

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

    private static final Pattern PART = Pattern.compile("name=\"([^\"]+)\"[^\\r\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n(.*?)\\r?\\n--", Pattern.DOTALL);

    /** The text fields of a multipart/form-data body. */
    static Map<String, String> multipart(Request r) {
        Map<String, String> f = new LinkedHashMap<>();
        if (r.body == null) return f;
        Matcher m = PART.matcher(r.body);
        while (m.find()) f.put(m.group(1), m.group(2));
        return f;
    }

    /** The bytes of a multipart/form-data body's file part of that name (none: empty). */
    static byte[] filePart(Request r, String name) {
        if (r.bytes == null) return new byte[0];
        String raw = new String(r.bytes, StandardCharsets.ISO_8859_1); // one char per byte
        int at = raw.indexOf("name=\"" + name + "\"");
        int start = at < 0 ? -1 : raw.indexOf("\r\n\r\n", at);
        int end = start < 0 ? -1 : raw.indexOf("\r\n" + raw.substring(0, Math.max(raw.indexOf("\r\n"), 0)), start + 4); // to the boundary
        return end < 0 ? new byte[0] : Arrays.copyOfRange(r.bytes, start + 4, end);
    }

    /** A refusal: {success: false, statusCode, error} with the HTTP status. */
    private static Response fail(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("statusCode", status);
        o.addProperty("error", message);
        return Response.json(status, o);
    }
}
