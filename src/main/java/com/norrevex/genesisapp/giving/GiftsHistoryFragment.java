/*
 * Shows the signed-in user's giving history in a swipe-to-refresh list, reloading on every resume
 * and on each pull. reloadData chooses a backend: the SCCRM GiftsProvider when an SCCRM domain is
 * configured, otherwise LoginService, and requests nothing when no user is signed in there. Either
 * callback hops to the UI thread, skipped when the fragment has no activity, then stores the gifts
 * in mGiftsHistory and calls buildHistoryView, or on failure shows a placeholder and a toast. The
 * okhttp Call from the LoginService path is kept in mCall so onDetach can cancel it.
 */
package com.norrevex.genesisapp.giving;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.AnalyticsUtils;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.models.login.Gift;
import com.norrevex.genesisapp.services.LoginService;
import com.norrevex.genesisapp.services.handlers.ResponseListHandler;
import com.norrevex.genesisapp.shared.GenesisBaseFragment;

import java.util.ArrayList;
import java.util.List;

import mb.android.kits.sccrm.checkin.net.CallState;
import mb.android.kits.sccrm.giving.net.GiftsProvider;
import mb.android.kits.sccrm.giving.net.response.GivingResponse;
import mb.android.kits.sccrm.session.entities.Settings;

import okhttp3.Call;

/**
 * A fragment representing a list of gifts.
 */
public class GiftsHistoryFragment extends GenesisBaseFragment {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mNoItemsTextView;
    private MyGiftRecyclerViewAdapter mAdapter;
    private ArrayList<Gift> mGiftsHistory;
    /**
     * Set only by the LoginService path and cleared when its response or failure is handled.
     */
    private Call mCall;
    /**
     * Name reported to screen-view analytics whenever the fragment becomes visible to the user.
     */
    public String SCREEN_NAME = "Giving History";

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public GiftsHistoryFragment() {
    }

    public static GiftsHistoryFragment newInstance() {
        GiftsHistoryFragment fragment = new GiftsHistoryFragment();
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only the transition to visible is tracked; hiding records nothing.
        if (isVisibleToUser) {
            AnalyticsUtils.trackScreenView(this, SCREEN_NAME);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gift_list, container, false);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.giftsList);
        mNoItemsTextView = (TextView) view.findViewById(R.id.noItemsTextView);

        // Must run before onResume, since reloadData uses the refresh layout and the adapter set
        // up here.
        setupRecyclerView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        reloadData();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The in-flight LoginService request is cancelled and dropped when the fragment leaves its
        // activity.
        if (mCall != null){
            mCall.cancel();
            mCall = null;
        }
    }

    private void setupRecyclerView() {

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });

        mAdapter = new MyGiftRecyclerViewAdapter(mAppearanceProvider);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    /**
     * Reorganize the gift list UI
     */
    private void buildHistoryView() {
        // Requires mGiftsHistory to be set; it is null until the first successful load, and every
        // call here follows that assignment.
        mAdapter.setGifts(mGiftsHistory);

        // An empty result shows the no-gifts text instead of leaving a blank list.
        if (mGiftsHistory.size() == 0) {
            mNoItemsTextView.setVisibility(View.VISIBLE);
            mNoItemsTextView.setText(getString(R.string.no_gifts));
        } else {
            mNoItemsTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Load history of gifts for an user
     */
    private void reloadData() {

        // The spinner is shown up front; the success and failure handlers clear it.
        mSwipeRefreshLayout.setRefreshing(true);

        if( sccrmActive() ){
            if(!Settings.Companion.load(getContext()).isLoggedIn()){
                return;
            }

            GiftsProvider giftsProvider = new GiftsProvider();
            // Every view change in this callback is posted with runOnUiThread and skipped when the
            // fragment has no activity.
            giftsProvider.requestData((responseCallState -> {

                // Loading only logs; the spinner set above already covers it.
                if (responseCallState instanceof CallState.Loading) {
                    Log.d("GIFTS", "Loading Gifts");

                }

                if (responseCallState instanceof CallState.Error && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            giftsRequestFailure();
                        }
                    });
                }

                if (responseCallState instanceof CallState.Success && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("GIFTS", "History Call Success");
                            GivingResponse response = (GivingResponse) ((CallState.Success) responseCallState).getData();

                                // Converts the SCCRM giving response into the app's Gift model so
                                // both backends feed the same adapter.
                                List<Gift> gifts = new Gift().transformSCCRMGivingResponse(response);

                                mCall = null;
                                //noinspection unchecked
                                mGiftsHistory = new ArrayList<Gift>(gifts);
                                buildHistoryView();
                                mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
                }

                // A value is required by the callback's functional type; null is returned.
                return null;
            }));
        }else{
            if (!mConfigProvider.getUserSession().isLoggedIn()) return;

            // Reads the history for the configured session; results come back through the handler
            // below.
            mCall = LoginService.load(getActivity()).getGivingHistoryForCurrentSession(mConfigProvider.getUserSession(), new ResponseListHandler<Gift>() {
                @Override
                public void onSuccess(final List<Gift> objects) {
                    if (GiftsHistoryFragment.this.getActivity() != null) {
                        GiftsHistoryFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCall = null;
                                //noinspection unchecked
                                mGiftsHistory = new ArrayList<>(objects);
                                buildHistoryView();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });
                    }
                }

                @Override
                public void onRequestFailure(Call call, Exception exception) {
                    if (GiftsHistoryFragment.this.getActivity() != null) {
                        GiftsHistoryFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                giftsRequestFailure();
                            }
                        });
                    }
                }

                @Override
                public void onResponseFailure(final String errorMessage, Exception exception) {
                    if (GiftsHistoryFragment.this.getActivity() != null) {
                        GiftsHistoryFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCall = null;
                                mNoItemsTextView.setVisibility(View.VISIBLE);
                                mNoItemsTextView.setText(getString(R.string.no_items_placeholder));
                                mSwipeRefreshLayout.setRefreshing(false);
                                mListener.showToastWithMessage(errorMessage, Toast.LENGTH_LONG);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Shared by both backends for request errors: clears the request, shows the placeholder text,
     * stops the spinner and toasts a generic history-failure message.
     */
    private void giftsRequestFailure() {
        mCall = null;
        mNoItemsTextView.setVisibility(View.VISIBLE);
        mNoItemsTextView.setText(getString(R.string.no_items_placeholder));
        mSwipeRefreshLayout.setRefreshing(false);
        mListener.showToastWithMessage(R.string.failed_to_retrieve_history);
    }

    /**
     * SCCRM is used when its configured domain has any non-whitespace text.
     */
    private boolean sccrmActive(){
        return !KitUtils.isNullOrEmptyOrWhitespace(mConfigProvider.getConfigObject().getApp().getSccrmDomain());
    }

}
