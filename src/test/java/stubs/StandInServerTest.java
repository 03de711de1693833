package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in server as the app reaches it: by the app's own host names (stubs/hosts), over TLS. */
public class StandInServerTest {
    private static final String ORG = "f960ab58-98cc-4e52-b043-1c2dff221df3";
    private static StandInServer server;

    @BeforeClass public static void start() throws Exception {
        server = StandInServer.start();
        server.reset();
    }

    @Test public void configRouteAnswersTheChurchByOrgId() throws Exception {
        HttpURLConnection c = open("GET", "https://api.service-a.example/api/v2/projects/versions/config/" + ORG + "/org", null);
        assertEquals(200, c.getResponseCode());
        JsonObject body = JsonParser.parseString(read(c.getInputStream())).getAsJsonObject();
        assertTrue(body.getAsJsonObject("status").get("success").getAsBoolean());
        assertEquals(ORG, body.getAsJsonObject("data").getAsJsonObject("app").get("genesisOrganizationID").getAsString());

        HttpURLConnection unknown = open("GET", "https://api.service-a.example/api/v2/projects/versions/config/00000000-0000-0000-0000-000000000000/org", null);
        assertEquals(404, unknown.getResponseCode());
    }

    @Test public void registeredTokenIsKeptUntilDeleted() throws Exception {
        String token = "token-" + System.nanoTime();
        HttpURLConnection put = open("PUT", "https://api.service-a.example/api/v2/message/register",
                "{\"DeviceToken\":\"" + token + "\",\"Platform\":\"Android\",\"Tags\":[\"" + ORG + "\"],\"OrganizationId\":\"" + ORG + "\",\"IsCustomBranded\":true}");
        assertEquals(200, put.getResponseCode());
        assertTrue(server.store("devices").containsKey(token));

        String delete = "https://api.service-a.example/api/v2/message/register?deviceToken=" + token + "&organizationId=" + ORG + "&isCustomBranded=true";
        assertEquals(200, open("DELETE", delete, null).getResponseCode());
        assertEquals(404, open("DELETE", delete, null).getResponseCode());
    }

    private static HttpURLConnection open(String method, String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) { o.write(json.getBytes(StandardCharsets.UTF_8)); }
        }
        return c;
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream i = in) { return new String(i.readAllBytes(), StandardCharsets.UTF_8); }
    }
}
