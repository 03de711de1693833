/*
 * Holds the search state for the results screen and runs the search. retrieveOrgs runs a text
 * search when the trimmed query is non-empty and a coordinate search otherwise. It stores the
 * returned list in orgs and then notifies the caller's SimpleResponseHandler. getOrgs and getQuery
 * never return null, so callers can read them before any search or intent value.
 */
package com.norrevex.genesisapp.orgSearch;

import androidx.lifecycle.ViewModel;

import com.norrevex.genesisapp.services.ChurchSearchService;
import com.norrevex.genesisapp.services.handlers.ChurchSearchResponse;
import com.norrevex.genesisapp.services.handlers.ResponseListHandler;
import com.norrevex.genesisapp.services.handlers.SimpleResponseHandler;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class OrgResultsViewModel extends ViewModel {
    private double lat, lon;
    private String organizationId;
    private String churchName;
    private int churchId;

    public double getLat() {
        return lat;
    }
    public void setLat(double lat) {
        this.lat = lat;
    }
    public double getLon() {
        return lon;
    }
    public void setLon(double lon) {
        this.lon = lon;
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
    public String getOrganizationId() {
        return organizationId;
    }
    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    private String query;
    private List<ChurchSearchResponse> orgs;

    public String getQuery() {
        // The field is null only before setQuery runs.
        return query != null ? query : "";
    }

    public void setQuery(String query) {
        if(query != null){
            // Trimmed so a query of only spaces counts as empty and falls back to the coordinate
            // search.
            this.query = query.trim();
        }
        else{
            this.query = "";
        }
    }

    public List<ChurchSearchResponse> getOrgs() {
        // A lazily created empty list keeps callers' size checks working before the first success.
        if(orgs == null){
            orgs = new ArrayList<ChurchSearchResponse>();
        }
        return orgs;
    }

    public List<ChurchSearchResponse> retrieveOrgs(final SimpleResponseHandler handler){
        ResponseListHandler<ChurchSearchResponse> listHandler = new ResponseListHandler<ChurchSearchResponse>() {
            @Override
            public void onSuccess(List<ChurchSearchResponse> churchSearchResponses) {
                // The list is replaced before handler.onSuccess so the caller reads the new
                // results from getOrgs.
                orgs = churchSearchResponses;
                handler.onSuccess();
            }

            @Override
            public void onRequestFailure(Call call, Exception e) {
                handler.onRequestFailure(call, e);
            }

            @Override
            public void onResponseFailure(String responseBody, Exception e) {
                // Response failures are forwarded as request failures with no Call, so the caller
                // cannot tell the two apart.
                handler.onRequestFailure(null, e);
            }
        };
        if(getQuery().length() > 0) {
            ChurchSearchService.load().findChurches(getQuery(), listHandler);
        }
        else{
            ChurchSearchService.load().findChurches(lat, lon, listHandler);
        }
        // Returns the field as it stands when findChurches returns; results delivered later
        // through onSuccess reach callers via getOrgs.
        return orgs;
    }
}
