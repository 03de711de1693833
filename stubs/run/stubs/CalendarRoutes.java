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
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * The Genesis calendar feed, GET v2/calendar/{projectId}/version/{versionId}/feed
 * ?startDate=..&endDate=..[&searchParam=..], answered from stubs/data/calendar.json. An event is
 * in the answer when it overlaps [startDate, endDate] and, with a searchParam, when its title,
 * description or location holds the keyword. noOfItems counts the whole feed (the app stops
 * paging when it is 0) and hasImages says whether any event has an image.
 */
final class CalendarRoutes {
    private CalendarRoutes() { }

    static StandInServer.Response feed(StandInServer s, StandInServer.Request r) {
        JsonObject data = data();
        if (data == null) return StandInServer.Routes.baseResponse(500, JsonNull.INSTANCE, "No calendar data");
        if (!r.vars.get("projectId").equalsIgnoreCase(data.get("projectId").getAsString())
                || !(r.vars.get("versionId").equalsIgnoreCase(data.get("versionId").getAsString())
                     || r.vars.get("versionId").equals("latest"))) {
            return StandInServer.Routes.baseResponse(404, JsonNull.INSTANCE, "Calendar not found");
        }
        Instant from, to;
        try {
            from = Instant.parse(r.query.get("startDate"));
            to = Instant.parse(r.query.get("endDate"));
        } catch (RuntimeException e) {
            return StandInServer.Routes.baseResponse(400, JsonNull.INSTANCE, "startDate and endDate are required");
        }
        String keyword = r.query.getOrDefault("searchParam", "").trim().toLowerCase(Locale.ROOT);
        LocalDate today = LocalDate.now(ZoneOffset.UTC);

        JsonArray items = new JsonArray();
        boolean hasImages = false;
        JsonArray events = data.getAsJsonArray("events");
        for (JsonElement e : events) {
            JsonObject ev = e.getAsJsonObject();
            JsonObject item = item(ev, today);
            if (!item.get("formImageUrl").getAsString().isEmpty()) hasImages = true;
            Instant start = instant(item.get("startTime").getAsString());
            Instant end = instant(item.get("endTime").getAsString());
            boolean inRange = !start.isAfter(to) && end.isAfter(from);
            boolean matches = keyword.isEmpty()
                    || text(item, "title").contains(keyword)
                    || text(item, "description").contains(keyword)
                    || text(item, "location").contains(keyword);
            if (inRange && matches) items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        answer.addProperty("noOfItems", events.size());
        answer.addProperty("hasImages", hasImages);
        s.store("calendarQueries").put(String.valueOf(s.store("calendarQueries").size() + 1), queryOf(r));
        return StandInServer.Routes.baseResponse(200, answer, "");
    }

    /** One CalendarItem as the app reads it, its dates made from the event's offsets. */
    static JsonObject item(JsonObject ev, LocalDate today) {
        JsonObject item = new JsonObject();
        item.addProperty("eventId", ev.get("eventId").getAsString());
        item.addProperty("calendarSource", "Church Calendar");
        item.addProperty("title", str(ev, "title"));
        item.addProperty("description", str(ev, "description"));
        LocalDate day = today.plusDays(ev.get("day").getAsLong());
        boolean allDay = ev.has("allDay") && ev.get("allDay").getAsBoolean();
        if (allDay) {
            item.addProperty("startTime", day + "T00:00:00");
            item.addProperty("endTime", day.plusDays(ev.has("days") ? ev.get("days").getAsLong() : 1) + "T00:00:00");
        } else {
            Instant start = day.atTime(LocalTime.parse(ev.get("start").getAsString())).toInstant(ZoneOffset.UTC);
            Instant end = start.plusSeconds(60L * (ev.has("minutes") ? ev.get("minutes").getAsLong() : 60));
            item.addProperty("startTime", DateTimeFormatter.ISO_INSTANT.format(start));
            item.addProperty("endTime", DateTimeFormatter.ISO_INSTANT.format(end));
        }
        item.addProperty("isAllDay", allDay);
        item.addProperty("location", str(ev, "location"));
        item.addProperty("formId", str(ev, "formId"));
        item.addProperty("formImageUrl", str(ev, "formImageUrl"));
        item.addProperty("formButtonText", str(ev, "formButtonText"));
        return item;
    }

    private static JsonObject queryOf(StandInServer.Request r) {
        JsonObject q = new JsonObject();
        r.query.forEach(q::addProperty);
        return q;
    }

    private static Instant instant(String time) {
        if (time.endsWith("Z")) return Instant.parse(time);
        return LocalDate.parse(time.substring(0, 10)).atStartOfDay().toInstant(ZoneOffset.UTC);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String text(JsonObject o, String key) {
        return str(o, key).toLowerCase(Locale.ROOT);
    }

    static JsonObject data() {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(
                    StandInServer.baseDir().resolve("data/calendar.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            return null;
        }
    }
}
