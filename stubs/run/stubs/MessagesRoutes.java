package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The church's messages, GET v2/message?orgId=..&sinceTime=..&modifiedSince=..
 * &beforeTime=..&limit=..&offset=..&deleted=..&timeAscending=.. The messages of
 * stubs/data/messages.json are put in the "messages" store on the first call, their times made
 * from minutesAgo then (so later calls see the same times); tests and pushes may add more there.
 * A message is answered when it was created at or after sinceTime and before beforeTime and
 * modified at or after modifiedSince; deleted ones only with deleted=true.
 */
final class MessagesRoutes {
    private MessagesRoutes() { }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    static StandInServer.Response messages(StandInServer s, StandInServer.Request r) {
        Map<String, JsonElement> store = messagesStore(s);
        String orgId = r.query.getOrDefault("orgId", "");
        LocalDateTime since = time(r.query.get("sinceTime"));
        LocalDateTime modifiedSince = time(r.query.get("modifiedSince"));
        LocalDateTime before = time(r.query.get("beforeTime"));
        if (since == null || modifiedSince == null || before == null) {
            return StandInServer.Routes.baseResponse(400, JsonNull.INSTANCE, "sinceTime, modifiedSince and beforeTime are required");
        }
        boolean withDeleted = Boolean.parseBoolean(r.query.getOrDefault("deleted", "false"));
        boolean ascending = Boolean.parseBoolean(r.query.getOrDefault("timeAscending", "false"));
        int limit = Integer.parseInt(r.query.getOrDefault("limit", "50"));
        int offset = Integer.parseInt(r.query.getOrDefault("offset", "0"));

        List<JsonObject> found = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.values()) {
                JsonObject m = e.getAsJsonObject();
                if (!orgId.equalsIgnoreCase(m.get("organizationId").getAsString())) continue;
                if (m.get("isDeleted").getAsBoolean() && !withDeleted) continue;
                LocalDateTime created = time(m.get("dateCreated").getAsString());
                LocalDateTime modified = time(m.get("dateModified").getAsString());
                if (created.isBefore(since) || !created.isBefore(before) || modified.isBefore(modifiedSince)) continue;
                found.add(m);
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparing(m -> m.get("scheduledTime").getAsString());
        found.sort(ascending ? byTime : byTime.reversed());
        JsonArray page = new JsonArray();
        for (int i = offset; i < found.size() && i < offset + limit; i++) page.add(found.get(i));

        JsonObject answer = new JsonObject();
        answer.add("messages", page);
        answer.addProperty("noOfMessages", found.size());
        answer.addProperty("noOfPages", limit <= 0 ? 0 : (found.size() + limit - 1) / limit);
        return StandInServer.Routes.baseResponse(200, answer, "");
    }

    /** The "messages" store, filled from the data file on first use. */
    static Map<String, JsonElement> messagesStore(StandInServer s) {
        Map<String, JsonElement> store = s.store("messages");
        synchronized (store) {
            if (store.isEmpty() && !s.store("messagesLoaded").containsKey("done")) {
                s.store("messagesLoaded").put("done", JsonNull.INSTANCE);
                JsonObject data = data();
                if (data != null) {
                    Instant now = Instant.now();
                    for (JsonElement e : data.getAsJsonArray("messages")) {
                        JsonObject m = message(e.getAsJsonObject(), data.get("organizationId").getAsString(), now);
                        store.put(m.get("id").getAsString(), m);
                    }
                }
            }
        }
        return store;
    }

    /** One MessageResponse as the server sends it. */
    static JsonObject message(JsonObject d, String orgId, Instant now) {
        long age = d.has("minutesAgo") ? d.get("minutesAgo").getAsLong() : 0;
        long modifiedAge = d.has("modifiedMinutesAgo") ? d.get("modifiedMinutesAgo").getAsLong() : age;
        String created = format(now.minusSeconds(60 * age));
        JsonObject m = new JsonObject();
        m.addProperty("id", d.get("id").getAsString());
        m.addProperty("subject", d.get("subject").getAsString());
        m.addProperty("body", d.get("body").getAsString());
        m.addProperty("dateCreated", created);
        m.addProperty("dateModified", format(now.minusSeconds(60 * modifiedAge)));
        m.addProperty("scheduled", false);
        m.addProperty("scheduledTime", created);
        m.addProperty("sent", true);
        m.addProperty("isDeleted", d.has("deleted") && d.get("deleted").getAsBoolean());
        m.addProperty("organizationId", orgId);
        m.addProperty("profileId", "");
        m.addProperty("type", d.has("type") ? d.get("type").getAsInt() : 1);
        return m;
    }

    static String format(Instant t) {
        return TIME.format(LocalDateTime.ofInstant(t, ZoneOffset.UTC));
    }

    private static LocalDateTime time(String s) {
        if (s == null || s.length() < 19) return null;
        try {
            return LocalDateTime.parse(s.substring(0, 19), TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject data() {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(
                    StandInServer.baseDir().resolve("data/messages.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            return null;
        }
    }
}
