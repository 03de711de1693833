/*
 * Turns a list of ChurchPreview objects into one flat list of rows for display. When there is more
 * than one church, each church gets a header row, followed by one row per project. A church's
 * projects are ordered with the ProjectPreview comparator, newest modified date first, before
 * their rows are built. Each project row copies the preview's fields, and its modified date is
 * rewritten as display text by formattedDate. The instances are plain holders, and the only logic
 * is in the two static methods.
 */
package com.norrevex.genesisapp.models.preview;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProjectsChurchesFlattened {

    /**
     * Log tag used when a date cannot be parsed.
     */
    private final static String TAG = ProjectsChurchesFlattened.class.getCanonicalName();

    /**
     * Header rows set only this flag, churchId and churchName, so every other field stays null or
     * false.
     */
    private boolean isHeader;
    private int churchId;
    private String churchName;
    private String versionId;
    private String projectId;
    private String logoUrl;
    private String projectName;
    private String configCode;
    private boolean live;
    private boolean unpublishedChanges;
    private String modifiedDate;

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public int getChurchId() {
        return churchId;
    }

    public void setChurchId(int churchId) {
        this.churchId = churchId;
    }

    public String getChurchName() {
        return churchName;
    }

    public void setChurchName(String churchName) {
        this.churchName = churchName;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getConfigCode() {
        return configCode;
    }

    public void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isUnpublishedChanges() {
        return unpublishedChanges;
    }

    public void setUnpublishedChanges(boolean unpublishedChanges) {
        this.unpublishedChanges = unpublishedChanges;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public static List<ProjectsChurchesFlattened> flattenChurches(List<ChurchPreview> churches) {
        List<ProjectsChurchesFlattened> flattenedList = new ArrayList<>();
        for (ChurchPreview church : churches) {
            // A header is added only when there are two or more churches. With a single church,
            // the list holds only project rows. An empty input returns an empty list.
            if (churches.size() > 1) {
                ProjectsChurchesFlattened flattenedRow = new ProjectsChurchesFlattened();
                flattenedRow.setHeader(true);
                flattenedRow.setChurchId(church.getChurchId());
                flattenedRow.setChurchName(church.getChurchName());
                flattenedList.add(flattenedRow);
            }

            // The returned list is sorted in place by descending string order of modifiedDate, and
            // previews with no date go last. This order matches time order only while the strings
            // share one fixed-width layout.
            List<ProjectPreview> projectsPreview = church.getProjects();
            // A null project list counts as empty. The church then contributes only its header
            // row, or nothing when it is the only church.
            if (projectsPreview == null) {
                projectsPreview = new ArrayList<>();
            }
            //sort projects from most recently updated to least
            Collections.sort(projectsPreview, new ProjectPreview());

            for (ProjectPreview projectPreview : projectsPreview) {
                ProjectsChurchesFlattened flattenedRow = new ProjectsChurchesFlattened();
                flattenedRow.setHeader(false);
                flattenedRow.setChurchId(church.getChurchId());
                // The church name comes from the project preview, while the id comes from the
                // church. A preview without a church name leaves this row's name null.
                flattenedRow.setChurchName(projectPreview.getChurchName());
                flattenedRow.setVersionId(projectPreview.getVersionId());
                flattenedRow.setProjectId(projectPreview.getProjectId());
                flattenedRow.setLogoUrl(projectPreview.getLogoUrl());
                flattenedRow.setProjectName(projectPreview.getName());
                flattenedRow.setConfigCode(projectPreview.getConfigCode());
                flattenedRow.setLive(projectPreview.getLive());
                flattenedRow.setUnpublishedChanges(projectPreview.getUnpublishedChanges());
                flattenedRow.setModifiedDate(formattedDate(projectPreview.getModifiedDate()));

                flattenedList.add(flattenedRow);
            }
        }

        return flattenedList;
    }

    /**
     * New formatter instances are made on each call, so none is shared between threads.
     * SimpleDateFormat keeps mutable state.
     */
    private static String formattedDate(String modifiedDate){

        //formatted date, convert modified
        Date date = new Date();
        // Parsing reads only the leading text that matches this pattern, so trailing characters
        // such as a zone suffix are ignored. No zone is read, so the time is taken in the device's
        // default zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSS", Locale.US);
        SimpleDateFormat outFormat = new SimpleDateFormat("MMM d, yyyy", Locale.US);
        try {
            // Text that can't be parsed is logged, and the current time is shown instead, as it
            // is for a project with no date.
            if (modifiedDate != null) date = dateFormat.parse(modifiedDate);
        } catch (ParseException e) {
            Log.e(TAG, "formattedDate: Caught Error Parsing Date", e);
        }

        return outFormat.format(date);
    }
}
