package com.norrevex.genesisapp.services.handlers;

import okhttp3.Call;

/**
 * Simple Response Handler for requests that don't need to do anything with the server response
 */
public abstract class SimpleResponseHandler
        implements BaseResponseHandler {

    @Override
    public void onRequestFailure(Call call, Exception exception) {

    }

    @Override
    public void onResponseFailure(String message, Exception exception) {

    }

    /**
     * Not part of BaseResponseHandler. It takes no argument and is never called here.
     */
    public void onSuccess() {

    }
}
