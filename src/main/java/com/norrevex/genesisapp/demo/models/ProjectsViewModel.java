/*
 * Holds a demo user's church project data across configuration changes. That data is the raw
 * ChurchPreview list, its flattened header/project rows, and the church ids to query.
 * retrieveChurchProjects joins the ids, asks ChurchSearchService for the projects, and on success
 * stores the list and rebuilds the flattened rows before passing the list on to the caller's
 * handler. The getters lazily create empty lists, so they do not return null before any data has
 * been set or fetched.
 */
package com.norrevex.genesisapp.demo.models;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.norrevex.genesisapp.models.preview.ChurchPreview;
import com.norrevex.genesisapp.models.preview.ProjectsChurchesFlattened;
import com.norrevex.genesisapp.services.ChurchSearchService;
import com.norrevex.genesisapp.services.handlers.ResponseListHandler;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ProjectsViewModel extends ViewModel {

    private List<ChurchPreview> churchProjects;
    private List<ProjectsChurchesFlattened> projectsChurchesFlattened;
    private List<Integer> churchIds;

    /**
     * Creates and keeps an empty list on first access, so callers such as the adapter can use it
     * before any fetch has finished.
     */
    public List<ProjectsChurchesFlattened> getProjectsChurchesFlattened() {
        if (projectsChurchesFlattened == null) {
            projectsChurchesFlattened = new ArrayList<>();
        }
        return projectsChurchesFlattened;
    }

    public void setProjectsChurchesFlattened(List<ProjectsChurchesFlattened> projectsChurchesFlattened) {
        this.projectsChurchesFlattened = projectsChurchesFlattened;
    }

    public void setChurchProjects(List<ChurchPreview> churchProjects) {
        this.churchProjects = churchProjects;
    }

    public List<Integer> getChurchIds() {
        if (churchIds == null) {
            churchIds = new ArrayList<>();
        }
        return churchIds;
    }

    public void setChurchIds(ArrayList<Integer> churchIds) {
        this.churchIds = churchIds;
    }

    public List<ChurchPreview> getChurchProjects() {
        if (churchProjects == null) {
            churchProjects = new ArrayList<>();
        }
        return  churchProjects;
    }

    /**
     * The fetched list reaches the caller through handler.onSuccess. The return value is whatever
     * churchProjects holds when findChurchProjects returns. Failures are passed on to the handler
     * unchanged.
     */
    public List<ChurchPreview> retrieveChurchProjects(ResponseListHandler handler) {
        ResponseListHandler<ChurchPreview> responseListHandler = new ResponseListHandler<ChurchPreview>() {
            @Override
            public void onSuccess(List<ChurchPreview> list) {
                churchProjects = list;
                // The rows are flattened before the handler is called, so a handler that reads
                // getProjectsChurchesFlattened sees rows that match the new list.
                flattenChurches(churchProjects);
                handler.onSuccess(churchProjects);
            }

            @Override
            public void onRequestFailure(Call call, Exception e) {
                handler.onRequestFailure(call, e);
            }

            @Override
            public void onResponseFailure(String message, Exception e) {
                handler.onResponseFailure(message, e);
            }
        };
        // The ids are sent as one comma-separated string. For example, [3, 7, 12] becomes
        // "3,7,12", and an empty id list becomes "".
        String ids = TextUtils.join(",", getChurchIds());
        ChurchSearchService.load().findChurchProjects(ids, responseListHandler);
        return churchProjects;
    }

    private void flattenChurches(List<ChurchPreview> list) {
        this.projectsChurchesFlattened = ProjectsChurchesFlattened.flattenChurches(list);
    }

}
