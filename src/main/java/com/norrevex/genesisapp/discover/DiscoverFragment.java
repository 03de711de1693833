/*
 * Discover screen: a RecyclerView with pull-to-refresh that shows one featured media item and a
 * list of upcoming event forms. `reloadData` starts up to two independent requests, depending on
 * the current module config. Each request sets its own loaded flag when it finishes and calls
 * `stopRefreshing`. That method pushes data to the adapter, hides the spinner and toggles the
 * empty placeholder only once both flags are true. The fragment is registered with EventBus
 * between `onStart` and `onStop`, and it restarts the streaming service when left while the user
 * has playback going. Tapping an item opens sermon details or form details, with config and user
 * data passed as extras.
 */
package com.norrevex.genesisapp.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.norrevex.fmskit.activities.FormDetailsActivity;
import com.norrevex.fmskit.models.AppearanceObject;
import com.norrevex.fmskit.models.PreviewForm;
import com.norrevex.fmskit.services.FMSKitServices;
import com.norrevex.fmskit.services.Result;
import com.norrevex.fmskit.utils.Endpoints;
import com.norrevex.fmskit.utils.TType;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.analytics.AnalyticsEvent;
import com.norrevex.genesisapp.analytics.MbaTypes;
import com.norrevex.genesisapp.helpers.AnalyticsUtils;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.GenesisIdlingResource;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.helpers.NavigationUtil;
import com.norrevex.genesisapp.interfaces.GenesisOnSelectItemListener;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.models.Events;
import com.norrevex.genesisapp.models.IMediaObject;
import com.norrevex.genesisapp.models.MediaChannel;
import com.norrevex.genesisapp.models.MediaItem;
import com.norrevex.genesisapp.net.CallState;
import com.norrevex.genesisapp.net.providers.MediaListProvider;
import com.norrevex.genesisapp.sermons.PlayMediaFragment;
import com.norrevex.genesisapp.sermons.SermonDetailsActivity;
import com.norrevex.genesisapp.shared.GenesisBaseActivity;
import com.norrevex.genesisapp.streaming.StreamingService;
import com.norrevex.genesisapp.streaming.StreamingState;
import com.norrevex.genesisapp.widgets.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverFragment extends PlayMediaFragment implements GenesisOnSelectItemListener {

    public static final String SCREEN_NAME = "Discover Module";
    private RecyclerView mRecyclerView;
    private TextView mNoItemsTextView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Stays null until a featured request returns at least one item; `onStart` reloads while it is
     * null and featured content is enabled.
     */
    private MediaItem mFeaturedSermon;
    private List<PreviewForm> mEventsList;
    private MyDiscoverRecyclerViewAdapter mAdapter;
    private AppearanceObject mAppearanceObject;
    /**
     * `loadedE` and `loadedS` are true when the events or featured load has finished or was never
     * requested; `stopRefreshing` renders only when both are true.
     */
    private boolean loadedE;
    private boolean loadedS;

    // region Overrides

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        // Built once per view creation and reused for every form activity opened from this screen.
        mAppearanceObject = getAppearanceObject();
        mNoItemsTextView = view.findViewById(R.id.noItemsTextView);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Marks the idling resource busy; `stopRefreshing` sets it idle again after both loads
        // finish.
        if (GenesisIdlingResource.getIdlingResource() != null) {
            GenesisIdlingResource.getIdlingResource()
                    .setIdleState(false);
        }
        setupRecyclerView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void logAnalyticsForScreen() {
        try {
            // When the host flagged an activity result, this visit is not logged and the flag is
            // cleared, so returning from a result does not count as a new page view.
            if (!((GenesisBaseActivity) getActivity()).activityResultCalled) {
                AnalyticsEvent.INSTANCE.logPageView(MbaTypes.EventNames.DISCOVER, mConfigProvider.getCurrentMenuObject().getTitle());
                AnalyticsUtils.trackScreenView(this, SCREEN_NAME);
            } else {
                ((GenesisBaseActivity) getActivity()).activityResultCalled = false;
            }
        } catch (Exception e) {
            // Any failure here is logged and swallowed, such as a host that is not a
            // GenesisBaseActivity or a missing menu object.
            Logging.logException(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard matters because EventBus throws if an already-registered subscriber registers
        // again.
        if (!EventBus.getDefault()
                .isRegistered(this)) {
            EventBus.getDefault()
                    .register(this);
        }

        // Example: events enabled with an empty list forces a full reload and returns early.
        // Otherwise, featured enabled with no featured item also reloads. In every other case both
        // flags are set and `stopRefreshing` redraws the data already held.
        if (mConfigProvider.getCurrentModuleObject() != null) {
            if (mConfigProvider.getCurrentModuleObject()
                    .getShowUpcomingEvents()) {
                if (mEventsList == null || mEventsList.size() == 0) {
                    reloadData();
                    logAnalyticsForScreen();
                    return;
                }
            }
            if (mConfigProvider.getCurrentModuleObject()
                    .getShowFeatured() && mFeaturedSermon == null) {
                reloadData();
            } else {
                loadedS = true;
                loadedE = true;
                stopRefreshing();
            }

        }
        logAnalyticsForScreen();
    }

    @Override
    public void onResume() {
        super.onResume();
        goBackToMenu(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // If the user started playback, leaving the screen hands the stream to the background
        // service.
        if (StreamingState.getInstance()
                .isUserClicked()) {
            StreamingService.StartSteamService(getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault()
                .unregister(this);
        // `stopRefreshing` stops the stream service only when this flag is false and then clears
        // it, so setting it here keeps the next refresh from stopping the service.
        StreamingState.getInstance()
                .setShowingProfile(true);
        if (StreamingState.getInstance()
                .isUserClicked()) {
            StreamingService.StartSteamService(getActivity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamStatusUpdateEvent(Events.StreamStatusUpdate updated) {
        // Updates are ignored while streaming is disabled. The adapter is null until
        // `onCreateView` runs.
        if (!StreamingState.getInstance()
                .isStreamingEnabled()) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.onLiveStatusChange();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When the fragment is shown again, the list is redrawn. This relies on `mAdapter`,
            // which `onCreateView` creates.
            StreamingState.getInstance()
                    .setRecyclerViewRefreshing(true);
            mAdapter.notifyDataSetChanged();
        } else {
            if (StreamingState.getInstance()
                    .isUserClicked() && !StreamingState.getInstance()
                    .isTiledNavigation()) {
                StreamingService.StartSteamService(getContext());
            }

        }
    }
    // endregion

    // region Private

    private void fetchFeaturedMedia() {
        // The id is read before the request starts and is applied to the channel when the request
        // succeeds.
        String id = mConfigProvider.getCurrentModuleObject()
                .getFeaturedId();

        MediaListProvider mediaListProvider = new MediaListProvider(mConfigProvider.getConfigObject());
        mediaListProvider.requestData(state -> {

            if (state instanceof CallState.Loading) {
                mSwipeRefreshLayout.setRefreshing(true);
            }

            // A failure still counts as loaded, so the events section can render without the
            // featured item.
            if (state instanceof CallState.Error) {
                loadedS = true;
                stopRefreshing();
                if (mListener != null) {
                    mListener.showToastWithMessage(R.string.alert_featured_sermon_download_failure);
                }
            }

            if (state instanceof CallState.Success) {
                // At this point `loadedS` is still false, so this call only clears the streaming
                // refreshing flag; the call after setting the flag does the rendering.
                stopRefreshing();
                MediaChannel mediaChannel = (MediaChannel) ((CallState.Success) state).getData();
                mediaChannel.setFeatured(id);
                if (mediaChannel.getItems() != null && mediaChannel.getItems()
                        .size() > 0) {
                    // Only the first item becomes featured. A null or empty item list leaves
                    // `mFeaturedSermon` at its previous value.
                    mFeaturedSermon = (MediaItem) mediaChannel.getItems()
                            .get(0);
                }
                loadedS = true;
                stopRefreshing();
            }
            return null;
        });
    }

    private void fetchFeaturedEvents() {
        Response.Listener<Result<List<PreviewForm>>> successResponse = result -> {

            // A failure still counts as loaded, so the featured section can render without the
            // events.
            if (!result.getSuccess()) {
                mListener.showToastWithMessage(R.string.alert_events_download_failure);
                loadedE = true;
                stopRefreshing();
                return;
            }
            // The payload is cast without a check to a list of PreviewForm.
            mEventsList = (List<PreviewForm>) result.getData();
            loadedE = true;
            stopRefreshing();
        };

        FMSKitServices.getInstance()
                .getPreviewForms(Endpoints.getEnvironment(getContext()),
                        mConfigProvider.getUserToken(),
                        10,
                        mConfigProvider.getCurrentModuleObject()
                                .getFormCategoryId(),
                        true,
                        true,
                        mRequestQueue,
                        successResponse);
    }

    protected void reloadData() {
        // Both flags start true, and each enabled source sets its own flag false before fetching,
        // so a disabled source never blocks rendering. For example, with featured on and events
        // off, `loadedE` stays true and rendering waits only for the featured request.
        loadedS = true;
        loadedE = true;
        mSwipeRefreshLayout.setRefreshing(true);

        if (GenesisIdlingResource.getIdlingResource() != null) {
            GenesisIdlingResource.getIdlingResource()
                    .setIdleState(false);
        }
        StreamingState.getInstance()
                .setRecyclerViewRefreshing(true);
        if (mConfigProvider.getCurrentModuleObject()
                .getShowFeatured()) {
            loadedS = false;
            fetchFeaturedMedia();
        }
        if (mConfigProvider.getCurrentModuleObject()
                .getShowUpcomingEvents()) {
            loadedE = false;
            // The list is emptied before the request, so a failed request shows no events rather
            // than the previous ones.
            mEventsList = new ArrayList<>();
            fetchFeaturedEvents();
        }
    }

    private void stopRefreshing() {
        // This flag is cleared on every call, even when only one of the two loads has finished.
        StreamingState.getInstance()
                .setRecyclerViewRefreshing(false);
        if (loadedS && loadedE) {
            mAdapter.setEvents(mEventsList, "Event");
            // The stream service is stopped only while the fragment is visible and the profile
            // flag is false; the flag is then reset to false.
            if (!isHidden()) {
                if (!StreamingState.getInstance()
                        .isShowingProfile()) {
                    StreamingService.StopStreamService(getActivity());
                }
                StreamingState.getInstance()
                        .setShowingProfile(false);
            }

            // Each step of the chain is null-checked. The featured header and item reach the
            // adapter only when the feature type has a name; otherwise the adapter keeps whatever
            // it had.
            if (mConfigProvider != null && mConfigProvider.getCurrentModuleObject() != null && mConfigProvider.getCurrentModuleObject()
                    .featuredFeatureType() != null && mConfigProvider.getCurrentModuleObject()
                    .featuredFeatureType()
                    .getmName() != null) {
                String titleHeader = getString(R.string.discover_featured_sermon_type,
                        mConfigProvider.getCurrentModuleObject()
                                .featuredFeatureType()
                                .getmName());
                mAdapter.setFeaturedSermon(mFeaturedSermon, titleHeader);
            }

            mAdapter.notifyDataSetChanged();
            mSwipeRefreshLayout.setRefreshing(false);
            if (GenesisIdlingResource.getIdlingResource() != null) {
                GenesisIdlingResource.getIdlingResource()
                        .setIdleState(true);
            }
            // The placeholder appears only when there are no events and no featured item; either
            // one is enough to hide it.
            if ((mEventsList == null || mEventsList.size() == 0) && mFeaturedSermon == null) {
                mNoItemsTextView.setText(getString(R.string.no_items_placeholder));
                mNoItemsTextView.setVisibility(View.VISIBLE);
            } else {
                mNoItemsTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Records whether the bottom padding is currently applied, so it is removed only after it was
     * added.
     */
    private boolean addedPadding = false;

    private void setupRecyclerView(View view) {
        // Pull-to-refresh runs the same `reloadData` path that `onStart` uses.
        mSwipeRefreshLayout.setOnRefreshListener(this::reloadData);
        mAdapter = new MyDiscoverRecyclerViewAdapter(this, this, view.getContext());
        mRecyclerView = view.findViewById(R.id.discoverRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                    int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Leave room for the player bar when the list is scrolled to the bottom
                if (!recyclerView.canScrollVertically(1) ) {

                    if (StreamingState.getInstance().isPlaying()) {
                        // 64 dp of bottom padding, converted to pixels, is added only while
                        // something is playing.
                        mRecyclerView.setPadding(0, 0, 0, (int) Snackbar.pxFromDp(mRecyclerView.getContext(), 64));
                        addedPadding = true;
                    }

                } else if(recyclerView.canScrollVertically(1) && addedPadding) {
                    mRecyclerView.setPadding(0, 0, 0, 0);
                    addedPadding = false;
                }

            }
        });

    }

    // endregion

    // region GenesisOnSelectItemListener

    @Override
    public void onSelectMediaItem(IMediaObject mediaItem) {
        // Playback is stopped before the details screen opens.
        StreamingState.getInstance().stopPlayer();
        NavigationUtil.GO_BACK_TO_MENU = false;
        Intent intent = new Intent(getActivity(), SermonDetailsActivity.class);

        // The cast requires a MediaItem; any other IMediaObject implementation throws
        // ClassCastException.
        intent.putExtra(Constants.argTappedItem, (MediaItem) mediaItem);
        intent.putExtra(Constants.argAppConfig, mConfigProvider.getConfigObject());
        intent.putExtra(Constants.argCurrentModuleConfig, mConfigProvider.getCurrentModuleObject());
        intent.putExtra(Constants.argCurrentMenuConfig, mConfigProvider.getCurrentMenuObject());
        startActivity(intent);
    }

    @Override
    public void onSelectItemPressed(PreviewForm previewForm) {
        NavigationUtil.GO_BACK_TO_MENU = false;
        startActivityForForm(FormDetailsActivity.class, previewForm);
    }

    @Override
    public void onShareItemPressed(PreviewForm previewForm) {
        // `Constants.FORM_URL` is filled with the portal base, the form id and the type value.
        // `Locale.US` keeps the formatting independent of the device locale.
        String url = String.format(Locale.US, Constants.FORM_URL,
                                   "https://portal.example",
                                   previewForm.getId(),
                                   TType.ministryOne.getValue());
        mListener.shareMessage(getString(R.string.share_event_format_string, previewForm.getName(), url));
    }

    protected void startActivityForForm(Class activity, PreviewForm previewForm) {

        Intent intent = new Intent(getActivity(), activity);
        // The organization id is passed as a String produced by `Long.toString`.
        intent.putExtra(com.norrevex.fmskit.utils.Constants.argOrganisationId, Long.toString(mConfigProvider.getConfigObject()
                .getApp()
                .getOrganizationID()));
        intent.putExtra(com.norrevex.fmskit.utils.Constants.argUserToken, mConfigProvider.getUserToken());
        intent.putExtra(com.norrevex.fmskit.utils.Constants.tokenParam, mConfigProvider.getUserSession().etToken);
        intent.putExtra(com.norrevex.fmskit.utils.Constants.argUserId, mConfigProvider.getUserId_2());
        intent.putExtra(com.norrevex.fmskit.utils.Constants.argUserName, mConfigProvider.getUserName());
        intent.putExtra(com.norrevex.fmskit.utils.Constants.argUserPassword, mConfigProvider.getUserPassword());
        intent.putExtra(com.norrevex.fmskit.utils.Constants.argFmsClientId, mConfigProvider.getFMSClientId());
        intent.putExtra(com.norrevex.fmskit.utils.Constants.argSavedPaymentDetails, mConfigProvider.getSavedPaymentDetails());
        intent.putExtra(com.norrevex.fmskit.utils.Constants.argCategoryId, mConfigProvider.getCurrentModuleObject()
                .getFormCategoryId());
        intent.putExtra(com.norrevex.fmskit.utils.Constants.argAppearanceObject, mAppearanceObject);
        intent.putExtra(com.norrevex.fmskit.utils.Constants.argFormId, previewForm.getId());
        intent.putExtra(com.norrevex.fmskit.utils.Constants.argFormName, previewForm.getName());
        intent.putExtra(com.norrevex.fmskit.utils.Constants.branded, KitUtils.fmsScheme(getContext()));
        intent.putExtra(com.norrevex.fmskit.utils.Constants.fromListView, true);
        startActivity(intent);
    }

    protected AppearanceObject getAppearanceObject() {
        AppearanceObject appearanceObject = new AppearanceObject();
        // Colors and theme style are copied only when a config object exists; otherwise the
        // AppearanceObject keeps its defaults.
        if (mConfigProvider != null && mConfigProvider.getConfigObject() != null) {
            AppConfigObjectV2.Appearance appearanceV2 = mConfigProvider.getConfigObject()
                    .getAppearance();
        appearanceObject.setColorAccent(appearanceV2.getColorScheme()
                .getAccent());
        appearanceObject.setColorAction(appearanceV2.getColorScheme()
                .getAction());
        appearanceObject.setPrimaryTextColor(appearanceV2.getTextColor()
                .getPrimaryText());
        appearanceObject.setSecondaryTextColor(appearanceV2.getTextColor()
                .getSecondaryText());
        appearanceObject.setThemeStyle(appearanceV2.getThemeStyle()
                .getmValue());
        }
        // Only an exact match with the Light value selects the light theme. Every other value,
        // including the default when config is missing, gets the dark theme.
        if (appearanceObject.getThemeStyle() == com.norrevex.fmskit.utils.KitUtils.ThemeStyle.Light.getmValue()) {
            appearanceObject.setThemeId(R.style.FMSKitThemeLight);
        } else {
            appearanceObject.setThemeId(R.style.FMSKitThemeDark);
        }

        return appearanceObject;
    }
    // endregion

}
