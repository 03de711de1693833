package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubs.StandInServer.Request;
import stubs.StandInServer.Response;

/**
 * Stand-in routes for the FMS portal (FormServices, GivingServices, PaymentServices under
 * {fmsUrl}/api/v1/): forms by category and by id, preview lists, funds, discount codes, the upload
 * URL and upload, submitting a form, the user's submissions and a submission's details, and the
 * giving-integration sign-ins. Answers come from stubs/data/forms.json and from what earlier calls
 * stored: "submissions" (each submit), "uploads" (each uploaded file), "fmsLogins".
 */
final class FormsRoutes {
    private static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter UTC_MS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private FormsRoutes() {
    }

    static void install(StandInServer s) {
        String h = "service-c.example";
        s.route("GET", h, "/api/v1/forms/list", FormsRoutes::previewForms);
        s.route("GET", h, "/api/v1/forms/search", FormsRoutes::formsForCategory);
        s.route("GET", h, "/api/v1/forms/getclient/{formId}/{requestId}", FormsRoutes::formById);
        s.route("GET", h, "/api/v1/forms", FormsRoutes::allForms);
        s.route("POST", h, "/api/v1/forms/{formId}", FormsRoutes::submit);
        s.route("GET", h, "/api/v1/discounts/{code}/{formId}", FormsRoutes::discount);
        s.route("GET", h, "/api/v1/givingintegration/funds", FormsRoutes::funds);
        s.route("POST", h, "/api/v1/givingintegration/token", FormsRoutes::token);
        s.route("POST", h, "/api/v1/givingintegration/loginBySccrmSession", FormsRoutes::token);
        s.route("POST", h, "/api/v1/givingintegration/login", FormsRoutes::givingLogin);
        s.route("POST", h, "/api/v1/upload/{formId}/attachment", FormsRoutes::upload);
        s.route("GET", h, "/files/{id}/{name}", FormsRoutes::file);
        s.route("GET", h, "/api/v1/submissions/{id}", FormsRoutes::submissions);
        s.route("GET", "portal.example", "/api/v1/giving/{clientId}", FormsRoutes::givingFunds);
        s.route("GET", "portal.example", "/api/v1/payment/{clientId}", FormsRoutes::paymentMethods);
    }

    // ------------------------------------------------------------------ data

    static JsonObject data() {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(
                    StandInServer.baseDir().resolve("data/forms.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<JsonObject> forms() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("forms")) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject form(String id) {
        for (JsonObject f : forms()) if (f.get("id").getAsString().equals(id)) return f;
        return null;
    }

    private static boolean inCategory(JsonObject form, String category) {
        if (category == null || category.isEmpty()) return true;
        for (JsonElement c : form.getAsJsonArray("categories")) {
            for (String wanted : category.split(",")) if (c.getAsString().equals(wanted.trim())) return true;
        }
        return false;
    }

    private static Instant date(JsonObject o, String key) {
        return o.has(key) ? Instant.from(UTC.parse(o.get(key).getAsString())) : null;
    }

    /** Open for submissions now: inside its submission window and not a draft. */
    static boolean submittable(JsonObject form, Instant now) {
        Instant start = date(form, "submissionStartUtc");
        Instant end = date(form, "submissionEndUtc");
        boolean draft = form.has("isDraft") && form.get("isDraft").getAsBoolean();
        return !draft && (start == null || !now.isBefore(start)) && (end == null || !now.isAfter(end));
    }

    private static Response ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", data);
        return Response.json(200, o);
    }

    private static Response fail(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("errorMessage", message);
        return Response.json(status, o);
    }

    // ------------------------------------------------------------------ forms

    /** GET forms/list?isSubmittable&properties&isCurrentEvent&sort&categories&take: PreviewForm rows. */
    static Response previewForms(StandInServer s, Request r) {
        Instant now = Instant.now();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : forms()) {
            if (!inCategory(f, r.query.get("categories"))) continue;
            if ("true".equals(r.query.get("isSubmittable")) && !submittable(f, now)) continue;
            if ("true".equals(r.query.get("isCurrentEvent")) && f.has("eventDate") && date(f, "eventDate").isBefore(now)) continue;
            found.add(f);
        }
        if (r.query.getOrDefault("sort", "").startsWith("eventDate")) {
            found.sort(Comparator.comparing(f -> f.has("eventDate") ? f.get("eventDate").getAsString() : "9999"));
        }
        int take = r.query.containsKey("take") ? Integer.parseInt(r.query.get("take")) : found.size();
        JsonArray rows = new JsonArray();
        for (JsonObject f : found.subList(0, Math.min(take, found.size()))) {
            JsonObject row = new JsonObject();
            row.add("id", f.get("id"));
            row.add("name", f.get("name"));
            if (f.has("eventDate")) row.add("eventDate", f.get("eventDate"));
            row.addProperty("hasImage", f.has("imageUrl"));
            row.addProperty("imageUrl", f.has("imageUrl") ? f.get("imageUrl").getAsString() : "");
            rows.add(row);
        }
        return ok(rows);
    }

    /** GET forms: every form of the client (the app keeps the available ones). */
    static Response allForms(StandInServer s, Request r) {
        JsonArray rows = new JsonArray();
        for (JsonObject f : forms()) rows.add(f);
        return ok(rows);
    }

    /** GET forms/search?categoryId=..&pageSize=..: the forms of one category. */
    static Response formsForCategory(StandInServer s, Request r) {
        JsonArray rows = new JsonArray();
        for (JsonObject f : forms()) if (inCategory(f, r.query.get("categoryId"))) rows.add(f);
        return ok(rows);
    }

    /** GET forms/getclient/{formId}/{requestId}: one form with its fields. */
    static Response formById(StandInServer s, Request r) {
        JsonObject f = form(r.vars.get("formId"));
        return f == null ? fail(404, "Form not found") : ok(f);
    }

    /** GET discounts/{code}/{formId}: the form's discount with that code. */
    static Response discount(StandInServer s, Request r) {
        for (JsonElement e : data().getAsJsonArray("discounts")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("formId").getAsString().equals(r.vars.get("formId"))
                    && d.get("code").getAsString().equalsIgnoreCase(r.vars.get("code"))) {
                return ok(d);
            }
        }
        return fail(404, "Discount code not found");
    }

    /** GET givingintegration/funds?clientId=..: the client's funds. */
    static Response funds(StandInServer s, Request r) {
        JsonObject d = data();
        if (!d.get("clientId").getAsString().equals(r.query.get("clientId"))) return ok(new JsonArray());
        return ok(d.getAsJsonArray("funds"));
    }

    /** GET portal giving/{clientId}: the client's funds as a bare array. */
    static Response givingFunds(StandInServer s, Request r) {
        JsonObject d = data();
        return Response.json(200, d.get("clientId").getAsString().equals(r.vars.get("clientId")) ? d.getAsJsonArray("funds") : new JsonArray());
    }

    /** GET portal payment/{clientId}: the giver's saved payment methods. */
    static Response paymentMethods(StandInServer s, Request r) {
        return Response.json(200, data().getAsJsonObject("givingUser").getAsJsonArray("paymentMethods"));
    }

    // ------------------------------------------------------------------ sign-in tokens

    /** POST givingintegration/token or loginBySccrmSession: an FMS token for the session, remembered. */
    static Response token(StandInServer s, Request r) {
        JsonObject user = data().getAsJsonObject("givingUser");
        String token = "fms-" + Integer.toHexString((r.body + r.path).hashCode());
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        answer.add("personId", user.get("personId"));
        answer.add("email", user.get("email"));
        answer.add("churchId", user.get("churchId"));
        answer.add("sessionToken", user.get("sessionToken"));
        answer.add("paymentMethods", user.get("paymentMethods"));
        s.store("fmsLogins").put(token, r.json().isJsonNull() ? new JsonObject() : r.json());
        return ok(answer);
    }

    /** POST givingintegration/login: the giving user's session. */
    static Response givingLogin(StandInServer s, Request r) {
        JsonObject answer = data().getAsJsonObject("givingUser").deepCopy();
        s.store("fmsLogins").put(answer.get("sessionToken").getAsString(), r.json().isJsonNull() ? new JsonObject() : r.json());
        return ok(answer);
    }

    // ------------------------------------------------------------------ upload, submit, submissions

    /** POST upload/{formId}/attachment (X-FILENAME header): keeps the file, answers its URL. */
    static Response upload(StandInServer s, Request r) {
        List<String> names = r.headers.get("X-filename");
        String name = names != null && !names.isEmpty() ? names.get(0) : "upload";
        Map<String, JsonElement> uploads = s.store("uploads");
        String id = "file-" + (uploads.size() + 1);
        JsonObject file = new JsonObject();
        file.addProperty("formId", r.vars.get("formId"));
        file.addProperty("name", name);
        file.addProperty("size", r.bytes.length);
        file.addProperty("bytes", java.util.Base64.getEncoder().encodeToString(r.bytes));
        String url = "https://portal.service-c.example/files/" + id + "/" + name;
        file.addProperty("url", url);
        uploads.put(id, file);
        JsonObject answer = file.deepCopy();
        answer.remove("bytes");
        return ok(answer);
    }

    /** GET files/{id}/{name}: an uploaded file (a signature is shown from here). */
    static Response file(StandInServer s, Request r) {
        JsonElement f = s.store("uploads").get(r.vars.get("id"));
        if (f == null || !f.getAsJsonObject().get("name").getAsString().equals(r.vars.get("name"))) return Response.text(404, "Not found");
        String name = r.vars.get("name").toLowerCase(java.util.Locale.US);
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        return new Response(200, type, java.util.Base64.getDecoder().decode(f.getAsJsonObject().get("bytes").getAsString()));
    }

    /** POST forms/{formId}: a form-encoded submission; stored and later listed for its user. */
    static Response submit(StandInServer s, Request r) {
        JsonObject f = form(r.vars.get("formId"));
        if (f == null) return fail(404, "Form not found");
        if (!submittable(f, Instant.now())) return fail(400, "This form is closed.");
        JsonArray values = new JsonArray();
        String userId = "";
        double total = 0;
        JsonObject payment = new JsonObject();
        for (String pair : r.body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (key.equals("user:personId")) userId = value;
            if (key.equals("payment:totalAmount")) {
                try { total = Double.parseDouble(value); } catch (NumberFormatException ignored) { }
            }
            if (key.equals("payment:sec:paymentMethodId")) payment.addProperty("method", value); // cc, ach, pl or a saved method's id
            if (key.equals("payment:sec:ccCardNumber") || key.equals("payment:sec:achAccountNumber")) {
                payment.addProperty("last4", value.length() > 4 ? value.substring(value.length() - 4) : value);
            }
            if (key.startsWith("payment:sec:") || key.startsWith("user:")) continue; // card and session data are not kept
            JsonObject v = new JsonObject();
            v.addProperty("key", key);
            v.addProperty("fieldId", fieldIdOf(key, fieldIds(f.getAsJsonArray("fields"), new java.util.HashSet<>())));
            v.addProperty("value", value);
            values.add(v);
        }
        Map<String, JsonElement> stored = s.store("submissions");
        String id = "sub-" + (2000 + stored.size() + 1);
        JsonObject sub = new JsonObject();
        sub.addProperty("id", id);
        sub.addProperty("formId", f.get("id").getAsString());
        sub.addProperty("userId", userId);
        sub.addProperty("createdAt", UTC.format(Instant.now()));
        sub.addProperty("totalAmount", total);
        if (payment.size() > 0) sub.add("payment", payment);
        sub.addProperty("isRead", false);
        sub.addProperty("isPaymentSuccessful", true);
        sub.add("submissionValues", values);
        stored.put(id, sub);
        JsonObject answer = new JsonObject();
        answer.addProperty("submissionId", id);
        return ok(answer);
    }

    /** The ids of a form's fields, those inside fieldsets too. */
    private static java.util.Set<String> fieldIds(JsonArray fields, java.util.Set<String> ids) {
        for (JsonElement e : fields) {
            JsonObject field = e.getAsJsonObject();
            ids.add(field.get("id").getAsString());
            if (field.has("fields")) fieldIds(field.getAsJsonArray("fields"), ids);
        }
        return ids;
    }

    /**
     * The field an answer's key is for: its last part that names a field ("r-kids:1:r-kid-name" is
     * the child's name field, "payment:items:r-fee" the fee), else its first part ("r-name:person-name:firstName").
     */
    static String fieldIdOf(String key, java.util.Set<String> ids) {
        String[] parts = key.split(":");
        for (int i = parts.length - 1; i >= 0; i--) if (ids.contains(parts[i])) return parts[i];
        return parts[0];
    }

    private static List<JsonObject> allSubmissions(StandInServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("submissions")) out.add(e.getAsJsonObject());
        for (JsonElement e : s.stored("submissions")) out.add(e.getAsJsonObject());
        return out;
    }

    /**
     * The SubmissionObject shape: the submission's own keys (createdAt with milliseconds,
     * submissionValues) beside its form, which is also how FormObject reads a past submission.
     */
    private static JsonObject submissionView(JsonObject sub) {
        JsonObject o = sub.deepCopy();
        o.remove("userId");
        o.addProperty("createdAt", UTC_MS.format(Instant.from(UTC.parse(sub.get("createdAt").getAsString()))));
        o.add("form", form(sub.get("formId").getAsString()));
        return o;
    }

    /**
     * GET submissions/{id}: ?type=form the form's submissions (previews), ?type=submission one
     * submission, otherwise the submissions of user {id}.
     */
    static Response submissions(StandInServer s, Request r) {
        String id = r.vars.get("id");
        String type = r.query.getOrDefault("type", "");
        JsonArray rows = new JsonArray();
        for (JsonObject sub : allSubmissions(s)) {
            if (form(sub.get("formId").getAsString()) == null) continue;
            switch (type) {
                case "submission":
                    if (sub.get("id").getAsString().equals(id)) return ok(submissionView(sub));
                    break;
                case "form":
                    if (sub.get("formId").getAsString().equals(id)) {
                        JsonObject p = new JsonObject();
                        p.add("id", sub.get("id"));
                        p.add("formId", sub.get("formId"));
                        p.add("createdAt", sub.get("createdAt"));
                        p.add("totalAmount", sub.get("totalAmount"));
                        p.add("isRead", sub.get("isRead"));
                        p.addProperty("paymentDisplay", String.format(java.util.Locale.US, "$%.2f", sub.get("totalAmount").getAsDouble()));
                        rows.add(p);
                    }
                    break;
                default:
                    if (sub.get("userId").getAsString().equals(id)) rows.add(submissionView(sub));
            }
        }
        return "submission".equals(type) ? fail(404, "Submission not found") : ok(rows);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
