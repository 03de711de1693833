package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import static stubs.StandInServer.Routes.baseResponse;

/**
 * The media routes of the stand-in server (Genesis API): the media channel of a project version,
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
}
