package com.norrevex.genesisapp.models.preview;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one church and its projects in the staff preview list.
 */
public class ChurchPreview {

    //Accepts both PascalCase and camelCase keys when deserializing
    @SerializedName(value = "ChurchId", alternate = "churchId")
    private int churchId;

    /**
     * Stays null when the key is missing in both spellings, so callers must check name and
     * projects for null.
     */
    @SerializedName(value = "ChurchName", alternate = "churchName")
    private String churchName = null;

    @SerializedName(value = "Projects", alternate = "projects")
    private List<ProjectPreview> projects = null;

    public int getChurchId() {
        return churchId;
    }

    public String getChurchName() {
        return churchName;
    }

    public List<ProjectPreview> getProjects() {
        return projects;
    }
}
