/*
 * Fetches one client's giving funds with a single authenticated JSON request and reports the
 * outcome to the caller's listener as a map. The URL is built from a fixed format string and the
 * client id, then queued on the caller's RequestQueue with the auth token. One of two listeners
 * answers: the success listener parses the body into FormObject entries, and the error listener
 * reports failure.
 */
package com.norrevex.fmskit.services;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevex.fmskit.models.FormObject;
import com.norrevex.fmskit.utils.Constants;
import com.norrevex.fmskit.utils.JSONObjectRequestWithAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GivingServices {

    private static String GetGivingFundsForClientWithIdURLFormatString = "https://portal.example/api/v1/giving/%s";

    static void getGivingFundsForClient(final String authToken, String clientId, final Response.Listener<HashMap<String, Object>> listener, final RequestQueue queue) {

        Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                HashMap<String, Object> outcomeMap = new HashMap<String, Object>();
                try {
                    // getBoolean throws if the success key is absent or not a boolean, which lands
                    // in the catch. If the body reports false, the map sent on stays empty, with
                    // no success key at all.
                    boolean success = response.getBoolean(Constants.successParam);
                    if (success) {
                        outcomeMap.put(Constants.successParam, true);
                        // If the data array is missing or any element fails to build, the catch
                        // overwrites the stored true with false and no data entry is added,
                        // because the list is put only after the loop finishes. Example: an array
                        // of three objects yields success true and a list of three FormObjects in
                        // array order.
                        JSONArray dataArray = response.getJSONArray(Constants.dataParam);
                        List<FormObject> formObjects = new ArrayList<FormObject>();
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject obj = dataArray.getJSONObject(i);
                            FormObject formObject = new FormObject(obj);
                            formObjects.add(formObject);
                        }
                        outcomeMap.put(Constants.dataParam, formObjects);
                    }
                } catch (Exception e) {
                    outcomeMap.put(Constants.successParam, false);
                }
                // This runs after both the parsed path and the caught path, so every response
                // produces one callback.
                listener.onResponse(outcomeMap);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                HashMap<String, Object> outcomeBag = new HashMap<String, Object>();
                // Network and HTTP errors reduce to success false alone; the VolleyError itself is
                // not handed to the caller.
                outcomeBag.put(Constants.successParam, false);
                listener.onResponse(outcomeBag);

            }
        };

        // A client id of 42 makes the path end in giving/42.
        String url = String.format(Locale.US, GetGivingFundsForClientWithIdURLFormatString, clientId);
        queue.add(new JSONObjectRequestWithAuth(authToken, url, successListener, errorListener));
    }
}
