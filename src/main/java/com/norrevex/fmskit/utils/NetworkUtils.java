/*
 * Resolves the base URL for FMS calls, either from an Endpoints environment chosen through the
 * application context or from an environment given directly.
 */
package com.norrevex.fmskit.utils;

import android.content.Context;

public class NetworkUtils {

    public static final int MEDIUM_NETWORK_TIME = 60000;

    public static String getBaseUrlFMS(Context context) {

        // The application context is passed on, so an Activity context is not held by the lookup.
        return Endpoints.getEnvironment(context.getApplicationContext()).fmsUrl;
    }

    public static String getBaseUrlFMS(Endpoints.Endpoint environment) {
        return environment.fmsUrl;
    }

}
