package com.norrevex.genesisapp.services.handlers;

import okhttp3.Call;

/**
 * The failure callbacks every request handler answers: the request could not be made, or the
 * server answered with an error.
 */
public interface BaseResponseHandler {

    /**
     * No response arrived. The call is the OkHttp call that failed.
     */
    void onRequestFailure(Call call, Exception exception);

    /**
     * The message may be null; callers pass null themselves.
     */
    void onResponseFailure(String message, Exception exception);
}
