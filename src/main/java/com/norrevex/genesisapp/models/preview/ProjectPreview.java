package com.norrevex.genesisapp.models.preview;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

/**
 * Gson model for one project in a preview list. It doubles as its own Comparator, so an empty
 * instance can be passed to a sort as the ordering.
 */
public class ProjectPreview implements Comparator<ProjectPreview> {

    //Accepts both PascalCase and camelCase keys when deserializing
    @SerializedName(value = "VersionId", alternate = "versionId")
    private String versionId = null;

    @SerializedName(value = "ProjectId", alternate = "projectId")
    private String projectId = null;

    @SerializedName(value = "LogoUrl", alternate = "logoUrl")
    private String logoUrl = null;

    @SerializedName(value = "Name", alternate = "name")
    private String name = null;

    @SerializedName(value = "ChurchName", alternate = "churchName")
    private String churchName = null;

    @SerializedName(value = "ConfigCode", alternate = "configCode")
    private String configCode = null;

    @SerializedName(value = "Live", alternate = "live")
    private boolean live = false;

    @SerializedName(value = "UnpublishedChanges", alternate = "unpublishedChanges")
    private boolean unpublishedChanges = false;

    /**
     * Kept as the raw string. Ordering compares this text directly, so recency holds only when
     * every date shares one zero-padded layout.
     */
    @SerializedName(value = "ModifiedDate", alternate = "modifiedDate")
    private String modifiedDate = null;

    /**
     * @return the versionId
     */
    public String getVersionId() {
        return versionId;
    }

    /**
     * @param version the versionId to set
     */
    public void setVersionId(String version) {
        this.versionId = version;
    }

    /**
     * @return the projectId
     */
    public String getProjectId() {
        return projectId;
    }

    /**
     * @param projectId the projectId to set
     */
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * @return the logoUrl
     */
    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * @param logoUrl the logoUrl to set
     */
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * @return the projectName
     */
    public String getName() {
        return name;
    }

    /**
     * @param projectName the projectName to set
     */
    public void setName(String projectName) {
        this.name = projectName;
    }

    /**
     * @return the churchName
     */
    public String getChurchName() {
        return churchName;
    }

    /**
     * @param churchName the churchName to set
     */
    public void setChurchName(String churchName) {
        this.churchName = churchName;
    }

    /**
     * @return the configCode
     */
    public String getConfigCode() {
        return configCode;
    }

    /**
     * @param configCode the configCode to set
     */
    public void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    /**
     * @return the live
     */
    public boolean getLive() {
        return live;
    }

    /**
     * @param live the live to set
     */
    public void setLive(boolean live) {
        this.live = live;
    }

    /**
     * @return the unpublishedChanges
     */
    public boolean getUnpublishedChanges() {
        return unpublishedChanges;
    }

    /**
     * @param unpublishedChanges the unpublishedChanges to set
     */
    public void setUnpublishedChanges(boolean unpublishedChanges) {
        this.unpublishedChanges = unpublishedChanges;
    }

    /**
     * @return the modifiedDate
     */
    public String getModifiedDate() {
        return modifiedDate;
    }

    /**
     * @param modifiedDate the modifiedDate to set
     */
    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    /**
     * Deserialize a project preview from a JSON string.
     *
     * @return the project preview, or null if the JSON is malformed
     */
    public static ProjectPreview fromJSON(String json) {
        try {
            // A new Gson per call keeps this method free of shared state, at the cost of
            // rebuilding the serializer each time.
            Gson gson = new Gson();
            return gson.fromJson(json, ProjectPreview.class);
        } catch (JsonSyntaxException e)  {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Serialize project preview to JSON string
     *
     * @return JSON String
     */
    public String toJSONString() {
        // Output always uses the PascalCase primary names, never the camelCase alternates.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public ProjectPreview() {
    }


    /*
     * Orders by modified date, most recent first
     * */
    @Override
    public int compare(ProjectPreview p1, ProjectPreview p2) {
        if (p1.modifiedDate == null || p2.modifiedDate == null) {
            return p1.modifiedDate == null ? (p2.modifiedDate == null ? 0 : 1) : -1;
        }
        return p2.modifiedDate.compareTo(p1.modifiedDate);
    }
}
