package com.norrevex.genesisapp.services.handlers;

import com.norrevex.genesisapp.models.login.User;

/**
 * Answer of account/LoginWithPin and account/create: the user's fields, whether the account is
 * logged in, and the error when it is not.
 */
public class LoginResponse extends User {
    /**
     * This defaults to false, so an answer without it counts as not logged in.
     */
    public boolean loggedIn;
    public String errorMsg;
}
