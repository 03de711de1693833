/*
 * Holds the state for signature capture: an appearance provider and upload URL set by initialize,
 * a one-shot event carrying the drawn bitmap from SignatureFragment, and a one-shot event with the
 * upload result. initialize must run before uploadBitmap. The upload encodes the bitmap as PNG,
 * posts the raw bytes through the shared OkHttp client off the main thread, reads data.url from
 * the JSON reply and posts Success or Error. onDismiss detaches the observers of both events.
 */
package com.norrevex.fmskit.list

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrevex.fmskit.FmsApplication
import com.norrevex.fmskit.interfaces.OnFragmentAppearanceProvider
import com.norrevex.fmskit.network.CallState
import com.norrevex.fmskit.utils.SingleObserverTransientLiveEvent
import java.io.ByteArrayOutputStream
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class SignatureViewModel: ViewModel() {

    /**
     * Reading it before initialize has set it throws UninitializedPropertyAccessException, so
     * uploadBitmap depends on that call order.
     */
    private lateinit var signatureFormUrl: String

    private val mutableAppearanceProvider = MutableLiveData<OnFragmentAppearanceProvider>()
    val appearanceProvider: LiveData<OnFragmentAppearanceProvider> = mutableAppearanceProvider

    private val mutableUploadEvent = SingleObserverTransientLiveEvent<CallState<String>>()
    val uploadEvent: LiveData<CallState<String>> = mutableUploadEvent

    private val mutableItemSelectedEvent = SingleObserverTransientLiveEvent<Bitmap>()
    val itemSelectedEvent: LiveData<Bitmap> = mutableItemSelectedEvent

    fun initialize(appearanceProvider: OnFragmentAppearanceProvider, formUrl: String) {
        mutableAppearanceProvider.value = appearanceProvider
        signatureFormUrl = formUrl
    }

    fun selectItem(item: Bitmap) {
        // Uses the value setter, which must run on the main thread; the fragment calls it from a
        // click listener.
        mutableItemSelectedEvent.value = item
    }

    fun uploadBitmap(bitmap: Bitmap) {
        val stream = ByteArrayOutputStream();
        // PNG is lossless and keeps the alpha channel, so a transparent background survives; the
        // quality argument of 100 has no effect for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        val bytes = stream.toByteArray()

        // The image goes as an octet-stream body, and the file name travels only in the X-FILENAME
        // header.
        val request: okhttp3.Request = okhttp3.Request.Builder()
            .url(signatureFormUrl)
            .header("X-FILENAME", "signature.jpg")
            .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), bytes))
            .build()

        // enqueue returns at once; the result arrives later in one of the two callbacks below.
        FmsApplication.okHttpClient.newCall(request).enqueue(object: okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                // OkHttp callbacks run on a background thread
                mutableUploadEvent.postValue(CallState.Error(e.localizedMessage))
            }

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                // use closes the body on every path, including the early return for a failed
                // status.
                response.body().use { body ->
                    if (!response.isSuccessful) {
                        // Any non-2xx status, for example 500, becomes an Error whose message is
                        // the response's string form.
                        mutableUploadEvent.postValue(CallState.Error("Unexpected code $response"))
                        return@use
                    }

                    val responseString = body!!.string()

                    try {
                        val jsonObject = JSONObject(responseString)
                        // Expects a body like {"data":{"url":"x"}}, which yields Success("x"); if
                        // "data" or "url" is missing, a JSONException is thrown, caught below, and
                        // no event is posted.
                        var url = jsonObject.getJSONObject("data")["url"].toString()

                        mutableUploadEvent.postValue(CallState.Success(url))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    fun onDismiss() {
        mutableItemSelectedEvent.removeObserver()
        mutableUploadEvent.removeObserver()
    }
}
