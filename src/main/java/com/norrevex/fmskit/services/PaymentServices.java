/*
 * Looks up a client's payment methods with one authenticated JSON request queued on the caller's
 * RequestQueue. It then hands the caller's listener a map keyed by the Constants success and data
 * names. On success the body's data array is parsed into FormObject entries, while a request error
 * or a parse failure is reported as success false.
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

public class PaymentServices {

    // The client id placeholder is escaped so it survives this first format call
    private static String GetPaymentMethodsForClientWithIdURLFormatString = String.format("%s/api/v1/payment/%%s", "https://portal.example");

    static void getPaymentMethodsForClient(final String authToken, String clientId, final Response.Listener<HashMap<String, Object>> listener, final RequestQueue queue) {

        Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                HashMap<String, Object> outcomeMap = new HashMap<String, Object>();
                try {
                    // A missing or non-boolean success key throws into the catch. An explicit
                    // false leaves the outgoing map empty rather than holding success false.
                    boolean success = response.getBoolean(Constants.successParam);
                    if (success) {
                        outcomeMap.put(Constants.successParam, true);
                        // The data entry is added only after every element converts. A failure
                        // midway leaves success overwritten to false and no partial list, e.g. an
                        // error on the second of three elements yields just success false.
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
                // This is reached whether parsing succeeded or threw, so the caller gets exactly
                // one map per response from this handler.
                listener.onResponse(outcomeMap);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                HashMap<String, Object> outcomeBag = new HashMap<String, Object>();
                // The error itself is dropped, so callers cannot tell a network failure from a bad
                // response body.
                outcomeBag.put(Constants.successParam, false);
                listener.onResponse(outcomeBag);

            }
        };

        // The stored format string already contains the host and ends in payment/%s, so this call
        // only fills in the client id; an id of 42 gives a path ending payment/42.
        String url = String.format(Locale.US, GetPaymentMethodsForClientWithIdURLFormatString, clientId);
        queue.add(new JSONObjectRequestWithAuth(authToken, url, successListener, errorListener));
    }
}
