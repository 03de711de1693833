package com.norrevex.genesisapp.models.login;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * The signed-in giving account's person, as the account API answers it; kept in the session as
 * JSON.
 */
public class User {
    public long pid;
    public String fname;
    public String lname;
    public String addr;
    public String zip;
    public String pin;
    public String preferredName;

    /** The preferred name when there is one, else the first name. */
    public String getFirstName() {
        // Null or "" falls back to fname. A preferred name of only spaces is still used.
        return TextUtils.isEmpty(preferredName) ? fname : preferredName;
    }

    public String getLastName() {
        return lname;
    }

    public String toJSONString() {
        return new Gson().toJson(this);
    }

    /**
     * Malformed JSON gives null instead of throwing. Callers must handle a missing user.
     */
    public static User fromJSON(String json) {
        try {
            return new Gson().fromJson(json, User.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
