/*
 * Reads the current environment's Genesis, EasyTithe and FMS base URLs and FMS application id from
 * Endpoints through the application context, checks whether a network is available, and cancels
 * OkHttp calls whose request tag matches a string. The getters look up the environment again on
 * every call instead of caching it.
 */
package com.norrevex.genesisapp.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norrevex.fmskit.utils.Endpoints;
import com.norrevex.genesisapp.GenesisAppApplication;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class NetworkUtils {
    public static final int MEDIUM_NETWORK_TIME = 10000;
    public static final float MEDIUM_NETWORK_BACKOFFMULTIPLIER = 1.5f;

   public static String getBaseUrLGenesis(){
        return Endpoints.getEnvironment(GenesisAppApplication.getInstance().getApplicationContext()).genesisUrl;
   }

    public static String getBaseUrlEasyTithe(){
         return Endpoints.getEnvironment(GenesisAppApplication.getInstance().getApplicationContext()).easyTitheUrl;
   }

   public static String getFMSApplicationId(){
        return Endpoints.getEnvironment(GenesisAppApplication.getInstance().getApplicationContext()).fmsToken;
    }

    public static String getBaseUrlFMS() {
        return Endpoints.getEnvironment(GenesisAppApplication.getInstance().getApplicationContext()).fmsUrl;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // With no active network, such as in airplane mode, the info is null and the result is
        // false; a network that is still connecting counts as online.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    public static void cancelCallWithTag(OkHttpClient okHttpClient, String tag) {
        // Queued calls are checked first, then calls already running, so a matching call is
        // cancelled in either state.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {

            // validCall runs first so that calls without a tag are skipped; the match uses equals
            // against the string, so a tag of another type never matches.
            if (validCall(call) && call.request().tag().equals(tag))
                call.cancel();
        }

        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (validCall(call) && call.request().tag().equals(tag)) {
                call.cancel();
            }
        }
    }
    private static boolean validCall(Call call) {
        return call != null && call.request().tag() != null;
    }
}
