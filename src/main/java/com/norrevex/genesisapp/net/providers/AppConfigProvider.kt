/*
 * Fetches the app configuration for orgId through three MinistryOneService calls and reports
 * progress through a CallState callback. Each method first reports Loading, then enqueues its
 * call, then reports either Success with the model built by AppConfigMapper or Error with a
 * message. The three methods differ only in the service call they make. The provider holds nothing
 * but orgId, so each call produces its own Loading and its own result.
 */
package com.norrevex.genesisapp.net.providers

import com.norrevex.genesisapp.models.AppConfigObjectV2
import com.norrevex.genesisapp.net.BaseResponse
import com.norrevex.genesisapp.net.CallState
import com.norrevex.genesisapp.net.DataProvider
import com.norrevex.genesisapp.net.http.response.AppConfigResponse
import com.norrevex.genesisapp.services.MinistryOneService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AppConfigProvider(val orgId: String) : DataProvider<CallState<AppConfigObjectV2>> {
    override fun requestData(callback: (CallState<AppConfigObjectV2>) -> Unit) {
        // Loading reaches the caller synchronously, before the request is queued. The callback
        // therefore runs twice per request: once here and once when Retrofit delivers the outcome.
        callback(CallState.Loading)
        MinistryOneService.getAppConfigByOrg(orgId)
            .enqueue(object : Callback<BaseResponse<AppConfigResponse>> {
                override fun onFailure(call: Call<BaseResponse<AppConfigResponse>>, t: Throwable) {
                    // Retrofit routes network failures and exceptions while sending or reading the
                    // call here rather than to onResponse.
                    callback(CallState.Error(t.localizedMessage))
                }

                override fun onResponse(
                    call: Call<BaseResponse<AppConfigResponse>>,
                    response: Response<BaseResponse<AppConfigResponse>>
                ) {
                    // A reply counts as success only when the status is 2xx and both the body and
                    // its data field are non-null. A 2xx reply with a missing data field becomes
                    // Error. The status block of BaseResponse is not consulted on either path.
                    if (response.isSuccessful && response.body() != null && response.body()?.data != null) {
                        val mapper = AppConfigMapper()
                        // The !! relies on the null checks just above, made on the same response.
                        val mappedAppConfig = mapper.map(response.body()!!.data)
                        callback(CallState.Success(mappedAppConfig))
                    } else {
                        // The Error text is whatever toString of errorBody() yields.
                        callback(CallState.Error(response.errorBody().toString()))
                    }
                }
            })
    }


    /**
     * Same flow as requestData, but calls the preview-mode endpoint with orgId.
     */
    fun requestDataForPreviewModeApp(callback: (CallState<AppConfigObjectV2>) -> Unit) {
        callback(CallState.Loading)
        MinistryOneService.getPreviewModeAppConfigByOrg(orgId)
            .enqueue(object : Callback<BaseResponse<AppConfigResponse>> {
                override fun onFailure(call: Call<BaseResponse<AppConfigResponse>>, t: Throwable) {
                    callback(CallState.Error(t.localizedMessage))
                }

                override fun onResponse(
                    call: Call<BaseResponse<AppConfigResponse>>,
                    response: Response<BaseResponse<AppConfigResponse>>
                ) {
                    if (response.isSuccessful && response.body() != null && response.body()?.data != null) {
                        val mapper = AppConfigMapper()
                        val mappedAppConfig = mapper.map(response.body()!!.data)
                        callback(CallState.Success(mappedAppConfig))
                    } else {
                        callback(CallState.Error(response.errorBody().toString()))
                    }
                }
            })
    }

    /**
     * Same flow again, with orgId passed as the only argument to this service call.
     */
    fun getPreviewModeAppConfigByProjectIdWithTimeStamp(callback: (CallState<AppConfigObjectV2>) -> Unit) {
        callback(CallState.Loading)
        MinistryOneService.getPreviewModeAppConfigByProjectIdWithTimeStamp(orgId)
            .enqueue(object : Callback<BaseResponse<AppConfigResponse>> {
                override fun onFailure(call: Call<BaseResponse<AppConfigResponse>>, t: Throwable) {
                    callback(CallState.Error(t.localizedMessage))
                }

                override fun onResponse(
                    call: Call<BaseResponse<AppConfigResponse>>,
                    response: Response<BaseResponse<AppConfigResponse>>
                ) {
                    if (response.isSuccessful && response.body() != null && response.body()?.data != null) {
                        val mapper = AppConfigMapper()
                        val mappedAppConfig = mapper.map(response.body()!!.data)
                        callback(CallState.Success(mappedAppConfig))
                    } else {
                        callback(CallState.Error(response.errorBody().toString()))
                    }
                }
            })
    }
}
