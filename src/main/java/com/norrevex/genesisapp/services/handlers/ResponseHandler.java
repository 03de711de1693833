package com.norrevex.genesisapp.services.handlers;

/**
 * Handler for requests that answer with one object.
 */
public interface ResponseHandler<T> extends BaseResponseHandler {

    /**
     * Runs only on success. Failures go to the two BaseResponseHandler callbacks.
     */
    void onSuccess(T resultObject);
}
