package com.norrevex.genesisapp.services.handlers;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Locale;

/**
 * Entity class for objects returned from the Search Churches Service
 */
public class ChurchSearchResponse {
    public String churchName;
    public String logoUrl;
    public String streetAddress;
    public String city;
    public String state;
    public String zip;
    public double latitude;
    public double longitude;
    public double distanceMeters;
    public double distanceMiles;
    public int churchId;
    public String organizationId;
    public String projectId;
    public String projectDescription;

    /**
     * Method to get an instance of this object from a raw JSON String.
     *
     * @param json the raw JSON String of this object
     */
    public static ChurchSearchResponse fromJSON(String json) {
        ChurchSearchResponse result = null;
        try {
            Gson gson = new Gson();
            result = gson.fromJson(json, ChurchSearchResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String toJSONString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public String toString() {
        return churchName;
    }

    public String getCityState() {
        return String.format(Locale.US, "%s, %s", city, state);
    }

    /**
     * For example, "1 Main St", "Springfield", "IL" and "62701" give "1 Main St \nSpringfield, IL
     * 62701". A null field is printed as "null".
     */
    public String getFullAddress() {
        return String.format(Locale.US, "%s %s %s", streetAddress, "\n" + getCityState(), zip);
    }
}
