package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static stubs.StandInServer.Routes.baseResponse;

/**
 * The stand-in server's routes for the staff preview and the church search, answered from
 * stubs/data/demo.json and from what earlier calls stored:
 * <ul>
 *   <li>POST {easyTitheUrl}account/m1churchlist (form username, password): the staff account's
 *   church ids as a bare JSON array, [] for unknown credentials;</li>
 *   <li>GET {genesisUrl}v2/projects/etChurches?etChurchIds=1,2: each church's preview projects whose
 *   previewStart..previewEnd window holds now;</li>
 *   <li>GET {genesisUrl}v2/projects/versions/config/{projectId}/project: a preview project's config
 *   as last published, or 304 when nothing was published after If-Modified-Since (the first time a
 *   project's config is served is stored, store "previewServed"; each revision counts from then);</li>
 *   <li>GET {genesisUrl}v2/search/church?pattern= (name, street, city, state or zip) or
 *   ?latitude=&amp;longitude=&amp;radius= (metres): the search results;</li>
 *   <li>GET {genesisUrl}v2/projects/versions/config/{orgId}/org for a searched church that
 *   church.json does not hold;</li>
 *   <li>GET {genesisUrl}v2/projects/{projectId}/versions/{versionId}/media for a preview project or
 *   a searched church: the media of the church its config is built from (configFrom).</li>
 * </ul>
 * Anything else on the two config routes goes on to {@link StandInServer.Routes#appConfig}, and
 * other media to {@link MediaRoutes#media}.
 */
final class DemoRoutes {

    private DemoRoutes() {
    }

    /** demo.json, read once per server reset (kept in the store "demo"). */
    static JsonObject data(StandInServer s) {
        Map<String, JsonElement> m = s.store("demo");
        synchronized (m) {
            if (!m.containsKey("data")) {
                try {
                    String text = new String(Files.readAllBytes(StandInServer.baseDir().resolve("data/demo.json")), StandardCharsets.UTF_8);
                    m.put("data", JsonParser.parseString(text));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return m.get("data").getAsJsonObject();
        }
    }

    // ------------------------------------------------------------ sign-in and the projects list

    static StandInServer.Response churchList(StandInServer s, StandInServer.Request r) {
        Map<String, String> form = form(r.body);
        for (JsonElement e : data(s).getAsJsonArray("staff")) {
            JsonObject staff = e.getAsJsonObject();
            if (staff.get("username").getAsString().equalsIgnoreCase(form.getOrDefault("username", ""))
                    && staff.get("password").getAsString().equals(form.getOrDefault("password", ""))) {
                s.store("staffSignIns").put(staff.get("username").getAsString(), staff.get("churchIds"));
                return StandInServer.Response.json(200, staff.get("churchIds"));
            }
        }
        return StandInServer.Response.json(200, new JsonArray());
    }

    static StandInServer.Response previewProjects(StandInServer s, StandInServer.Request r) {
        String ids = r.query.getOrDefault("etChurchIds", "");
        JsonArray answer = new JsonArray();
        Instant now = Instant.now();
        for (String id : ids.split(",")) {
            JsonObject church = previewChurch(s, id.trim());
            if (church == null) continue;
            JsonArray projects = new JsonArray();
            for (JsonElement p : church.getAsJsonArray("projects")) {
                JsonObject project = p.getAsJsonObject();
                if (!inWindow(project, now)) continue;
                JsonObject row = new JsonObject();
                for (String key : new String[]{"projectId", "versionId", "name", "churchName", "logoUrl",
                        "configCode", "live", "unpublishedChanges", "modifiedDate"}) {
                    row.add(key, project.get(key));
                }
                projects.add(row);
            }
            JsonObject row = new JsonObject();
            row.add("churchId", church.get("churchId"));
            row.add("churchName", church.get("churchName"));
            row.add("projects", projects);
            answer.add(row);
        }
        return baseResponse(200, answer, "");
    }

    /** A project is previewable from previewStart (null: always) until previewEnd (null: no end). */
    static boolean inWindow(JsonObject project, Instant now) {
        JsonElement start = project.get("previewStart"), end = project.get("previewEnd");
        if (start != null && !start.isJsonNull() && now.isBefore(Instant.parse(start.getAsString()))) return false;
        return end == null || end.isJsonNull() || now.isBefore(Instant.parse(end.getAsString()));
    }

    private static JsonObject previewChurch(StandInServer s, String churchId) {
        for (JsonElement e : data(s).getAsJsonArray("previewChurches")) {
            if (e.getAsJsonObject().get("churchId").getAsString().equals(churchId)) return e.getAsJsonObject();
        }
        return null;
    }

    // ------------------------------------------------------------ a preview project's config

    static StandInServer.Response projectConfig(StandInServer s, StandInServer.Request r) {
        String projectId = r.vars.get("projectId");
        JsonObject project = previewProject(s, projectId);
        if (project == null) {
            // the branded church's own /project config
            r.vars.put("orgId", projectId);
            return StandInServer.Routes.appConfig(s, r);
        }
        JsonObject config = configFrom(s, project);
        if (config == null) return baseResponse(404, JsonNull.INSTANCE, "Project config not found");

        long served;
        Map<String, JsonElement> servedStore = s.store("previewServed");
        synchronized (servedStore) {
            if (!servedStore.containsKey(projectId)) servedStore.put(projectId, new com.google.gson.JsonPrimitive(System.currentTimeMillis()));
            served = servedStore.get(projectId).getAsLong();
        }
        // the revisions published by now; the last one is the project as it is
        long now = System.currentTimeMillis(), published = served;
        for (JsonElement e : project.getAsJsonArray("revisions")) {
            JsonObject revision = e.getAsJsonObject();
            long at = served + 1000L * revision.get("publishedAfterSeconds").getAsLong();
            if (at > now) continue;
            published = at;
            overlay(config, revision);
        }
        String since = header(r, "If-Modified-Since");
        if (since != null) {
            Long sinceMillis = parseHttpDate(since);
            // If-Modified-Since has whole seconds: a change within that second counts as seen
            if (sinceMillis != null && published / 1000 <= sinceMillis / 1000) {
                return new StandInServer.Response(304, "application/json; charset=utf-8", new byte[0]);
            }
        }
        return baseResponse(200, config, "");
    }

    private static JsonObject previewProject(StandInServer s, String projectId) {
        for (JsonElement c : data(s).getAsJsonArray("previewChurches")) {
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("projects")) {
                if (p.getAsJsonObject().get("projectId").getAsString().equalsIgnoreCase(projectId)) return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** GMT "EEE, dd MMM yyyy HH:mm:ss" as KitUtils.getGMTDate writes it, with or without " GMT". */
    static Long parseHttpDate(String text) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return f.parse(text.trim()).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    // ------------------------------------------------------------ church search

    static StandInServer.Response searchChurches(StandInServer s, StandInServer.Request r) {
        JsonArray results = new JsonArray();
        String pattern = r.query.get("pattern");
        boolean byPlace = pattern == null && r.query.containsKey("latitude") && r.query.containsKey("longitude");
        if (pattern == null && !byPlace) return baseResponse(400, JsonNull.INSTANCE, "pattern or latitude and longitude required");
        double lat = byPlace ? Double.parseDouble(r.query.get("latitude")) : 0;
        double lon = byPlace ? Double.parseDouble(r.query.get("longitude")) : 0;
        double radius = Double.parseDouble(r.query.getOrDefault("radius", "80467"));
        String needle = pattern == null ? "" : pattern.trim().toLowerCase(Locale.US);
        for (JsonElement e : data(s).getAsJsonArray("searchChurches")) {
            JsonObject church = e.getAsJsonObject();
            JsonObject result = new JsonObject();
            for (String key : new String[]{"churchId", "organizationId", "projectId", "churchName", "logoUrl",
                    "streetAddress", "city", "state", "zip", "latitude", "longitude", "projectDescription"}) {
                result.add(key, church.get(key));
            }
            if (byPlace) {
                double metres = metres(lat, lon, church.get("latitude").getAsDouble(), church.get("longitude").getAsDouble());
                if (metres > radius) continue;
                result.addProperty("distanceMeters", Math.round(metres));
                result.addProperty("distanceMiles", Math.round(metres / 1609.344 * 10) / 10.0);
            } else {
                String haystack = String.join(" ", text(church, "churchName"), text(church, "streetAddress"),
                        text(church, "city"), text(church, "state"), text(church, "zip")).toLowerCase(Locale.US);
                if (needle.isEmpty() || !haystack.contains(needle)) continue;
            }
            results.add(result);
        }
        if (byPlace) { // nearest first
            List<JsonElement> sorted = new java.util.ArrayList<>();
            results.forEach(sorted::add);
            sorted.sort(java.util.Comparator.comparingDouble(e -> e.getAsJsonObject().get("distanceMeters").getAsDouble()));
            results = new JsonArray();
            for (JsonElement e : sorted) results.add(e);
        }
        JsonObject data = new JsonObject();
        data.add("churchSearchResults", results);
        return baseResponse(200, data, "");
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A searched church's /org config; churches church.json holds are answered there. */
    static StandInServer.Response orgConfig(StandInServer s, StandInServer.Request r) {
        String orgId = r.vars.get("orgId");
        if (s.church(orgId) == null) {
            for (JsonElement e : data(s).getAsJsonArray("searchChurches")) {
                JsonObject church = e.getAsJsonObject();
                if (church.get("organizationId").getAsString().equalsIgnoreCase(orgId)) {
                    JsonObject config = configFrom(s, church);
                    if (config != null) return baseResponse(200, config, "");
                }
            }
        }
        return StandInServer.Routes.appConfig(s, r);
    }

    /** A preview project's or searched church's media: that of the church its config is built from. */
    static StandInServer.Response media(StandInServer s, StandInServer.Request r) {
        String projectId = r.vars.get("projectId");
        JsonObject entry = previewProject(s, projectId);
        if (entry == null && s.church(projectId) == null) {
            for (JsonElement e : data(s).getAsJsonArray("searchChurches")) {
                if (e.getAsJsonObject().get("projectId").getAsString().equalsIgnoreCase(projectId)) entry = e.getAsJsonObject();
            }
        }
        JsonObject base = entry == null ? null : s.church(entry.get("configFrom").getAsString());
        if (base != null) {
            JsonObject app = base.getAsJsonObject("config").getAsJsonObject("app");
            r.vars.put("projectId", app.get("projectId").getAsString());
            r.vars.put("versionId", app.get("versionId").getAsString());
        }
        return MediaRoutes.media(s, r);
    }

    // ------------------------------------------------------------ helpers

    /** A copy of the church.json config named by configFrom, with the entry's "app" laid over it. */
    private static JsonObject configFrom(StandInServer s, JsonObject entry) {
        JsonObject base = s.church(entry.get("configFrom").getAsString());
        if (base == null) return null;
        JsonObject config = base.getAsJsonObject("config").deepCopy();
        overlay(config, entry);
        return config;
    }

    /** Lays the "app" and "appearance" fields of from over config's. */
    private static void overlay(JsonObject config, JsonObject from) {
        for (String part : new String[]{"app", "appearance"}) {
            if (!from.has(part)) continue;
            JsonObject target = config.getAsJsonObject(part);
            for (Map.Entry<String, JsonElement> f : from.getAsJsonObject(part).entrySet()) target.add(f.getKey(), f.getValue().deepCopy());
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String header(StandInServer.Request r, String name) {
        for (Map.Entry<String, List<String>> h : r.headers.entrySet()) {
            if (h.getKey().equalsIgnoreCase(name) && !h.getValue().isEmpty()) return h.getValue().get(0);
        }
        return null;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new java.util.LinkedHashMap<>();
        if (body == null || body.isEmpty()) return form;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String k = java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(k, eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }
}
