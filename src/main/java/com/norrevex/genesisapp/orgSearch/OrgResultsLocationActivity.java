/*
 * Shows organisations as a list and as circles on a map, found either near the device's location
 * or by a search query passed in the launching intent. onCreate reads the query into the view
 * model and asks LocationService for one location. onLocationUpdated stores the coordinates in the
 * view model, starts the search and recentres the map. The handler built in setupSearchHandler
 * carries the outcome back to the UI thread, where the list, the map circles and the no-results
 * panel are updated. Map drawing is skipped while mGoogleMap is null, so onMapReady and a location
 * update may arrive in either order.
 */
package com.norrevex.genesisapp.orgSearch;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.interfaces.ILocationListener;
import com.norrevex.genesisapp.services.LocationService;
import com.norrevex.genesisapp.services.handlers.ChurchSearchResponse;
import com.norrevex.genesisapp.services.handlers.SimpleResponseHandler;
import com.norrevex.genesisapp.shared.GenesisBaseAnalyticsActivity;

import okhttp3.Call;

import pub.devrel.easypermissions.EasyPermissions;

public class OrgResultsLocationActivity extends GenesisBaseAnalyticsActivity implements OnMapReadyCallback, ILocationListener {

    /**
     * Name reported to analytics on every onResume.
     */
    public String SCREEN_NAME = "Location Map Search";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private OrgAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private SimpleResponseHandler mHandler;

    private GoogleMap mGoogleMap;

    private LocationService mLocationService;

    private View backButton;

    public OrgResultsViewModel orgResultsVM;

    private static final String TAG = OrgResultsLocationActivity.class.getName();
    /**
     * Placed between the result count and the quoted query in setSearchText; its length (10
     * characters, spaces included) sets where the second coloured span starts.
     */
    static final String RESULTS_TEXT = " matching ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtained through the provider so the query, coordinates and last results survive
        // configuration changes of this activity.
        orgResultsVM = ViewModelProviders.of(this).get(OrgResultsViewModel.class);
        setContentView(R.layout.activity_container_org_results_location);

        Intent myIntent = getIntent(); // gets the previously created intent
        orgResultsVM.setQuery(myIntent.getStringExtra("CHURCH_SEARCH"));

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setupRecyclerView();

        backButton = findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.backButton);
        backButton.bringToFront();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButtonPressed();
            }
        });

        // The activity is both context and location listener; onLocationUpdated is the only place
        // that starts a search, so nothing is searched until a location arrives.
        mLocationService = new LocationService(this, this);
        mLocationService.GetLastLocationOnce();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreenView(SCREEN_NAME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationService.removeListener();
    }

    private void backButtonPressed(){
        finish();
    }

    private void stopRefreshing(){
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Builds a fresh handler for each search and shows the spinner until one of its callbacks
     * reaches stopRefreshing.
     */
    private void searchForOrgs(){
        setupSearchHandler();
        mSwipeRefreshLayout.setRefreshing(true);

        orgResultsVM.retrieveOrgs(mHandler);
    }

    private void setupSearchHandler(){
        // Each callback posts to the UI thread before touching views. Both failure paths only
        // re-check the current list, so results from an earlier successful search stay on screen
        // after a failed refresh.
        mHandler = new SimpleResponseHandler() {
            @Override
            public void onRequestFailure(Call call, Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkResults();
                    }
                });
            }

            @Override
            public void onResponseFailure(String responseBody, Exception e){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkResults();
                    }
                });
            }

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataReceived();
                    }
                });
            }
        };
    }

    private void setSearchText(int numberOfResults){
        // An empty query still yields a pair of quotes.
        String searchedText = "\"" + orgResultsVM.getQuery() + "\"";

        SpannableStringBuilder builder = new SpannableStringBuilder(numberOfResults + RESULTS_TEXT + searchedText);
        int time_color = getResources().getColor(R.color.container_primaryTint);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(time_color);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(time_color);

        // Example: 12 results for grace gives "12 matching "grace"" (19 chars); the count is
        // coloured over 0–2 and the quoted query from 2 + 10 = 12 to 19.
        int firstSpanIndex = String.valueOf(numberOfResults).length();
        builder.setSpan(foregroundColorSpan, 0, firstSpanIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(foregroundColorSpan2, firstSpanIndex + RESULTS_TEXT.length(), builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    private void dataReceived(){
        mAdapter.setOrgs(orgResultsVM.getOrgs());
        mAdapter.notifyDataSetChanged();

        // Order matters: reDrawMapLocation clears the map, so the org circles must be drawn after
        // it or they would be erased.
        reDrawMapLocation();
        reDrawChurchLocations();

        stopRefreshing();

        // checkResults also stops refreshing on both paths, and showing results must follow
        // setOrgs so the list isn't empty when it becomes visible.
        checkResults();
        setSearchText(orgResultsVM.getOrgs().size());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Lets EasyPermissions handle the result with this activity as the receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void checkResults(){
        // getOrgs never returns null, so before any response this shows the no-results panel.
        if(orgResultsVM.getOrgs().size() > 0){
            showResultsScreen();
        }else{
            showNoResultsScreen();
        }
    }

    private void showResultsScreen(){
        findViewById(R.id.noResults).setVisibility(View.GONE);
        findViewById(R.id.resultsScrollView).setVisibility(View.VISIBLE);
        stopRefreshing();
    }

    private void showNoResultsScreen(){
        findViewById(R.id.noResults).setVisibility(View.VISIBLE);
        findViewById(R.id.resultsScrollView).setVisibility(View.GONE);
        stopRefreshing();
    }

    private void setupRecyclerView(){
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh asks for a new location instead of searching directly; the
                // search follows when onLocationUpdated fires.
                mLocationService.GetLastLocationOnce();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.orgsRecyclerView);
        mRecyclerView.setNestedScrollingEnabled(false);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager((LinearLayoutManager) mLayoutManager);

        // specify an adapter
        mAdapter = new OrgAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // A missing or unparsable style is only logged, and the map keeps its default look.
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            boolean success = googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(this, R.raw.mb_map_style));

            if (!success) {
                Log.e(TAG, "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Can't find style. Error: ", e);
        }

        // Stored only after styling; until now every redraw returned early.
        mGoogleMap = googleMap;
        reDrawMapLocation();
        reDrawChurchLocations();
    }

    private void reDrawMapLocation(){
        LatLng latLng;

        if(mGoogleMap == null){
            return;
        }

        // Clearing removes every circle, including the org circles, so callers redraw the orgs
        // after this.
        mGoogleMap.clear();

        // Before the first location update lat and lon are still 0.0, so the map centres on 0,0 at
        // that point.
        latLng = new LatLng(orgResultsVM.getLat(), orgResultsVM.getLon());
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 7));

        // Radii are in metres: a 3 km dot marks the centre and an 81 km disc surrounds it, both
        // without an outline.
        mGoogleMap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(3000d)
                .fillColor(ContextCompat.getColor(this, R.color.container_mapCenterDotColor))
                .strokeColor(Color.TRANSPARENT));
        mGoogleMap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(81000d)
                .fillColor(ContextCompat.getColor(this, R.color.container_mapLargeCircleColor))
                .strokeColor(Color.TRANSPARENT));
    }

    private void reDrawChurchLocations(){
        if(mGoogleMap == null){
            return;
        }

        // Adds one 3 km circle per result on top of what reDrawMapLocation left. It does not clear
        // first, so calling it twice without a clear draws duplicates.
        for(ChurchSearchResponse curChurch : orgResultsVM.getOrgs()) {
            LatLng latLng = new LatLng(curChurch.latitude, curChurch.longitude);
            mGoogleMap.addCircle(new CircleOptions()
                    .center(latLng)
                    .radius(3000d)
                    .fillColor(ContextCompat.getColor(this, R.color.container_mapSearchChurchColor))
                    .strokeColor(Color.TRANSPARENT));
        }
    }

    @Override
    public void onLocationUpdated(Location loc) {
        Log.d(TAG, "onLocationUpdated: " + loc.getLatitude() + " " + loc.getLongitude());

        // Coordinates go into the view model first because retrieveOrgs reads them when the query
        // is empty.
        orgResultsVM.setLat(loc.getLatitude());
        orgResultsVM.setLon(loc.getLongitude());

        searchForOrgs();
        // Recentres at once on the new location. This clears the old org circles, which come back
        // in dataReceived once the search succeeds.
        reDrawMapLocation();
    }
}
