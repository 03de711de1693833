/*
 * Wraps the remote forms and giving-integration API in static calls that each build a request URL,
 * queue a Volley request and pass the parsed outcome to the caller's listener. Apart from the
 * organisation funds call, every URL comes from getRequestURL, which joins the FMS base URL, a
 * fixed /api/v1/ prefix, an EndPoint path, an optional path segment and that endpoint's query
 * template. Most calls report through a HashMap keyed by Constants names that holds a success flag
 * and, on success, model objects built from the response's data field; getPreviewForms reports a
 * Result instead. The two login calls store the new session in FmsUserSession before reporting,
 * and form submission adds a signed header computed over the exact URL and body that are sent.
 */
package com.norrevex.fmskit.services;

import android.util.Base64;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.norrevex.fmskit.models.DiscountObject;
import com.norrevex.fmskit.models.FmsUserSession;
import com.norrevex.fmskit.models.FormObject;
import com.norrevex.fmskit.models.FundObject;
import com.norrevex.fmskit.models.PreviewForm;
import com.norrevex.fmskit.models.SubmissionObject;
import com.norrevex.fmskit.models.SubmissionPreviewObject;
import com.norrevex.fmskit.models.UserInfo;
import com.norrevex.fmskit.utils.Constants;
import com.norrevex.fmskit.utils.Endpoints;
import com.norrevex.fmskit.utils.JSONArrayRequestWithAuth;
import com.norrevex.fmskit.utils.JSONObjectRequestWithAuth;
import com.norrevex.fmskit.utils.KitUtils;
import com.norrevex.fmskit.utils.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields: each call takes everything it needs as arguments, and the only state written
 * outside a call is the FmsUserSession set by the login calls.
 */
class FormServices {

    /**
     * Loads submittable forms with a reduced property set and reports them as a Result: false with
     * null data on any failure, true with a possibly empty list otherwise. take and categories are
     * optional and are left out of the query when null.
     */
    static void getPreviewForms(
            Endpoints.Endpoint endpoint,
            String token,
            Integer take,
            String categories,
            boolean isCurrentEvent,
            boolean sortByEventDate,
            RequestQueue queue,
            Response.Listener<Result<List<PreviewForm>>> listener) {
        // With isCurrentEvent true, sortByEventDate false, categories "3,4" and take 10, the query
        // becomes
        // ?isSubmittable=true&properties=id,eventDate,hasImage,imageUrl,name&isCurrentEvent=true&categories=3,4&take=10.
        StringBuilder queryParams = new StringBuilder();
        queryParams.append("?isSubmittable=true");
        queryParams.append("&properties=id,eventDate,hasImage,imageUrl,name");
        if (isCurrentEvent) {
            queryParams.append("&isCurrentEvent=true");
        }
        if (sortByEventDate) {
            queryParams.append("&sort=eventDate+asc");
        }
        // The categories string is appended verbatim with no URL encoding, so the caller must pass
        // it already in query form.
        if (categories != null) {
            queryParams.append("&categories=");
            queryParams.append(categories);
        }
        if (take != null) {
            queryParams.append("&take=");
            queryParams.append(take);
        }
        // Forms has the template "%s", and because queryParams is never empty the whole query
        // string is substituted into it, giving base/api/v1/forms/list?isSubmittable=true... with
        // an empty path segment.
        String requestURL = getRequestURL(endpoint, EndPoint.Forms, "", queryParams.toString() );
        Response.Listener<JSONObject> successListener = response -> {
            // A missing or false success flag is reported as failure with null data, while a
            // successful response without a data array is reported as success with an empty list,
            // so callers can tell "no forms" apart from a failed call.
            if (!response.optBoolean(Constants.successParam, false)) {
                listener.onResponse(new Result<>(false, null));
                return;
            }
            JSONArray formsJson = response.optJSONArray(Constants.dataParam);
            if (formsJson == null) {
                listener.onResponse(new Result<>(true, Collections.emptyList()));
                return;
            }
            List<PreviewForm> forms = new ArrayList<>();
            for (int i = 0; i < formsJson.length(); i++) {
                JSONObject formJson = formsJson.optJSONObject(i);
                if (formJson != null) {
                    // Entries that are not JSON objects, or that fromJson rejects by returning
                    // null, are dropped one by one so that a single bad entry does not fail the
                    // whole list.
                    PreviewForm form = PreviewForm.fromJson(formJson);
                    if (form != null) {
                        forms.add(form);
                    }
                }
            }
            listener.onResponse(new Result<>(true, forms));
        };
        // Network and HTTP errors produce the same Result as a success=false body, so the listener
        // cannot tell the two apart.
        Response.ErrorListener errorListener = error -> listener.onResponse(new Result<>(false, null));
        // Built with the four-argument constructor (token, URL, listeners) that takes no method or
        // body, unlike the signed submission request further down.
        JSONObjectRequestWithAuth request = new JSONObjectRequestWithAuth(
                token,
                requestURL,
                successListener,
                errorListener);
        queue.add(request);
    }

    /**
     * Shared parser for the two full form-list calls: keeps only forms the client may show, orders
     * them, and optionally pulls one out as the featured form. The map gets success=true, data as
     * a List of FormObject and, when one was picked, featuredDataParam.
     */
    private static void baseGetForms(String token, final String featuredFormId, final boolean isFeaturedRequired,
                                     final Response.Listener<HashMap<String, Object>> listener, String requestURL,
                                     RequestQueue queue) {

        // Response listener for OK response
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                HashMap<String, Object> responseMap = new HashMap<>();

                try {

                    // When the server reports success=false the map stays empty, with no success
                    // key at all, and the listener is still called with it; a missing success or
                    // data field throws and lands in the catch below.
                    if (response.getBoolean(Constants.successParam)) {
                        responseMap.put(Constants.successParam, true);

                        JSONArray dataAry = response.getJSONArray(Constants.dataParam);

                        // Create a list of forms
                        List<FormObject> currentForms = new ArrayList<>();
                        List<FormObject> dateLessForm = new ArrayList<>();

                        for (int i = 0 ; i < dataAry.length(); i ++) {

                            // Each entry is parsed separately: a constructor failure is logged and
                            // that form is skipped, leaving the other entries unaffected.
                            FormObject addForm = null;
                            try {
                                addForm = new FormObject(dataAry.getJSONObject(i));
                            } catch (Exception e) {
                                Log.e("FormService",e.getMessage());
                            }

                            // A form is kept only if it is available and either has no occurrence
                            // date or is still before its event date; for example an available
                            // form whose event has passed is dropped.
                            if (addForm != null) {

                                // ONLY display forms that are available within the Client
                                if (addForm.isAvailable() && (!addForm.hasOccurrenceDate() || addForm.isBeforeEventDate())) {
                                    // Forms with a date and forms without one go into separate
                                    // lists so that dated forms can be placed first whatever the
                                    // ordering of FormObject does with missing dates.
                                    if (addForm.hasOccurrenceDate()) {
                                        currentForms.add(addForm);
                                    } else {
                                        dateLessForm.add(addForm);
                                    }
                                }
                            }
                        }

                        // Sort the datasets
                        Collections.sort(currentForms);
                        // Both lists use FormObject's natural ordering via Collections.sort, so
                        // FormObject must be Comparable for this to work.
                        Collections.sort(dateLessForm);

                        // Add the datasets into one
                        List<FormObject> sortedFormsList = new ArrayList<>();
                        // Concatenating the lists in this order puts every dated form before every
                        // dateless form, e.g. dated [D2, D1] and dateless [X] become [D1, D2, X]
                        // if the ordering sorts D1 first.
                        sortedFormsList.addAll(currentForms);
                        sortedFormsList.addAll(dateLessForm);

                        // With a featured form id, the matching form is featured; with no id, the
                        // first sorted form is. When an id is given but matches nothing, no form
                        // is featured and the list is returned whole.
                        if (isFeaturedRequired) {

                            FormObject featuredForm = null;
                            int featuredIndex = 0;
                            // Example: sorted [A, B, C] with featuredFormId equal to B's id stops
                            // the loop with featuredIndex 1, so B becomes featured and the list
                            // becomes [A, C].
                            if (!(KitUtils.isNullOrEmpty(featuredFormId))) {
                                // Look for featured form id
                                for (FormObject tmpForm : sortedFormsList) {
                                    if (tmpForm.getId().equals(featuredFormId)) {
                                        featuredForm = tmpForm;
                                        break;
                                    }
                                    // featuredIndex counts the forms passed before the match; if
                                    // no id matches it ends equal to the list size, but
                                    // featuredForm stays null so nothing is removed.
                                    featuredIndex++;
                                }
                            } else if (!sortedFormsList.isEmpty()) {
                                // Check if list contains an element
                                featuredForm = sortedFormsList.get(0);
                                // An empty or null featuredFormId falls back to the head of the
                                // sorted list, which is a dated form whenever any dated form
                                // exists.
                                featuredIndex = 0;
                            }

                            // Check if found an item
                            if (featuredForm != null) {
                                // The featured form goes under its own key and is then taken out
                                // of the list by position, so the data list never contains it as
                                // well.
                                responseMap.put(Constants.featuredDataParam, featuredForm);

                                // Remove item from list
                                sortedFormsList.remove(featuredIndex);
                            }

                            // data is filled in both branches; only the featured branch can
                            // shorten it by one entry.
                            responseMap.put(Constants.dataParam, sortedFormsList);

                        } else {
                            responseMap.put(Constants.dataParam, sortedFormsList);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including one after success was set to true, overwrites
                    // success with false; data may or may not already be in the map at that point.
                    Log.d("Form Services Error", e.getMessage());
                    responseMap.put(Constants.successParam, false);
                }

                // The listener is called once per response, whether parsing succeeded, the server
                // reported failure, or an exception was caught.
                listener.onResponse(responseMap);
            }
        };

        // Error listener for error response
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                HashMap<String, Object> responseMap = new HashMap<>();
                // Transport and HTTP errors give a map holding only success=false.
                responseMap.put(Constants.successParam, false);

                listener.onResponse(responseMap);
            }
        };

        // Create the request
        JSONObjectRequestWithAuth jsonObjectRequest = new JSONObjectRequestWithAuth(token, requestURL, responseListener, errorListener);

        // Volley runs the request asynchronously, so this method returns before either listener
        // fires.
        queue.add(jsonObjectRequest);
    }

    // Get a list of forms for client
    static void getFormsForClient(Endpoints.Endpoint endpoint, String token, final String featuredFormId, final boolean isFeaturedRequired,
                                  final Response.Listener<HashMap<String, Object>> listener, RequestQueue queue) {

        // Get the request url
        String reqURL = getRequestURL(endpoint, EndPoint.AllForms, "", null);

        // AllForms has an empty template and no segment is passed, so the URL is just
        // base/api/v1/forms.
        baseGetForms(token, featuredFormId, isFeaturedRequired, listener, reqURL, queue);
    }

    // Get a list of forms for category
    static void getFormsWithCategory(Endpoints.Endpoint endpoint, String token, final String categoryId, final String featuredFormId, final boolean isFeaturedRequired,
                                  final Response.Listener<HashMap<String, Object>> listener, RequestQueue queue) {

        // Get the request url
        String reqURL = getRequestURL(endpoint, EndPoint.AllFormsForCategory, "", categoryId);

        // The category id fills the AllFormsForCategory template, e.g. "7" gives
        // base/api/v1/forms/search?categoryId=7&pageSize=1000.
        baseGetForms(token, featuredFormId, isFeaturedRequired, listener, reqURL, queue);
    }

    // Get funds list for organisation
    static void getFundsForOrganisation(String churchId,
                                        final Response.Listener<HashMap<String, Object>> listener, RequestQueue queue) {

        // The organisation funds endpoint answers with a top-level JSON array, so this listener is
        // typed on JSONArray instead of the success/data envelope the other calls read.
        Response.Listener<JSONArray> responseListener = new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                HashMap<String, Object> responseMap = new HashMap<>();
                // Success here means only that the array is non-empty: an empty array yields
                // success=false together with an empty data list.
                responseMap.put(Constants.successParam, response.length() > 0);

                try {
                    List<FundObject> funds = new ArrayList<>();

                    for (int i = 0; i < response.length(); i++) {
                        // Unlike the form list, one bad fund entry throws out of the loop and
                        // turns the whole call into success=false.
                        FundObject fundObject = new FundObject(response.getJSONObject(i));
                        funds.add(fundObject);
                    }

                    responseMap.put(Constants.dataParam, funds);

                } catch (Exception e) {
                    Log.d("Form Services Error", e.getMessage());
                    responseMap.put(Constants.successParam, false);
                }

                listener.onResponse(responseMap);
            }
        };

        // Error listener for error response
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                HashMap<String, Object> responseMap = new HashMap<>();
                responseMap.put(Constants.successParam, false);

                listener.onResponse(responseMap);
            }
        };

        // Form the request url
        String completeURL = "https://app.giving-platform.example/AppAPI/api/account/getBudgets";

        // Adding the params
        StringBuilder postData = new StringBuilder();
        // The body is form-encoded as a single key=value pair, with both the key and churchId run
        // through URLEncoder as UTF-8.
        try {
            // Church Id
            postData.append(URLEncoder.encode(Constants.churchidParam, "UTF-8"));
            postData.append('=');
            postData.append(URLEncoder.encode(churchId, "UTF-8"));

        }catch (UnsupportedEncodingException e) {}

        // Creates the request
        JSONArrayRequestWithAuth arrayRequest = new JSONArrayRequestWithAuth(
                null,
                Request.Method.POST,
                completeURL,
                postData.toString(),
                responseListener,
                errorListener
        );

        // Queued as a POST with a null token through JSONArrayRequestWithAuth, using the fixed URL
        // above and not getRequestURL.
        queue.add(arrayRequest);
    }

    // Get a list of funds for a client
    static void getFundsForClient(Endpoints.Endpoint endpoint, String token, final String clientId,
                                  final Response.Listener<HashMap<String, Object>> listener, RequestQueue queue) {

        // Response listener for OK response
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                HashMap<String, Object> responseMap = new HashMap<>();

                try {

                    List<FundObject> funds = new ArrayList<>();

                    // Funds are parsed only when a data array is present; without one the map
                    // still gets an empty list, and success is copied from the server's own
                    // success value as whatever JSON type it has, or false when that key is
                    // absent.
                    if (response.has(Constants.dataParam)) {

                        JSONArray dataAry = response.getJSONArray(Constants.dataParam);

                        for (int i = 0; i < dataAry.length(); i++) {
                            FundObject fundObject = new FundObject(dataAry.getJSONObject(i));
                            funds.add(fundObject);
                        }
                    }
                    // Put all the required parameters in the response
                    responseMap.put(Constants.successParam, response.has(Constants.successParam) ? response.get(Constants.successParam) : false);
                    responseMap.put(Constants.dataParam, funds);
                } catch (Exception e) {
                    Log.d("Form Services Error", e.getMessage());
                    responseMap.put(Constants.successParam, false);
                }

                listener.onResponse(responseMap);
            }
        };

        // Error listener for error response
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                HashMap<String, Object> responseMap = new HashMap<>();
                responseMap.put(Constants.successParam, false);

                listener.onResponse(responseMap);
            }
        };

        // Get the request url
        String reqURL = getRequestURL(endpoint, EndPoint.GivingFunds, "",clientId);
        // For clientId "42" the logged URL is base/api/v1/givingintegration/funds?clientId=42, the
        // id going into the template and not into the path.
        Log.d("GivingFunds", reqURL);

        // Create the request
        JSONObjectRequestWithAuth jsonObjectRequest = new JSONObjectRequestWithAuth(token, reqURL, responseListener, errorListener);
        queue.add(jsonObjectRequest);
    }

    // Get a discount for the given code and form
    static void getDiscountForCodeAndForm(Endpoints.Endpoint endpoint, String token, final String discountCode, final String formId,
                                          final Response.Listener<HashMap<String, Object>> listener, RequestQueue queue) {

        // Response listener for OK response
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                HashMap<String, Object> responseMap = new HashMap<>();

                try {

                    // Success is decided by whether the response has a data field, whatever the
                    // server's own success flag says.
                    boolean hasData = response.has(Constants.dataParam);

                    responseMap.put(Constants.successParam, hasData);

                    if (hasData) {

                        // A data field that is not an object, or that DiscountObject cannot parse,
                        // throws and resets success to false.
                        DiscountObject discountObject = new DiscountObject(response.getJSONObject(Constants.dataParam));
                        responseMap.put(Constants.dataParam, discountObject);
                    }

                } catch (Exception e) {
                    Log.d("Form Services Error", e.getMessage());
                    responseMap.put(Constants.successParam, false);
                }

                listener.onResponse(responseMap);
            }
        };

        // Error listener for error response
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                HashMap<String, Object> responseMap = new HashMap<>();
                responseMap.put(Constants.successParam, false);

                listener.onResponse(responseMap);
            }
        };

        // Get the request url
        String reqURL = getRequestURL(endpoint, EndPoint.DiscountForForm, discountCode, formId);

        // Code and form become a path and a segment: code "SAVE10" with form "f1" gives
        // base/api/v1/discounts/SAVE10/f1.
        Log.d("DiscountForForm", reqURL);

        // Create the request
        JSONObjectRequestWithAuth jsonObjectRequest = new JSONObjectRequestWithAuth(token, reqURL, responseListener, errorListener);

        queue.add(jsonObjectRequest);
    }

    // Get a FormObject with a given id
    static void getFormForId(Endpoints.Endpoint endpoint, String token, final String formId, final Response.Listener<HashMap<String, Object>> listener, RequestQueue queue) {

        // A fresh lower-case UUID is made for each load; it is sent in the URL and stored on the
        // returned form, so the form and this request share one id.
        final String requestId = UUID.randomUUID().toString().toLowerCase();

        // Response listener for OK response
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                HashMap<String, Object> responseMap = new HashMap<>();

                try {

                    if (response.getBoolean(Constants.successParam)) {
                        responseMap.put(Constants.successParam, true);

                        FormObject formObject = new FormObject(response.getJSONObject(Constants.dataParam));
                        // The id is kept on the FormObject so code that later works with this form
                        // can use the same request id.
                        formObject.setSubmitRequestId(requestId);

                        responseMap.put(Constants.dataParam, formObject);
                    }

                } catch (Exception e) {
                    Log.d("Form Services Error", e.getMessage());
                    responseMap.put(Constants.successParam, false);
                }

                listener.onResponse(responseMap);
            }
        };

        // Error listener for error response
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                HashMap<String, Object> responseMap = new HashMap<>();
                responseMap.put(Constants.successParam, false);

                listener.onResponse(responseMap);
            }
        };

        // Get the request url
        String reqURL = getRequestURL(endpoint, EndPoint.FormWithId, formId, requestId);
        // For form "f1" and request id "r1" the URL is base/api/v1/forms/getclient/f1/r1.
        Log.d("TAG", reqURL);

        JSONObjectRequestWithAuth jsonObjectRequest = new JSONObjectRequestWithAuth(token, reqURL, responseListener, errorListener);
        queue.add(jsonObjectRequest);

    }

    // Submit a form
    static void submitForm(Endpoints.Endpoint endpoint, String apiSecret, String formId, String apiKey, String postData,
                           final Response.Listener<HashMap<String, Object>> listener, RequestQueue queue) {

        // Convenience overload that submits with a null auth token, depending only on the signed
        // header built from apiKey and apiSecret.
        submitForm(endpoint, null, apiSecret, formId, apiKey, postData, listener, queue);
    }

    // Submit a form
    static void submitForm(Endpoints.Endpoint endpoint, String authToken, String apiSecret, String formId, String apiKey, String postData,
                           final Response.Listener<HashMap<String, Object>> listener, RequestQueue queue) {
        // Response listener for OK response
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                HashMap<String, Object> responseMap = new HashMap<>();

                try {
                    // A success=false reply leaves the map empty, with no success key; only an
                    // exception sets success to false explicitly.
                    if (response.getBoolean(Constants.successParam)) {
                        responseMap.put(Constants.successParam, true);
                    }
                } catch (Exception e) {
                    Log.d("Form Services Error", e.getMessage());
                    responseMap.put(Constants.successParam, false);
                }

                listener.onResponse(responseMap);
            }
        };

        // Error listener for error response
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                HashMap<String, Object> responseMap = new HashMap<>();
                responseMap.put(Constants.successParam, false);
                // Unlike the other calls, the raw VolleyError is handed back so the caller can
                // inspect status or cause.
                responseMap.put(Constants.errorParam, error);

                try {
                    // Tries to read a server error message from the error body; when there is no
                    // network response, e.g. on a timeout, the access throws, is logged, and the
                    // map simply lacks errorMessageParam.
                    JSONObject errorObject = new JSONObject(new String(error.networkResponse.data, "UTF-8"));
                    responseMap.put(Constants.errorMessageParam, errorObject.get(Constants.errorMessageParam));
                } catch (Exception e) {
                    Log.d("Form Services Error", e.getMessage());
                }

                listener.onResponse(responseMap);
            }
        };

        // Get the request url
        String reqURL = getRequestURL(endpoint, EndPoint.SubmitForm, formId, null);

        // Form the body
        String bodyStr = postData + "&frmsrc=20";

        // The signature covers reqURL and bodyStr exactly as they are passed to the request next,
        // so neither may change after this line.
        String customHeaderKey = getAuthHeadersForSubmission(reqURL, bodyStr, apiKey, apiSecret);

        // This constructor variant takes the signed header, the optional auth token, the method
        // and the raw form-encoded body, in that order.
        JSONObjectRequestWithAuth jsonObjectRequest = new JSONObjectRequestWithAuth(customHeaderKey, authToken, Request.Method.POST, reqURL, bodyStr, responseListener, errorListener);
        // Gives a submission a 60 second socket timeout instead of Volley's shorter default.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000, -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }

    /**
     * Only builds the upload URL and returns it; no request is queued and the listener and queue
     * arguments are not used.
     */
    static String getUploadUrl(Endpoints.Endpoint endpoint, String uploadPath,
                               final Response.Listener<HashMap<String, Object>> listener, RequestQueue queue) {

        // For uploadPath "abc" this returns base/api/v1/upload/abc/attachment, because
        // UploadFile's template holds no %s and is appended unchanged.
        return getRequestURL(endpoint, EndPoint.UploadFile, uploadPath, null);
    }

    // Get a list of submissions for a form
    static void getFormSubmissions(Endpoints.Endpoint endpoint, String token, final String formId,
                                   final Response.Listener<HashMap<String, Object>> listener, RequestQueue queue) {

        // Response listener for OK response
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                HashMap<String, Object> responseMap = new HashMap<>();

                try {

                    // A success=false reply leaves the map empty; a missing field or a bad entry
                    // throws and sets success to false.
                    if (response.getBoolean(Constants.successParam)) {
                        responseMap.put(Constants.successParam, true);

                        JSONArray dataAry = response.getJSONArray(Constants.dataParam);

                        List<SubmissionPreviewObject> submissions = new ArrayList<>();
                        for (int i = 0; i < dataAry.length(); i++) {
                            // Each element must be a JSON object that SubmissionPreviewObject
                            // accepts, otherwise the whole list fails.
                            SubmissionPreviewObject submissionPreviewObject = new SubmissionPreviewObject(dataAry.getJSONObject(i));
                            submissions.add(submissionPreviewObject);
                        }

                        responseMap.put(Constants.dataParam, submissions);
                    }
                } catch (Exception e) {
                    Log.d("Form Services Error", e.getMessage());
                    responseMap.put(Constants.successParam, false);
                }

                listener.onResponse(responseMap);
            }
        };

        // Error listener for error response
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                HashMap<String, Object> responseMap = new HashMap<>();
                responseMap.put(Constants.successParam, false);

                listener.onResponse(responseMap);
            }
        };

        // Get the request url
        String reqURL = getRequestURL(endpoint, EndPoint.SubmissionsForForm, formId, null);

        // The form id is a path segment and the template is fixed: "f1" gives
        // base/api/v1/submissions/f1?type=form.
        JSONObjectRequestWithAuth jsonObjectRequest = new JSONObjectRequestWithAuth(token, reqURL, responseListener, errorListener);

        queue.add(jsonObjectRequest);
    }

    // Get a list of forms submitted by a client
    static void getSubmissionsForClient(Endpoints.Endpoint endpoint, String token, final String userId,
                                        final Response.Listener<HashMap<String, Object>> listener, RequestQueue queue) {

        // Response listener for OK response
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                HashMap<String, Object> responseMap = new HashMap<>();

                try {

                    // Same envelope handling as getFormSubmissions but the entries are parsed as
                    // full SubmissionObject instances.
                    if (response.getBoolean(Constants.successParam)) {
                        responseMap.put(Constants.successParam, true);

                        JSONArray dataAry = response.getJSONArray(Constants.dataParam);

                        List<SubmissionObject> submissions = new ArrayList<>();
                        for (int i = 0; i < dataAry.length(); i++) {
                            SubmissionObject submissionObject = new SubmissionObject(dataAry.getJSONObject(i));
                            submissions.add(submissionObject);
                        }

                        responseMap.put(Constants.dataParam, submissions);
                    }
                } catch (Exception e) {
                    Log.d("Form Services Error", e.getMessage());
                    responseMap.put(Constants.successParam, false);
                }

                listener.onResponse(responseMap);
            }
        };

        // Error listener for error response
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                HashMap<String, Object> responseMap = new HashMap<>();
                responseMap.put(Constants.successParam, false);

                listener.onResponse(responseMap);
            }
        };

        // Get the request url
        String reqURL = getRequestURL(endpoint, EndPoint.SubmissionsForUser, userId, null);

        // Create the request
        JSONObjectRequestWithAuth jsonObjectRequest = new JSONObjectRequestWithAuth(token, reqURL, responseListener, errorListener);

        // SubmissionsForUser shares the submissions/ path but adds no query, so user "u1" gives
        // base/api/v1/submissions/u1.
        queue.add(jsonObjectRequest);
    }

    // Get details of a submission
    static void getSubmissionDetails(Endpoints.Endpoint endpoint, String token, final String submissionId,
                                     final Response.Listener<HashMap<String, Object>> listener, RequestQueue queue) {

        // Response listener for OK response
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                HashMap<String, Object> responseMap = new HashMap<>();

                try {

                    // data must be a single JSON object here, not an array; a success=false reply
                    // leaves the map empty.
                    if (response.getBoolean(Constants.successParam)) {
                        responseMap.put(Constants.successParam, true);

                        SubmissionObject submissionObject = new SubmissionObject(response.getJSONObject(Constants.dataParam));
                        responseMap.put(Constants.dataParam, submissionObject);
                    }

                } catch (Exception e) {
                    Log.d("Form Services Error", e.getMessage());
                    responseMap.put(Constants.successParam, false);
                }

                listener.onResponse(responseMap);
            }
        };

        // Error listener for error response
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                HashMap<String, Object> responseMap = new HashMap<>();
                responseMap.put(Constants.successParam, false);

                listener.onResponse(responseMap);
            }
        };

        // Get the request url
        String reqURL = getRequestURL(endpoint, EndPoint.SubmissionDetails, submissionId, null);

        // Create the request
        JSONObjectRequestWithAuth jsonObjectRequest = new JSONObjectRequestWithAuth(token, reqURL, responseListener, errorListener);
        // Submission "s1" gives base/api/v1/submissions/s1?type=submission, telling this apart
        // from the form listing only by the query.
        queue.add(jsonObjectRequest);
    }

    //Load the session for a giving user
    static void loadSessionForGivingUser(Endpoints.Endpoint endpoint, final String username, final String password,
                                         final UserInfo userInfo, final String clientId,
                                         final Response.Listener<HashMap<String, Object>> listener, RequestQueue queue) {

        // Response listener for OK response
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                HashMap<String, Object> responseMap = new HashMap<>();

                try {
                    // On success the session is stored globally before the map is filled; the id
                    // and token are then read back from FmsUserSession, not taken from data.
                    if (response.getBoolean(Constants.successParam)) {
                        responseMap.put(Constants.successParam, true);

                        JSONObject data = response.getJSONObject(Constants.dataParam);

                        // The type passed here marks this as a login with username and password,
                        // unlike the SimpleChurch type used by loginBySccrmSession.
                        FmsUserSession.onLogin(FmsUserSession.Type.EasyTithe, userInfo, data.getInt(Constants.personIdParam), data.getString(Constants.sessionTokenParam));

                        // FmsUserSession.get() must follow onLogin; reading it earlier would
                        // return whatever session existed before.
                        responseMap.put(Constants.personIdParam, FmsUserSession.get().getUserId());
                        responseMap.put(Constants.sessionTokenParam, FmsUserSession.get().getToken());
                        // If paymentMethods is missing the call reports success=false even though
                        // onLogin above has already stored the session.
                        responseMap.put(Constants.paymentMethodsParam, data.getJSONArray(Constants.paymentMethodsParam));
                    }
                } catch (Exception e) {
                    Log.d("Form Services Error", e.getMessage());
                    responseMap.put(Constants.successParam, false);
                }

                listener.onResponse(responseMap);
            }
        };

        // Error listener for error response
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                HashMap<String, Object> responseMap = new HashMap<>();
                responseMap.put(Constants.successParam, false);

                listener.onResponse(responseMap);
            }
        };

        // Get the request url
        String reqURL = getRequestURL(endpoint, EndPoint.GivingSessionForUser,"", null);
        // The body is JSON with username, password and client id, sent through a plain
        // JsonObjectRequest without the auth wrapper.
        try {
            JSONObject postParams = new JSONObject();

            postParams.put(Constants.usernameParam,username);
            postParams.put(Constants.passwordParam, password);
            postParams.put(Constants.clientIDParam, clientId);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    reqURL,
                    postParams,
                    responseListener,
                    errorListener
            );
            // If building the body throws, nothing is queued and the listener is never called.
            queue.add(jsonObjectRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //Load the session for the givingUser
    static void loginBySccrmSession(Endpoints.Endpoint endpoint, final String clientId, final String sccrmSessionId,
                                         final Response.Listener<HashMap<String, Object>> listener, RequestQueue queue) {

        // Response listener for OK response
        Response.Listener<JSONObject> responseListener = response -> {
                HashMap<String, Object> responseMap = new HashMap<>();
                try {
                    // A success=false reply leaves the map empty, as in the other login call.
                    if (response.getBoolean(Constants.successParam)) {
                        responseMap.put(Constants.successParam, true);

                        JSONObject data = response.getJSONObject(Constants.dataParam);

                        // Name, address and zip code default to empty strings when absent, but
                        // email is required: without it getString throws and the call reports
                        // failure before any session is stored.
                        UserInfo userInfo = new UserInfo(data.optString(Constants.firstNameParam, ""),
                                data.optString(Constants.lastNameParam, ""),
                                data.getString(Constants.emailParam),
                                data.optString(Constants.addressParam, ""),
                                data.optString(Constants.zipCodeParam, ""));
                        // Stores the session before the map is filled, so the id and token
                        // reported below come from FmsUserSession.
                        FmsUserSession.onLogin(FmsUserSession.Type.SimpleChurch, userInfo,
                                data.getInt(Constants.personIdParam), data.getString(Constants.sessionTokenParam));

                        responseMap.put(Constants.personIdParam, FmsUserSession.get().getUserId());
                        responseMap.put(Constants.paymentMethodsParam, data.getJSONArray(Constants.paymentMethodsParam));
                        responseMap.put(Constants.usernameParam, userInfo.getEmail());
                        // The username reported back is the e-mail taken from the response, and
                        // the church id is copied through as a string.
                        responseMap.put(Constants.churchIdParam, data.getString(Constants.churchIdParam));
                        responseMap.put(Constants.sessionTokenParam, FmsUserSession.get().getToken());
                    }
                } catch (Exception e) {
                    Log.d("Form Services Error", e.getMessage());
                    responseMap.put(Constants.successParam, false);
                }

                listener.onResponse(responseMap);
         };

        // Error listener for error response
        Response.ErrorListener errorListener = error -> {

            // The error message is logged only when present, with a guard so that logging itself
            // cannot stop the listener from being called.
            try {
                if (error != null && error.getMessage() != null) {
                    Log.e("FormServices", error.getMessage());
                }
            }catch (Exception ex) {
                Log.e("FormServices", ex.getMessage(), ex);
            }

            // An error yields an empty map with no success key, unlike the other calls, which put
            // success=false.
            HashMap<String, Object> responseMap = new HashMap<>();
            listener.onResponse(responseMap);
        };

        // Get the request url
        String reqURL = getRequestURL(endpoint, EndPoint.LoginBySccrmSession,"", null);
        try {
            JSONObject postParams = new JSONObject();

            // The client id goes under the key spelled with a capital C, alongside the session id
            // token.
            postParams.put(Constants.clientIdParamWithCapitalC, clientId);
            postParams.put(Constants.SccrmSessionIdTokenParam, sccrmSessionId);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    reqURL,
                    postParams,
                    responseListener,
                    errorListener
            );
            queue.add(jsonObjectRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    // Get a token for a Giving User
    static void getAuthTokenForGivingUser(Endpoints.Endpoint endpoint, final String username, final String password,
                                          final String clientId, final Response.Listener<HashMap<String, Object>> listener, RequestQueue queue) {

        // Response listener for OK response
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                HashMap<String, Object> responseMap = new HashMap<>();

                try {
                    // Only the token string is returned; no session is stored, unlike the two
                    // login calls.
                    if (response.getBoolean(Constants.successParam)) {
                        responseMap.put(Constants.successParam, true);

                        // Get `data`
                        JSONObject data = response.getJSONObject(Constants.dataParam);

                        responseMap.put(Constants.tokenParam, data.getString(Constants.tokenParam));
                    }
                } catch (Exception e) {
                    Log.d("Form Services Error", e.getMessage());
                    responseMap.put(Constants.successParam, false);
                }

                listener.onResponse(responseMap);
            }
        };

        // Error listener for error response
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                HashMap<String, Object> responseMap = new HashMap<>();
                responseMap.put(Constants.successParam, false);

                listener.onResponse(responseMap);
            }
        };

        // Get the request url
        String reqURL = getRequestURL(endpoint, EndPoint.ETAuthTokenForUser, "", null);
        // The body has the same three fields as the login request but targets the token endpoint.
        try {
            JSONObject postParams = new JSONObject();

            postParams.put(Constants.usernameParam,username);
            postParams.put(Constants.passwordParam, password);
            postParams.put(Constants.clientIDParam, clientId);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    reqURL,
                    postParams,
                    responseListener,
                    errorListener
            );
            queue.add(jsonObjectRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Reset password
    static void resetPassword(Endpoints.Endpoint endpoint, final String username, final String clientId,
                              final Response.Listener<HashMap<String, Object>> listener, RequestQueue queue) {

        Response.Listener<JSONObject> responseListener = response -> {

            HashMap<String, Object> responseMap = new HashMap<>();

            try {
                // The outcome comes from the inner data object's own "success" field under the
                // literal key "success"; a false outer success leaves the map empty.
                if (response.getBoolean(Constants.successParam)) {
                    JSONObject data = response.getJSONObject(Constants.dataParam);
                    // "error" and "message" are copied through only when the server includes them.
                    responseMap.put("success", data.getBoolean("success"));
                    if (data.has("error")) {
                        responseMap.put("error", data.getString("error"));
                    }
                    if (data.has("message")) {
                        responseMap.put("message", data.getString("message"));
                    }
                }
            } catch (Exception e) {
                Log.d("Reset Password Error", e.getMessage());
                // A parsing failure gives the caller a generic error text in place of the server's
                // message.
                responseMap.put("success", false);
                responseMap.put("error", "Error with response");
            }

            listener.onResponse(responseMap);
        };

        Response.ErrorListener errorListener = error -> {
            HashMap<String, Object> responseMap = new HashMap<>();
            // The network error path puts success under Constants.successParam while the parsed
            // path uses the literal "success".
            responseMap.put(Constants.successParam, false);
            responseMap.put("error", "Error with response");
            listener.onResponse(responseMap);
        };

        String reqURL = getRequestURL(endpoint, EndPoint.ResetPasswordForFMSAndET, "", null);

        try {
            JSONObject postParams = new JSONObject();

            // Only the username and client id are sent; no password or token is involved.
            postParams.put(Constants.usernameParam, username);
            postParams.put(Constants.clientIDParam, clientId);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    reqURL,
                    postParams,
                    responseListener,
                    errorListener
            );
            queue.add(jsonObjectRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Get a token for a Sccrm User
    static void getAuthTokenForSccrmUser(Endpoints.Endpoint endpoint, final String sessionToken,
                                         final String clientId, final Response.Listener<HashMap<String, Object>> listener, RequestQueue queue) {

        // Response listener for OK response
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                HashMap<String, Object> responseMap = new HashMap<>();

                try {
                    // Same parsing as getAuthTokenForGivingUser: on success only the token string
                    // is put in the map.
                    if (response.getBoolean(Constants.successParam)) {
                        responseMap.put(Constants.successParam, true);

                        // Get `data`
                        JSONObject data = response.getJSONObject(Constants.dataParam);

                        responseMap.put(Constants.tokenParam, data.getString(Constants.tokenParam));
                    }
                } catch (Exception e) {
                    Log.d("Form Services Error", e.getMessage());
                    responseMap.put(Constants.successParam, false);
                }

                listener.onResponse(responseMap);
            }
        };

        // Error listener for error response
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                HashMap<String, Object> responseMap = new HashMap<>();
                responseMap.put(Constants.successParam, false);

                listener.onResponse(responseMap);
            }
        };

        // Get the request url
        String reqURL = getRequestURL(endpoint, EndPoint.ETAuthTokenForUser,"", null);
        try {
            JSONObject postParams = new JSONObject();

            // Shares the token endpoint with the username and password flow, but identifies the
            // user by the session id token instead.
            postParams.put(Constants.SccrmSessionIdTokenParam,sessionToken);
            postParams.put(Constants.clientIDParam, clientId);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    reqURL,
                    postParams,
                    responseListener,
                    errorListener
            );
            queue.add(jsonObjectRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //region Helper methods
    private static String getRequestURL(Endpoints.Endpoint endpoint, EndPoint path, String query, String queryParam) {

        // Every URL starts with the FMS base URL for the given endpoint followed by /api/v1/.
        String requestUrl = String.format("%s/api/v1/", NetworkUtils.getBaseUrlFMS(endpoint));
        // The template is formatted only for a non-empty queryParam; otherwise it is used as
        // stored, including any %s it contains.
        String queryPrm = KitUtils.isNullOrEmpty(queryParam) ? path.getmQueryParam() : path.getmQueryParamWithValue(queryParam);

        // Pieces join with no separators, so query must carry its own slashes: AllFormsForCategory
        // with query "" and queryParam "7" gives
        // base/api/v1/forms/search?categoryId=7&pageSize=1000.
        return String.format(Locale.US, "%s%s%s%s",
                requestUrl,
                path.getmPath(),
                query,
                queryPrm);
    }

    // Creates the signature for the authorisation header
    private static String getAuthHeadersForSubmission(String url, String body, String apiKey, String apiSecret) {

        try {
            // Each signature uses its own time and request id, so two submissions of the same body
            // produce different headers.
            long currentTime = System.currentTimeMillis();
            String reqId = UUID.randomUUID().toString().toLowerCase();

            String encodedURL = URLEncoder.encode(url, "UTF-8").toLowerCase();

            // The body is reduced to the Base64 form of its MD5 digest of the UTF-8 bytes, with
            // NO_WRAP keeping it on one line.
            String bodyStr2 = Base64.encodeToString(DigestUtils.md5(body.getBytes("UTF-8")), Base64.NO_WRAP);

            // The signed string is apiKey, "POST", the encoded URL, the time, the request id and
            // the body digest with no separators; %.10s keeps the first ten characters of the
            // millisecond time, e.g. 1234567890123 becomes "1234567890".
            String combinedString = String.format(Locale.US, "%sPOST%s%.10s%s%s", apiKey, encodedURL, currentTime, reqId, bodyStr2);

            // The signature is computed by KitUtils.encodeHMAC256 over the joined string, keyed
            // with apiSecret.
            String signatureKey = KitUtils.encodeHMAC256(apiSecret, combinedString);

            // The header value repeats the api key, request id and truncated time after the
            // signature so the receiver can rebuild the same joined string.
            return String.format(Locale.US, "mb3 %s:%s:%s:%.10s", apiKey, signatureKey, reqId, currentTime);
        } catch (Exception e) {

        }

        // Any failure while encoding or signing leads here and gives the caller a null header.
        return null;
    }

    // ENUM to define the paths for the requests
    enum EndPoint {
        /**
         * Each constant pairs a path appended after /api/v1/ with a query template; templates with
         * %s take the value given to getRequestURL, and the rest are appended unchanged.
         */
        DiscountForForm("discounts/", "/%s"),
        Forms("forms/list", "%s"),
        AllForms("forms", ""),
        /**
         * The page size is fixed at 1000 in the template, so category searches ask for up to that
         * many forms in one page.
         */
        AllFormsForCategory("forms/search", "?categoryId=%s&pageSize=1000"),
        FormWithId("forms/getclient/", "/%s"),
        SubmitForm("forms/", ""),
        SubmissionsForForm("submissions/", "?type=form"),
        SubmissionsForUser("submissions/", ""),
        SubmissionDetails("submissions/", "?type=submission"),
        ETAuthTokenForUser("givingintegration/token", ""),
        ResetPasswordForFMSAndET("givingintegration/resetPassword", ""),
        GivingSessionForUser("givingintegration/login", ""),
        GivingFunds("givingintegration/funds", "?clientId=%s"),
        LoginBySccrmSession("givingintegration/loginBySccrmSession", ""),
        UploadFile("upload/", "/attachment");

        /**
         * mPath and mQueryParam are set once per constant in the constructor and read by
         * getRequestURL through the getters below.
         */
        String mPath;
        String mQueryParam;

        EndPoint(String path, String queryParam) {
            mPath = path;
            mQueryParam = queryParam;
        }

        public String getmPath() {
            return mPath;
        }

        public String getmQueryParam() {
            return mQueryParam;
        }

        /**
         * Formats the template with the value; a template without %s ignores the value, e.g.
         * SubmissionsForForm given "x" still yields "?type=form".
         */
        public String getmQueryParamWithValue(String param) {
            return String.format(Locale.US, mQueryParam, param);
        }
    }
    //endregion
}
