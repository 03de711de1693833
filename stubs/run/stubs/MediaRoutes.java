package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static stubs.StandInServer.Routes.baseResponse;

/**
 * Issue 4's routes of the stand-in server (Genesis API): the media channel of a project version,
 * the live-stream status and the feature flags, answered from stubs/data/media.json. The file is
 * read once per server reset and kept in the server's "media" store, so a test may change it
 * through {@link #data(StandInServer)}.
 */
public final class MediaRoutes {

    private MediaRoutes() {
    }

    /** The loaded media.json (reloaded after StandInServer.reset()). */
    public static JsonObject data(StandInServer s) {
        Map<String, JsonElement> store = s.store("media");
        synchronized (store) {
            JsonElement d = store.get("data");
            if (d == null) {
                try {
                    d = JsonParser.parseString(new String(Files.readAllBytes(
                            StandInServer.baseDir().resolve("data/media.json")), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                store.put("data", d);
            }
            return d.getAsJsonObject();
        }
    }

    /** GET v2/projects/{projectId}/versions/{versionId}/media: that version's channel. */
    static StandInServer.Response media(StandInServer s, StandInServer.Request r) {
        for (JsonElement e : data(s).getAsJsonArray("media")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("projectId").getAsString().equalsIgnoreCase(r.vars.get("projectId"))
                    && m.get("versionId").getAsString().equalsIgnoreCase(r.vars.get("versionId"))) {
                return baseResponse(200, m.get("channel"), "");
            }
        }
        return baseResponse(404, JsonNull.INSTANCE, "No media for this project version");
    }

    /** StreamingApi.getStreamingState: {isLive} of the organization. */
    static StandInServer.Response streamingStatus(StandInServer s, StandInServer.Request r) {
        JsonObject streaming = data(s).getAsJsonObject("streaming");
        String orgId = r.vars.get("orgId").toLowerCase();
        if (!streaming.has(orgId)) return baseResponse(404, JsonNull.INSTANCE, "Organization not found");
        return baseResponse(200, streaming.get(orgId), "");
    }

    /** StreamingApi.getFeatureFlagsWithOrgId / WithoutOrgId: the organization's flags, or 'default'. */
    static StandInServer.Response features(StandInServer s, StandInServer.Request r) {
        JsonObject features = data(s).getAsJsonObject("features");
        String orgId = r.vars.containsKey("orgId") ? r.vars.get("orgId").toLowerCase() : "default";
        if (!features.has(orgId)) return baseResponse(404, JsonNull.INSTANCE, "Organization not found");
        return baseResponse(200, features.get(orgId), "");
    }

    /**
     * FMS GET api/v1/forms/list (FormServices.getPreviewForms, Discover's upcoming events): the
     * submittable forms of the asked categories (all when none), only those still to come when
     * isCurrentEvent=true, by event date when sort=eventDate asc, at most take of them.
     */
    static StandInServer.Response previewForms(StandInServer s, StandInServer.Request r) {
        String categories = r.query.getOrDefault("categories", "");
        List<String> wanted = categories.isEmpty() ? null : Arrays.asList(categories.split(","));
        boolean current = "true".equals(r.query.get("isCurrentEvent"));
        List<JsonObject> forms = new ArrayList<>();
        for (JsonElement e : data(s).getAsJsonArray("previewForms")) {
            JsonObject f = e.getAsJsonObject();
            if (wanted != null && !wanted.contains(f.get("category").getAsString())) continue;
            if (r.query.containsKey("isSubmittable") && !f.get("submittable").getAsBoolean()) continue;
            if (current && Instant.parse(f.get("eventDate").getAsString()).isBefore(Instant.now())) continue;
            forms.add(f);
        }
        if (r.query.getOrDefault("sort", "").startsWith("eventDate")) {
            forms.sort((a, b) -> a.get("eventDate").getAsString().compareTo(b.get("eventDate").getAsString()));
        }
        int take = r.query.containsKey("take") ? Integer.parseInt(r.query.get("take")) : forms.size();
        JsonArray data = new JsonArray();
        for (JsonObject f : forms.subList(0, Math.min(take, forms.size()))) {
            JsonObject o = new JsonObject();
            for (String key : r.query.getOrDefault("properties", "id,name,eventDate,imageUrl").split(",")) {
                if (key.equals("hasImage")) o.addProperty("hasImage", !f.get("imageUrl").getAsString().isEmpty());
                else if (f.has(key)) o.add(key, f.get(key));
            }
            data.add(o);
        }
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.add("data", data);
        return StandInServer.Response.json(200, body);
    }
}
