/*
 * Shows a grid of preview forms for a category and opens or shares the form the user picks. The
 * factories store the column count, featured and special flags, branding and category in the
 * arguments, which onCreate reads back. onCreateView sets up the adapter, grid and
 * pull-to-refresh, and onStart either fetches forms or rebinds a list already held. fetchFormsList
 * splits an optional featured form off the result on the UI thread, then buildListView hands both
 * to the adapter and swaps the span lookup.
 */
package com.norrevex.fmskit.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.norrevex.fmskit.R;
import com.norrevex.fmskit.activities.FormDetailsActivity;
import com.norrevex.fmskit.interfaces.KitSignInListener;
import com.norrevex.fmskit.interfaces.OnSelectItemListener;
import com.norrevex.fmskit.models.PreviewForm;
import com.norrevex.fmskit.services.FMSKitServices;
import com.norrevex.fmskit.services.Result;
import com.norrevex.fmskit.utils.AnalyticsUtils;
import com.norrevex.fmskit.utils.Constants;
import com.norrevex.fmskit.utils.Endpoints;
import com.norrevex.fmskit.utils.FMSKitBaseFragment;
import com.norrevex.fmskit.utils.KitSigninListenerImp;
import com.norrevex.fmskit.utils.KitUtils;
import com.norrevex.fmskit.utils.Logging;
import com.norrevex.fmskit.utils.NetworkUtils;
import com.norrevex.fmskit.utils.TType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FormsListFragment extends FMSKitBaseFragment implements OnSelectItemListener {
    /**
     * Analytics screen name; newSpecialInstance overwrites it on the new object, and it is not
     * stored in the arguments.
     */
    public String SCREEN_NAME = "Events List";
    protected RecyclerView mRecyclerView;
    protected MyFormRecyclerViewAdapter mAdapter;
    protected FMSSpanSizeLookup mSpanSizeLookup;
    protected GridLayoutManager mGridLayoutManager;
    private String mFeaturedType;
    private PreviewForm mFeaturedForm;

    /**
     * Kept only when there are neither arguments nor saved state; otherwise onCreate replaces it,
     * with 0 if the key is missing.
     */
    private int mColumnCount = 2;
    private String mFeaturedFormId;
    private String mBranded;
    private boolean mShowFeaturedForm;
    private boolean mShowSpecialForms;
    private ArrayList<PreviewForm> mFormObjectList;

    public FormsListFragment() {
    }

    /**
     * The featured id and type are stored only when showFeaturedForm is true, matching onCreate,
     * which reads them only in that case; the special flag is always false here.
     */
    @SuppressWarnings("unused")
    public static FormsListFragment newInstance(int columnCount, String categoryId,
                                                boolean showFeaturedForm, String featuredFormId,
                                                String featuredType, String branded) {
        FormsListFragment fragment = new FormsListFragment();
        Bundle args = new Bundle();
        args.putInt(Constants.argColumnCount, columnCount);
        args.putBoolean(Constants.argShowFeatured, showFeaturedForm);
        args.putBoolean(Constants.argShowSpecial, false);
        args.putString(Constants.branded, branded);
        args.putString(Constants.argCategoryId, categoryId);
        if (showFeaturedForm) {
            args.putString(Constants.argFeaturedFormId, featuredFormId);
            args.putString(Constants.argFeaturedType, featuredType);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fixes one column and turns featured mode off, so every cell gets a span of one.
     */
    public static FormsListFragment newSpecialInstance(String categoryId, String branded) {
        FormsListFragment fragment = new FormsListFragment();
        fragment.SCREEN_NAME = "Special";
        Bundle args = new Bundle();
        args.putInt(Constants.argColumnCount, 1);
        args.putBoolean(Constants.argShowFeatured, false);
        args.putBoolean(Constants.argShowSpecial, true);
        args.putString(Constants.argCategoryId, categoryId);
        args.putString(Constants.branded, branded);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Setter added for adding a
     * {@link KitSignInListener} to the
     * {@link KitSigninListenerImp}
     */
    public void setKitSignInListener(KitSignInListener listener) {
        KitSigninListenerImp kitSignInListener = KitSigninListenerImp.getInstance();
        kitSignInListener.setListener(listener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AnalyticsUtils.trackScreenView(this, SCREEN_NAME);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments take precedence, so the values written in onSaveInstanceState are read only
        // when the fragment has no arguments.
        Bundle bundle = getArguments() != null ? getArguments() : savedInstanceState;
        if (bundle != null) {
            mColumnCount = bundle.getInt(Constants.argColumnCount);
            mShowFeaturedForm = bundle.getBoolean(Constants.argShowFeatured);
            mShowSpecialForms = bundle.getBoolean(Constants.argShowSpecial);
            mBranded = bundle.getString(Constants.branded);
            if (mShowFeaturedForm) {
                mFeaturedFormId = bundle.getString(Constants.argFeaturedFormId);
                mFeaturedType = bundle.getString(Constants.argFeaturedType);
            }
        }
        // Created only when null, so a list already filled on this instance is kept.
        if (mFormObjectList == null) {
            mFormObjectList = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_form_list, container, false);

        mNoItemsTextView = view.findViewById(R.id.noItemsTextView);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mNoItemsTextView.setVisibility(View.GONE);
                fetchFormsList();
            }
        });


        mRecyclerView = view.findViewById(R.id.fmsFormsListRecyclerView);

        // Special instances use the adapter constructor that takes no column count or featured
        // type.
        if (mShowSpecialForms) {
            mAdapter = new MyFormRecyclerViewAdapter(this, getActivity());
        } else {
            mAdapter = new MyFormRecyclerViewAdapter(mColumnCount, mFeaturedType, this, getActivity());
        }
        mRecyclerView.setAdapter(mAdapter);

        // Provisional lookup based only on the flag; buildListView replaces it once it knows
        // whether a featured form was found.
        mSpanSizeLookup = new FMSSpanSizeLookup(mShowFeaturedForm, mColumnCount);

        Context context = view.getContext();
         mGridLayoutManager = new GridLayoutManager(context, mColumnCount);
        mGridLayoutManager.setSpanSizeLookup(mSpanSizeLookup);

        mRecyclerView.setLayoutManager(mGridLayoutManager);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // An empty list, whether never fetched or fetched with no results, triggers a network
        // fetch; a filled list is rebound without one.
        if (mFormObjectList.isEmpty()) {
            fetchFormsList();
        } else {
            buildListView();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        Logging.logSaveStateEvent(SCREEN_NAME);
        // Written under the same keys onCreate reads, so a fragment restored without arguments
        // gets the same setup.
        outState.putInt(Constants.argColumnCount, mColumnCount);
        outState.putBoolean(Constants.argShowFeatured, mShowFeaturedForm);
        outState.putBoolean(Constants.argShowSpecial, mShowSpecialForms);
        outState.putString(Constants.branded, mBranded);
        outState.putString(Constants.argFeaturedFormId, mFeaturedFormId);
        outState.putString(Constants.argFeaturedType, mFeaturedType);
        super.onSaveInstanceState(outState);
    }

    /**
     * Starts the refresh spinner, then requests the category's preview forms for the current
     * environment with the user's token. The listener stops the spinner and rebuilds the list.
     */
    @SuppressWarnings("unchecked")
    private void fetchFormsList() {
        // A response that arrives after the fragment detaches is ignored.
        Response.Listener<Result<List<PreviewForm>>> listener = result -> {
            if (getActivity() == null) {
                return;
            }
                getActivity().runOnUiThread(() -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (result.getSuccess()) {
                        // With a featured id, the form with the matching id becomes featured and
                        // every other form goes to the list. For example, 5 forms with one match
                        // give a featured form and 4 list items, while no match leaves
                        // mFeaturedForm unchanged.
                        if (mShowFeaturedForm && !KitUtils.isNullOrEmpty(mFeaturedFormId)) {
                            mFormObjectList = new ArrayList<>(((List<PreviewForm>)result.getData()).size());
                            for (PreviewForm form : ((List<PreviewForm>)result.getData())) {
                                if (form.getId().equals(mFeaturedFormId)) {
                                    mFeaturedForm = form;
                                } else {
                                    mFormObjectList.add(form);
                                }
                            }
                        } else if (mShowFeaturedForm && KitUtils.isNullOrEmpty(mFeaturedFormId)
                                && !((List<PreviewForm>)result.getData()).isEmpty()) {
                            // Without a featured id, the first form becomes featured and the rest
                            // fill the list; for example, 5 forms give item 0 as featured and
                            // items 1 to 4 in the list. The non-empty check keeps get(0) and
                            // subList(1, …) from failing on an empty result.
                            mFeaturedForm = ((List<PreviewForm>)result.getData()).get(0);
                            mFormObjectList = new ArrayList<>
                                    (((List<PreviewForm>)result.getData())
                                            .subList(1, ((List<PreviewForm>)result.getData()).size()));
                        } else {
                            // Reached when featured mode is off, or when it is on without an id
                            // and the result is empty; the whole result becomes the list.
                            mFormObjectList = new ArrayList<>((List<PreviewForm>)result.getData());
                        }
                        // The empty-state text is shown, but buildListView still runs so the
                        // adapter receives the empty list.
                        if (mFormObjectList.size() == 0) {
                            showNoItemsWithText(R.string.no_items);
                        }

                        buildListView();
                    } else {
                        // On failure, mFormObjectList and the adapter are left as they were.
                        mInteractionListener.showToastWithMessage(R.string.alert_form_download_failure);
                        showNoItemsWithText(R.string.no_items_placeholder);
                    }
                });
        };


        // Set before the request, so the spinner also shows for the first fetch from onStart and
        // not only for pull-to-refresh.
        mSwipeRefreshLayout.setRefreshing(true);
        FMSKitServices.getInstance().getPreviewForms(Endpoints.getEnvironment(getContext()),
                mUserDetailsProvider.getUserToken(), null, mCategoryId, true, true,
                mRequestQueue, listener);
    }

    private void buildListView() {
        mAdapter.setValues(mFormObjectList, mFeaturedForm);
        // The first cell spans the full row only when featured mode is on and a featured form was
        // found. Without a featured form, the first regular form keeps a single column.
        mSpanSizeLookup = new FMSSpanSizeLookup(mShowFeaturedForm && mFeaturedForm != null,
                mColumnCount);
        mGridLayoutManager.setSpanSizeLookup(mSpanSizeLookup);
    }




    @Override
    public void onSelectItemPressed(PreviewForm selectedFormObject) {
        mUserDetailsProvider.goBackToMenu(false);
        startActivityForForm(FormDetailsActivity.class, selectedFormObject, mBranded,
                true, mShowSpecialForms);
    }

    @Override
    public void onShareItemPressed(PreviewForm selectedFormObject) {
        // Locale.US keeps the formatted URL independent of the device locale. The FMS base URL,
        // the form id and the TType.ministryOne value fill FORM_URL in that order.
        String url = String.format(Locale.US,
                com.norrevex.fmskit.utils.Constants.FORM_URL,
                NetworkUtils.getBaseUrlFMS(getContext()), selectedFormObject.getId(),
                TType.ministryOne.getValue());
        mInteractionListener.shareMessage(
                getString(R.string.share_event_format_string, selectedFormObject.getName(), url));
    }
}
