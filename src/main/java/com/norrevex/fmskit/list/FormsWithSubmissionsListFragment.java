/*
 * Shows the user's form submissions in a vertical list, optionally narrowed to submissions tagged
 * with one category id. The factory methods store their ids as arguments, and onCreate reads them
 * back. Each onResume and each pull-to-refresh calls fetchFormsList, which asks FMSKitServices for
 * the user's submissions. Its success handler filters the result by category, sorts it and
 * installs a fresh MyFormSubmissionRecyclerViewAdapter. That adapter calls back into
 * onSelectItemPressed, which opens SubmissionDetailsActivity for the tapped submission.
 */
package com.norrevex.fmskit.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.norrevex.fmskit.R;
import com.norrevex.fmskit.activities.SubmissionDetailsActivity;
import com.norrevex.fmskit.interfaces.OnSelectSubmissionItemListener;
import com.norrevex.fmskit.models.SubmissionObject;
import com.norrevex.fmskit.services.FMSKitServices;
import com.norrevex.fmskit.utils.AnalyticsUtils;
import com.norrevex.fmskit.utils.Constants;
import com.norrevex.fmskit.utils.Endpoints;
import com.norrevex.fmskit.utils.FMSKitBaseFragment;
import com.norrevex.fmskit.utils.KitUtils;
import com.norrevex.fmskit.utils.Logging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Class to represent the list of submitted forms by the user.
 * Use the {@link FormsWithSubmissionsListFragment#newInstance} factory method
 */
public class FormsWithSubmissionsListFragment extends FMSKitBaseFragment
        implements OnSelectSubmissionItemListener {

    /**
     * Used both as the analytics screen name and in the save-state log entry.
     */
    public static final String SCREEN_NAME = "Event Registration History";

    /**
     * Read from the arguments, or from saved state when there are no arguments, and written back
     * in onSaveInstanceState so it survives recreation.
     */
    private String mFilteringFormId;
    /**
     * Replaced as a whole by each successful fetch rather than appended to, so refreshing never
     * duplicates rows.
     */
    private ArrayList<SubmissionObject> mFormSubmissionList;
    protected RecyclerView mRecyclerView;

    /**
     * With no filtering form id; a null or empty category id makes the success handler keep every
     * returned submission.
     */
    public static FormsWithSubmissionsListFragment newInstance(String categoryId) {
        FormsWithSubmissionsListFragment fragment = new FormsWithSubmissionsListFragment();
        Bundle args = new Bundle();
        args.putString(Constants.argCategoryId, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    public static FormsWithSubmissionsListFragment newInstanceWithFilter(String filteringFormId, String categoryId) {
        FormsWithSubmissionsListFragment fragment = new FormsWithSubmissionsListFragment();
        Bundle args = new Bundle();
        args.putString(Constants.argFilteringFormId, filteringFormId);
        args.putString(Constants.argCategoryId, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    //region Lifecycle methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is read only when the fragment has no arguments; it carries the filtering
        // form id put there by onSaveInstanceState.
        Bundle args = getArguments() != null ? getArguments() : savedInstanceState;
        if (args != null) {
            mFilteringFormId = args.getString(Constants.argFilteringFormId);
        }
        if (args != null) {
            mCategoryId = args.getString(Constants.argCategoryId);
        }
        // Keeps an existing list if the instance is reused, so the field is non-null before the
        // first fetch returns.
        if (mFormSubmissionList == null) {
            mFormSubmissionList = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_formsubmission_list, container, false);
        mNoItemsTextView = (TextView) view.findViewById(R.id.noItemsTextView);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the empty-state text before reloading, so an old "no items" message does
                // not sit under the refresh spinner.
                mNoItemsTextView.setVisibility(View.GONE);
                fetchFormsList();
            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.fmsFormSubmissionsRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        // LinearLayoutManager, GridLayoutManager or StaggeredGridLayoutManager
        Context context = view.getContext();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("TRACKING-GA-SETUSERVIS", SCREEN_NAME + isVisibleToUser + " " + isResumed());
        if (isVisibleToUser && isResumed()) {
            // Track only when already resumed; otherwise onResume tracks the screen
            AnalyticsUtils.trackScreenView(this, SCREEN_NAME);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, so coming back from the details screen reloads the list.
        fetchFormsList();
        AnalyticsUtils.trackScreenView(this, SCREEN_NAME);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logging.logSaveStateEvent(SCREEN_NAME);
        outState.putString(Constants.argFilteringFormId, mFilteringFormId);
        super.onSaveInstanceState(outState);
    }
    //endregion

    //region Async fetching methods
    private void fetchFormsList() {
        // Runs when the submissions request answers; the response map carries a boolean under
        // successParam and, on success, the list of submissions under dataParam.
        Response.Listener<HashMap<String, Object>> successHandler = new Response.Listener<HashMap<String, Object>>() {
            @Override
            public void onResponse(HashMap<String, Object> response) {
                // Stops the spinner first, on both the success and the failure path.
                mSwipeRefreshLayout.setRefreshing(false);
                boolean successful = (boolean) response.get(Constants.successParam);
                if (successful) {
                    ArrayList<SubmissionObject> foundList = (ArrayList<SubmissionObject>) response.get(Constants.dataParam);
                    if (KitUtils.isNullOrEmpty(mCategoryId)) {
                        mFormSubmissionList = foundList;
                    } else {
                        // Keeps a submission if any of its categories equals mCategoryId, e.g.
                        // with mCategoryId "7", categories ["3","7"] is kept, ["3"] is dropped,
                        // and null categories are skipped; the break adds each submission at most
                        // once.
                        mFormSubmissionList = new ArrayList<>();
                        for (SubmissionObject obj: foundList) {
                            if (obj.getCategories() != null) {
                                for (String categoryId : obj.getCategories()) {
                                    if (categoryId.equals(mCategoryId)) {
                                        mFormSubmissionList.add(obj);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The placeholder is shown but the steps below still run, so an empty adapter
                    // replaces any old rows.
                    if (mFormSubmissionList == null || mFormSubmissionList.size() == 0) {
                        showNoItemsWithText(R.string.no_event_submissions);
                    }
                    // Order comes from SubmissionObject's own compareTo.
                    Collections.sort(mFormSubmissionList);
                    // A new adapter is built on each success rather than the old one being
                    // updated.
                    buildListView();
                } else {
                    // On failure the current adapter is left alone; only a toast and the
                    // placeholder text are shown.
                    mInteractionListener.showToastWithMessage(R.string.alert_form_submissions_download_failure);
                    showNoItemsWithText(R.string.no_items_placeholder);
                }
            }
        };

        // Turned on here so the first load on resume also shows the spinner.
        mSwipeRefreshLayout.setRefreshing(true);
        // The request carries the environment from Endpoints and the token and user id from
        // mUserDetailsProvider, and runs on the shared mRequestQueue.
        FMSKitServices
                .getInstance()
                .getSubmissionsForClient(Endpoints.getEnvironment(getContext()),
                        mUserDetailsProvider.getUserToken(),
                        mUserDetailsProvider.getUserId_2(),
                        successHandler,
                        mRequestQueue);
    }
    //endregion

    private void buildListView() {
        // Set the adapter
        mRecyclerView.setAdapter(new MyFormSubmissionRecyclerViewAdapter(mFormSubmissionList, this, getActivity()));
    }

    @Override
    public void onSelectItemPressed(SubmissionObject submission) {
        // Called before the details screen starts.
        mUserDetailsProvider.goBackToMenu(false);
        Intent formDetailIntent = baseIntentForActivity(SubmissionDetailsActivity.class);
        // The form goes across as its string form; the submission itself rides along under the
        // "SubmissionObject" key, so SubmissionObject must be Serializable or Parcelable for
        // putExtra to accept it.
        formDetailIntent.putExtra(Constants.argFormJsonObject, submission.getFormObject().toString());
        formDetailIntent.putExtra("SubmissionObject", submission);
        startActivity(formDetailIntent);
    }

}
