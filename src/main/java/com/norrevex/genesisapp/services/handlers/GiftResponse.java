package com.norrevex.genesisapp.services.handlers;

/**
 * Answer of the gift calls: submitted (successful) or edited (updated), else the error.
 */
public class GiftResponse {
    /**
     * Both flags default to false, so an answer without them reads as failed.
     */
    public boolean successful;
    public boolean updated;
    public String errorMessage;
}
