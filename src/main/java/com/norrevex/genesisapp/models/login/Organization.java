package com.norrevex.genesisapp.models.login;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * The giving account's church (account/churchInfo and the church lists): its id, name and the
 * payment kinds it takes; kept in the session as JSON.
 */
public class Organization {
    public int churchid;
    public String churchname;
    public boolean allowACH;
    public boolean allowCard;

    public String toJSONString() {
        return new Gson().toJson(this);
    }

    /**
     * Malformed JSON gives null instead of throwing, so callers must check for null.
     */
    public static Organization fromJSON(String json) {
        try {
            return new Gson().fromJson(json, Organization.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
