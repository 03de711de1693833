package mb.android.kits.sccrm.session

import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.network.AuthUtil
import mb.android.kits.sccrm.service.SimpleChurchApi
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads the signed-in user's metadata (permissions, display terms, uid...) for the given session.
 * The reply comes as raw text; its "data" object is what Settings.setUserMeta takes, so Success
 * carries that JSONObject.
 */
class GetMetaDataProvider(private val session: String) {

    fun requestData(callback: (CallState<JSONObject>) -> Unit) {
        // Loading is sent synchronously, before the call is queued.
        callback(CallState.Loading)
        SimpleChurchApi.getMetaData(session).enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                // A network failure never sets the auth flag.
                callback(CallState.Error(t.localizedMessage ?: "Error with data"))
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                // Read before parsing, so a 401 or 403 is flagged even when the body can't be
                // parsed.
                val authFailure = AuthUtil.isAuthFailure(response.code())
                val meta = try {
                    // An unsuccessful status, an empty body, text that is not JSON, or JSON
                    // without a "data" object all give null.
                    response.body()?.takeIf { response.isSuccessful }?.let { JSONObject(it).optJSONObject("data") }
                } catch (ex: JSONException) {
                    null
                }
                if (meta != null) {
                    callback(CallState.Success(meta))
                } else {
                    callback(CallState.Error("Error with data", authFailure))
                }
            }
        })
    }
}
