package com.norrevex.fmskit.utils;

import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley JSON request that adds auth headers and always declares a form-urlencoded body type, even
 * when the body is JSON text.
 */
public class JSONObjectRequestWithAuth extends JsonRequest<JSONObject> {

    private String apiToken;
    private String apiUsername;
    private String apiPassword;

    private String sessionId;

    /**
     * Creates a new GET request.
     *
     * @param url           URL to fetch the JSON at
     * @param listener      Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors
     */
    public JSONObjectRequestWithAuth(String apiToken, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        super(Method.GET, url, null, listener, errorListener);

        this.apiToken = apiToken;
    }

    /**
     * Creates a new request with the given method and body.
     *
     * @param requestMethod JSONObjectRequestWithAuth method
     * @param requestUrl    URL to fetch the JSON at
     * @param body          Body to send as POST or PUT request
     * @param listener      Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors
     */
    public JSONObjectRequestWithAuth(String apiToken, int requestMethod, String requestUrl, String body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        super(requestMethod, requestUrl, body, listener, errorListener);

        this.apiToken = apiToken;
    }

    public JSONObjectRequestWithAuth(String apiToken, String sessionId, int requestMethod, String requestUrl, String body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(requestMethod, requestUrl, body, listener, errorListener);
        this.apiToken = apiToken;
        this.sessionId = sessionId;
    }

    /**
     * Creates a new request with the given method and JSON body.
     *
     * @param requestMethod JSONObjectRequestWithAuth method
     * @param requestUrl    URL to fetch the JSON at
     * @param body          Body to send as POST or PUT request (converted to string)
     * @param listener      Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors
     */
    public JSONObjectRequestWithAuth(String apiToken, int requestMethod, String requestUrl,
                                     JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        // body must be non-null here; a null JSONObject throws before the request is built.
        super(requestMethod, requestUrl, body.toString(), listener, errorListener);

        this.apiToken = apiToken;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse jsonString) {

        try {

            // Decodes with the charset from the response headers, falling back to Volley's default
            // when none is given.
            String json = new String(jsonString.data, HttpHeaderParser.parseCharset(jsonString.headers));

            // The top-level response must be a JSON object; an array or bare value ends up as a
            // ParseError.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(jsonString));

        } catch (UnsupportedEncodingException e) {

            return Response.error(new ParseError(e));
        } catch (JSONException je) {

            return Response.error(new ParseError(je));
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        HashMap<String, String> headers = new HashMap<>();

        // auth is the value fed into GenesisToken; it stays empty when neither a token nor a
        // password is set.
        String auth = "";
        if (!KitUtils.isNullOrEmpty(apiToken)) {
            headers.put("Authorization", apiToken);
            auth = apiToken;
        }

        // A session id takes priority: when present, username and password are ignored and the
        // token stays as Authorization.
        if (!KitUtils.isNullOrEmpty(sessionId)) {
            headers.put("X-SessionId", sessionId);
        } else {
            if (!KitUtils.isNullOrEmpty(apiPassword)) {
                // Basic credentials replace any token put in Authorization above, and auth
                // follows, so GenesisToken is signed over the Basic header.
                auth = "Basic " + Base64.encodeToString((apiUsername + ":" + apiPassword).getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
            }
        }

        // Only POST requests carry GenesisToken and an explicit Content-Type header.
        if (getMethod() == Method.POST) {
            try {
                // Any failure while signing is swallowed, so the POST goes out without
                // GenesisToken rather than failing.
                headers.put("GenesisToken", KitUtils.encodeHMAC256(KitUtils.encodeMD5("Genesis"), auth));
            } catch (Exception ignored) {}
            headers.put("Content-Type", "application/x-www-form-urlencoded");
        }

        return headers;
    }

    public void setApiPassword(String apiPassword) {
        this.apiPassword = apiPassword;
    }

    public void setApiUsername(String apiUsername) {
        this.apiUsername = apiUsername;
    }

    /**
     * Same type for every method, matching the Content-Type header sent on POST.
     */
    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded";
    }
}
