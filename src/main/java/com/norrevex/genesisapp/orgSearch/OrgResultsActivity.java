/*
 * Searches for organizations by text and shows the results or an empty-state view. The query comes
 * in through the "CHURCH_SEARCH" extra and lives in OrgResultsViewModel. Typing, the search button
 * and pull-to-refresh all call searchForOrgs, which shows a hint for short queries and otherwise
 * starts the spinner, marks the idling resource busy and asks the view model to fetch with a new
 * SimpleResponseHandler. That handler's callbacks switch to the UI thread: success runs
 * dataReceived, which hands the view model's list to OrgAdapter and writes the result summary, and
 * either failure runs checkResults. The location buttons go through a permission check before
 * OrgResultsLocationActivity opens.
 */
package com.norrevex.genesisapp.orgSearch;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norrevex.fmskit.utils.TextWatcherAdapter;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.GenesisIdlingResource;
import com.norrevex.genesisapp.services.handlers.SimpleResponseHandler;
import com.norrevex.genesisapp.shared.GenesisBaseAnalyticsActivity;

import okhttp3.Call;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class OrgResultsActivity extends GenesisBaseAnalyticsActivity {

    private OrgAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private SimpleResponseHandler mHandler;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EditText churchSearchTerm;
    private TextView searchResultsDescription;
    private ImageButton searchQueryButton;
    private View searchLocationButton;

    /**
     * Sent with trackScreenView on every onResume.
     */
    public String SCREEN_NAME = "Text Input Search";

    public OrgResultsViewModel orgResultsVM;

    static final int LOCATION = 1;
    /**
     * Middle part of the summary text; setSearchText uses its length to find where the quoted
     * query starts.
     */
    static final String RESULTS_TEXT = " matching ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is fetched first because setQuery, the search field and every search read
        // the query from it.
        orgResultsVM = ViewModelProviders.of(this).get(OrgResultsViewModel.class);
        setContentView(R.layout.activity_container_org_results);
        Intent intent = getIntent();

        orgResultsVM.setQuery(intent.getStringExtra("CHURCH_SEARCH"));

        searchResultsDescription = findViewById(R.id.searchResultsDescription);
        searchQueryButton = findViewById(R.id.searchQueryButton);

        searchQueryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrgResultsActivity.this.searchForOrgs();
            }
        });

        churchSearchTerm = findViewById(R.id.churchSearchTerm);

        // The field is filled before the watcher is added below, so this setText does not start a
        // search; the cursor is then moved to the end of the text.
        churchSearchTerm.setText(orgResultsVM.getQuery());
        churchSearchTerm.setSelection(churchSearchTerm.getText().length());

        churchSearchTerm.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the query and searches at once, so typing "abcd" into an empty
                // field sends requests for "abc" and "abcd".
                orgResultsVM.setQuery(s.toString());
                searchForOrgs();
            }
        });

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // This must come after searchResultsDescription is found, because setupRecyclerView ends
        // by calling searchForOrgs, which may write to it.
        setupRecyclerView();

        FrameLayout churchSearchUseLocationClickable = findViewById(R.id.churchSearchUseLocationClickable);
        searchLocationButton = findViewById(R.id.searchLocationButton);


        churchSearchUseLocationClickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkLocationPermissions();
            }
        });
        searchLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkLocationPermissions();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreenView(SCREEN_NAME);
    }

    /**
     * Ends the pull-to-refresh spinner and, only when an idling resource is registered, marks it
     * idle so waiting tests can go on.
     */
    private void stopRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
        if(GenesisIdlingResource.getIdlingResource() != null)
            GenesisIdlingResource.getIdlingResource().setIdleState(true);
    }

    private void searchForOrgs() {
        // A query of fewer than 3 characters never reaches the view model: "ab" shows the hint
        // with the results area visible, while "abc" sends a request.
        if (orgResultsVM.getQuery().length()<3) {
            searchResultsDescription.setText("Please search with at least 3 characters");
            showResultsScreen();
            stopRefreshing();
        }else {
            // A new handler is built for each search, so mHandler always refers to the most recent
            // request's callbacks.
            setupSearchHandler();
            // The spinner and the busy state are set before the request starts, so a callback that
            // arrives quickly still finds them set and can clear them.
            mSwipeRefreshLayout.setRefreshing(true);
            if(GenesisIdlingResource.getIdlingResource() != null)
                GenesisIdlingResource.getIdlingResource().setIdleState(false);
            orgResultsVM.retrieveOrgs(mHandler);
        }
    }

    private void setupSearchHandler() {
        mHandler = new SimpleResponseHandler() {
            @Override
            public void onRequestFailure(Call call, Exception exception) {
                // These callbacks can run off the main thread, and checkResults touches views, so
                // the work is posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure does not change the list shown; checkResults picks the list or
                        // the empty view from getOrgs() as it currently stands.
                        OrgResultsActivity.this.checkResults();
                    }
                });
            }

            @Override
            public void onResponseFailure(String responseText, Exception exception) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OrgResultsActivity.this.checkResults();
                    }
                });

            }

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OrgResultsActivity.this.dataReceived();
                    }
                });
            }
        };
    }

    private void setSearchText(int count) {
        // Example: count 5 and query grace give the text 5 matching "grace", 18 characters; the
        // number span covers 0 to 1, and startQuote is 10 + 1 = 11, the opening quote, so the
        // second span runs from 11 to 18.
        String quotedQuery = "\"" + orgResultsVM.getQuery() + "\"";
        SpannableStringBuilder summary = new SpannableStringBuilder(count + RESULTS_TEXT + quotedQuery);
        int textColor = getResources().getColor(R.color.container_primaryTint);
        ForegroundColorSpan numberStyle = new ForegroundColorSpan(textColor);
        ForegroundColorSpan quotedStyle = new ForegroundColorSpan(textColor);
        int startQuote = RESULTS_TEXT.length() + String.valueOf(count).length();
        summary.setSpan(numberStyle, 0, String.valueOf(count).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        summary.setSpan(quotedStyle, startQuote, summary.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        searchResultsDescription.setText(summary);
    }

    private void dataReceived() {
        // The view model's list is handed to the adapter, and notifyDataSetChanged then rebinds
        // every row.
        mAdapter.setOrgs(orgResultsVM.getOrgs());
        mAdapter.notifyDataSetChanged();
        stopRefreshing();
        checkResults();
        setSearchText(orgResultsVM.getOrgs().size());
    }

    @AfterPermissionGranted(LOCATION)
    private void checkLocationPermissions() {
        // Only fine location is requested; the three branches below open the location search,
        // offer the settings page, or ask for the permission.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};

        if (EasyPermissions.hasPermissions(this, perms)) {
            // The permissions already have approval, so try and do the action.
            startActivity(new Intent(this, OrgResultsLocationActivity.class));
        } else if (EasyPermissions.permissionPermanentlyDenied(this, perms[0])) {
            // permissions were forever denied, so take user to settings screen where they can enable them
            new MaterialDialog.Builder(this)
                    .title(getString(R.string.location_permission_denied_title))
                    .content(getString(R.string.location_permission_denied_content))
                    .positiveText(getString(R.string.yes))
                    .negativeText(getString(R.string.no))
                    .onPositive((d,w) -> {
                        // Opens the app's settings page, then closes the dialog.
                        goToSettings();
                        d.dismiss();
                    })
                    .onNegative((d,w) -> d.dismiss())
                    .show();
        } else {
            // Request the permission with the LOCATION request code
            EasyPermissions.requestPermissions(this, getString(R.string.permission_location_rationale), LOCATION, perms);
        }
    }

    private void goToSettings() {
        // The package URI opens the app's own details page in system settings, where a permanently
        // denied permission can be turned back on.
        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3"));

        startActivity(settingsIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what lets it call the @AfterPermissionGranted
        // method after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void checkResults() {
        // Stops the refresh spinner; an empty list shows the no-results view.
        stopRefreshing();
        if (orgResultsVM.getOrgs().size() > 0) showResultsScreen();
        else showNoResultsScreen();
    }

    private void showResultsScreen() {
        // The two views are always switched together, so exactly one of the results list and the
        // no-results view is visible.
        findViewById(R.id.noResults).setVisibility(View.GONE);
        findViewById(R.id.resultsScrollView).setVisibility(View.VISIBLE);
    }

    private void showNoResultsScreen() {
        findViewById(R.id.noResults).setVisibility(View.VISIBLE);
        findViewById(R.id.resultsScrollView).setVisibility(View.GONE);
        stopRefreshing();
    }

    private void setupRecyclerView() {
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh runs the same search again with the current query.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                searchForOrgs();
            }
        });


        mRecyclerView = findViewById(R.id.orgsRecyclerView);
        // With nested scrolling off, the RecyclerView does not pass nested scroll events to its
        // parents.
        mRecyclerView.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new OrgAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // The first search runs only after the adapter is attached, so dataReceived always finds
        // mAdapter set.
        searchForOrgs();
    }
}
