/*
 * Fetches the media list asynchronously and reports to a callback through CallState values.
 * Loading always comes first, followed by either a Success holding the MediaChannel mapped from
 * the response data or an Error with a message.
 */
package com.norrevex.genesisapp.net.providers

import com.norrevex.genesisapp.models.AppConfigObjectV2
import com.norrevex.genesisapp.models.MediaChannel
import com.norrevex.genesisapp.net.BaseResponse
import com.norrevex.genesisapp.net.CallState
import com.norrevex.genesisapp.net.DataProvider
import com.norrevex.genesisapp.sermons.net.MediaResponse
import com.norrevex.genesisapp.services.MinistryOneService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MediaListProvider (val appConfigObject: AppConfigObjectV2): DataProvider<CallState<MediaChannel>> {

    override fun requestData(callBack: ((CallState<MediaChannel>) -> Unit)) {

        // Loading is reported synchronously before the request is queued, so callers see it ahead
        // of any result.
        callBack(CallState.Loading)

        MinistryOneService.getMediaList(
            appConfigObject)
            .enqueue(object: Callback<BaseResponse<MediaResponse>>{

                override fun onFailure(call: Call<BaseResponse<MediaResponse>>, t: Throwable) {
                    // Transport failures report the throwable's localized message, which can be
                    // null.
                    callBack(CallState.Error(t.localizedMessage))
                }


                override fun onResponse(call: Call<BaseResponse<MediaResponse>>, response: Response<BaseResponse<MediaResponse>>) {
                    // Only a successful HTTP status with a non-null body and non-null data gets
                    // mapped. Any other case sends an Error carrying the error body's string form.
                    if (response.isSuccessful && response.body() != null) {
                        if (response.body()?.data != null) {
                            val mapper = MediaListToMediaChannelMapper()
                            callBack(CallState.Success(mapper.map((response.body()!!.data!!))))
                        } else {
                            callBack(CallState.Error("${response.errorBody()}"))
                        }
                    } else {
                        // This branch is reached for non-2xx statuses or a missing body.
                        callBack(CallState.Error("${response.errorBody()}"))
                    }
                }

            })

    }


}
