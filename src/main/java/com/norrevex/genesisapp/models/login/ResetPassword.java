package com.norrevex.genesisapp.models.login;

/**
 * Result of a password reset: the message on success, the error otherwise.
 */
public class ResetPassword {
    /**
     * Defaults to false, so an answer without it reads as failure.
     */
    public boolean success;
    public String message;
    public String error;
}
