package com.norrevex.genesisapp.services.handlers;

import java.util.List;

/**
 * Handler for requests that answer with a list of objects.
 */
public interface ResponseListHandler<T> extends BaseResponseHandler {

    /**
     * The list may be empty. PaymentActivity passes an empty one on failure to show no gifts.
     */
    void onSuccess(List<T> objects);
}
