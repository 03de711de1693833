package com.norrevex.fmskit.interfaces;

import com.norrevex.fmskit.models.FundFormObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the client's funds (loaded by the form screen) by their ids.
 */
public interface OnRetrieveFundNames {
    ArrayList<String> fundsWithIds(List<Integer> detectedFundIds);

    ArrayList<FundFormObject> fundFormObjectsWithIds(List<Integer> detectedFundIds);
}
