package mb.android.kits.ministryid.network

import android.util.Log

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import mb.android.kits.ministryid.environment.CurrentEnvironment

import okhttp3.OkHttpClient
import okhttp3.Response

import org.json.JSONObject

class MinistryId {

    /**
     * Calls the Auth0 userInfo endpoint of the current environment. The result reaches callback on
     * an OkHttp thread, and Firebase Performance records the request.
     */
    fun getMinistryId(
        auth0Token: String,
        callback: okhttp3.Callback
    ) {
        val client = OkHttpClient()

        val request = okhttp3.Request.Builder()
            .header("Authorization", "Bearer $auth0Token")
            .url("https://${CurrentEnvironment.auth0EnvironmentCreds().domain}/userInfo")
            .get()
            .build()
        val call = client.newCall(request)
        FirebasePerfOkHttpClient.enqueue(call, callback)
    }

    /**
     * Get the Ministry Id (sub) from the returned JSON
     * for a successful response
     *
     * @param response: Response The network response
     * @return String The retrieved sub
     */
    fun getToken(response: Response): String {
        // Stays empty when the response failed or had no body.
        var token = ""
        if (response.isSuccessful && response.body() != null) {
            // string() consumes the body, so each response can be read only once.
            token = response.body()?.string() ?: ""
            // Throws JSONException when the body is not JSON or has no "sub" field.
            token = JSONObject(token).getString("sub")
            Log.d("MinIDToken", token)
        }
        return token
    }

}
