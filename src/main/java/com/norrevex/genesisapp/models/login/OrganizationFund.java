/*
 * Converts a church's fund list to and from a JSON array with Gson, and lets a fund render as its
 * name wherever toString is used. Bad input never throws out of fundsFromJSON: it gives back an
 * empty list.
 */
package com.norrevex.genesisapp.models.login;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * One fund (budget) of the church that a gift can go to (account/getBudgets).
 */
public class OrganizationFund {
    public int id;
    public String name;

    @Override
    public String toString() {
        return name;
    }

    public static ArrayList<OrganizationFund> fundsFromJSON(String json) {
        Type type = new TypeToken<ArrayList<OrganizationFund>>() {}.getType();
        try {
            ArrayList<OrganizationFund> funds = new Gson().fromJson(json, type);
            // Gson returns null for null or empty input, and that case is turned into an empty
            // list as well.
            return funds != null ? funds : new ArrayList<>();
        } catch (JsonSyntaxException e) {
            return new ArrayList<>();
        }
    }

    public static String fundsToJSON(ArrayList<OrganizationFund> funds) {
        // A null list is written as an empty JSON array, which fundsFromJSON reads back as an
        // empty list.
        return new Gson().toJson(funds != null ? funds : new ArrayList<OrganizationFund>());
    }
}
