/*
 * Performs a Volley request whose response body is parsed as a JSON array, with an optional HTTP
 * Basic Authorization header. getHeaders builds that header on each call: from the token if one is
 * set, otherwise from "username:password" if a password is set. Decoding and JSON errors in the
 * response both reach the error listener as a ParseError.
 */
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

import org.json.JSONArray;
import org.json.JSONException;

public class JSONArrayRequestWithAuth extends JsonRequest<JSONArray> {
    /**
     * A non-empty token takes precedence over the username and password.
     */
    private String apiToken;
    private String apiPassword;
    private String apiUsername;

    /**
     * GET with no request body.
     */
    public JSONArrayRequestWithAuth(String token, String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, null, listener, errorListener);
        apiToken = token;
    }

    /**
     * Caller chooses the method and body; the body is sent with the form-encoded content type
     * given below.
     */
    public JSONArrayRequestWithAuth(String token, int method, String url, String requestBody, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        apiToken = token;
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {

        try {
            // Decodes the raw bytes with the charset named in the response headers.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Cache metadata is taken from the response headers, so Volley's cache follows the
            // server's directives.
            return Response.success(new JSONArray(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        }
        catch (UnsupportedEncodingException e)
        {
            // Both failures become a ParseError and go to the error listener instead of throwing.
            return Response.error(new ParseError(e));
        }
        catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Builds a new map on every call and does not include the parent's headers.
        Map<String, String> headers = new HashMap<>();
        String source = "";
        // Example: no token, username "ann" and password "pw" give "ann:pw", which encodes to
        // "Basic YW5uOnB3". A null username is concatenated as the text "null".
        if (!KitUtils.isNullOrEmpty(apiToken))
            source = apiToken;
        else if (!KitUtils.isNullOrEmpty(apiPassword))
            source = apiUsername + ":" + apiPassword;

        // Sends no Authorization header when neither a token nor a password is set. NO_WRAP keeps
        // the encoded value on one line, as a header needs.
        if (!KitUtils.isEmptyString(source))
            headers.put("Authorization", "Basic " + Base64.encodeToString(source.getBytes(), Base64.NO_WRAP));

        return headers;
    }

    /**
     * Both setters must be called before the request is sent, because headers are built when it
     * executes.
     */
    public void setApiPassword(String password) {apiPassword = password; }
    public void setApiUsername(String username) {apiUsername = username; }
    /**
     * Declared for every request, including GETs with no body.
     */
    @Override
    public String getBodyContentType() { return "application/x-www-form-urlencoded; charset=UTF-8"; }
}
