/*
 * Builds GET requests against the base URL from NetworkUtils and runs them asynchronously through
 * the injected OkHttp client, wrapped for Firebase performance tracing. load() creates an instance
 * and has the application's network component set the client, so instances must come from load()
 * rather than the constructor. Each search method fills a parameter map, calls requestForPath,
 * enqueues the call with a JSONCallback subclass and returns the Call to the caller. JSONCallback
 * checks the status and parses the body, then hands the JSON to processOrgs or processProjects,
 * which turn it into model lists for the handler.
 */
package com.norrevex.genesisapp.services;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrevex.genesisapp.GenesisAppApplication;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.helpers.NetworkUtils;
import com.norrevex.genesisapp.models.preview.ChurchPreview;
import com.norrevex.genesisapp.services.handlers.BaseResponseHandler;
import com.norrevex.genesisapp.services.handlers.ChurchSearchResponse;
import com.norrevex.genesisapp.services.handlers.ResponseListHandler;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Standalone class to handle finding churches.
 */
public class ChurchSearchService {

    private static final String TAG = ChurchSearchService.class.getName();

    /**
     * Sent unchanged as the radius query parameter for location searches.
     */
    public static final String DEFAULT_RADIUS_SEARCH = "80467";

    @Inject
    OkHttpClient client;

    public static ChurchSearchService load() {
        ChurchSearchService service = new ChurchSearchService();
        GenesisAppApplication.getInstance().getNetComponent().injectApp(service);
        return service;
    }

    /**
     * Every request built here is a GET tagged with TAG, the tag findChurches passes to
     * NetworkUtils.cancelCallWithTag. addQueryParameter encodes each value, and null data adds no
     * parameters. Example: path "v2/search/church" with pattern "abc" yields the base URL followed
     * by v2/search/church?pattern=abc.
     */
    public Request requestForPath(String path, Map<String, String> data, RequestType requestType, RequestBody body) {
        HttpUrl.Builder httpUrl = HttpUrl.parse(NetworkUtils.getBaseUrLGenesis() + path).newBuilder();

        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                httpUrl.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        Request call = new Request.Builder()
                .url(httpUrl.build())
                .tag(TAG)
                .build();

        Log.d(TAG, call.url().toString());
        return call;
    }
    /**
     * Base callback: each caller overrides one processJSON overload. processResponse decides
     * whether the body arrives parsed as a JSONObject or as the raw string, and the body text is
     * also kept in responseBody.
     */
    public class JSONCallback implements Callback {

        public BaseResponseHandler mHandler;

        public boolean processResponse;
        public String responseBody;

        public JSONCallback(BaseResponseHandler handler, Boolean shouldProcess) {
            this.mHandler = handler;
            this.processResponse = shouldProcess;
        }

        public void processJSON(JSONObject response) {
            // Override this in subclasses
        }

        public void processJSON(String response) {
            // Override this in subclasses
        }

        /**
         * Failures at the transport level, including cancelled calls, go straight to the handler.
         */
        @Override
        public void onFailure(Call call, IOException e) {
            mHandler.onRequestFailure(call, e);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Any status other than 200 is reported as a failure, including other 2xx codes such
            // as 204. The message reads like "API responded with HTTP 404", and the body is read
            // only for the debug log.
            if (response.code() != 200) {
                String message = String.format(Locale.US, "API responded with HTTP %d", response.code());
                Log.d(TAG, response.body().string());
                mHandler.onResponseFailure(message, null);
                return;
            }

            // An OkHttp body can be read only once, so the text is stored before parsing.
            responseBody = response.body().string();

            if (this.processResponse) {
                // Process JSON
                JSONObject json;

                // A body that is not a JSON object, such as a top-level array, is reported through
                // onResponseFailure with the parser's message.
                try {
                    json = new JSONObject(responseBody);
                } catch (JSONException e) {
                    mHandler.onResponseFailure(e.getMessage(), e);
                    return;
                }
                processJSON(json);
            } else {
                // Respond with string
                processJSON(responseBody);
            }
        }
    }

    /**
     * Sends churchIds as the etChurchIds parameter, or an empty string when it is null, and passes
     * the parsed response to processProjects. Earlier calls are not cancelled here.
     */
    public Call findChurchProjects(String churchIds, final ResponseListHandler<ChurchPreview> handler){
        Logging.log(TAG + " - findChurchProjects - " + churchIds);

        String churchIdsStr = KitUtils.getStringOrEmptyString(churchIds);

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("etChurchIds", churchIdsStr);

        Request request = requestForPath("v2/projects/etChurches", requestParams, RequestType.GET, null);

        Call call = client.newCall(request);

        FirebasePerfOkHttpClient.enqueue(call, new JSONCallback(handler, true) {
            @Override
            public void processJSON(JSONObject response) {
                processProjects(response, handler);
            }
        });

        return call;
    }

    /* Find churches */
    public Call findChurches(String searchQuery, final ResponseListHandler<ChurchSearchResponse> handler) {

        Logging.log(TAG + " - findChurches - " + searchQuery);

        searchQuery = KitUtils.getStringOrEmptyString(searchQuery);

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("pattern", searchQuery);

        Request request = requestForPath("v2/search/church", requestParams, RequestType.GET, null);

        // Runs before the new call is created, so the new request is not among those matched by
        // TAG.
        NetworkUtils.cancelCallWithTag(client, TAG);
        Call call = client.newCall(request);
        FirebasePerfOkHttpClient.enqueue(call, new JSONCallback(handler, true) {
            @Override
            public void processJSON(JSONObject response) {
                processOrgs(response, handler);
            }
        });

        return call;
    }

    /**
     * Uses the same endpoint as the text search, but with coordinates formatted by String.valueOf
     * (for example 51.5 becomes "51.5") plus the fixed radius. Earlier calls are not cancelled
     * here.
     */
    public Call findChurches(final double latitude, final double longitude, final ResponseListHandler<ChurchSearchResponse> handler) {

        Logging.log(TAG + " - findChurches - location");

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("latitude", String.valueOf(latitude));
        requestParams.put("longitude", String.valueOf(longitude));
        requestParams.put("radius", DEFAULT_RADIUS_SEARCH);

        Request request = requestForPath("v2/search/church", requestParams, RequestType.GET, null);

        Call call = client.newCall(request);
        FirebasePerfOkHttpClient.enqueue(call, new JSONCallback(handler, true) {
            @Override
            public void processJSON(JSONObject response) {
                processOrgs(response, handler);
            }
        });

        return call;
    }

    /**
     * Expects {"data":{"churchSearchResults":[...]}}. Entries that are not objects, or for which
     * fromJSON returns null, are skipped. When "data" is absent, no handler method is called.
     */
    private void processOrgs(JSONObject jsonObject, ResponseListHandler<ChurchSearchResponse> handler) {
        JSONObject data = jsonObject.optJSONObject("data");

        if (data != null) {

            JSONArray churchSearchResults = data.optJSONArray("churchSearchResults");

            ArrayList<ChurchSearchResponse> results = new ArrayList<>();

            // A "data" object with no churchSearchResults array gives an empty list.
            int length = churchSearchResults != null ? churchSearchResults.length() : 0;
            for (int i = 0; i < length; i++) {
                JSONObject object = churchSearchResults.optJSONObject(i);
                if (object != null) {
                    // Each entry is turned back into text because fromJSON takes a string.
                    ChurchSearchResponse result = ChurchSearchResponse.fromJSON(object.toString());
                    if (result != null) {
                        results.add(result);
                    }
                }
            }

            handler.onSuccess(results);
        }
    }

    /**
     * Expects the projects as a top-level "data" array, which Gson maps to ChurchPreview objects.
     * Unlike processOrgs, this path calls onSuccess whether or not the array is present.
     */
    private void processProjects(JSONObject jsonObject, ResponseListHandler<ChurchPreview> handler) {
        List<ChurchPreview> projects = new ArrayList<>();

        Type projectsType =
                new TypeToken<ArrayList<ChurchPreview>>() {
                }.getType();
        // A missing "data" array leaves the list empty.
        JSONArray data = jsonObject.optJSONArray("data");

        if (data != null) {
            projects = new Gson().fromJson(data.toString(), projectsType);
        }

        // Gson builds an ArrayList because the TypeToken names ArrayList, so the raw cast holds.
        handler.onSuccess((ArrayList) projects);
    }

    private enum RequestType {
        GET,
        POST
    }
}
