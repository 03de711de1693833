/*
 * Shows a swipe-refreshable list of sermon media, either the items of one channel or a list of
 * channels, with an optional featured item on top. onCreate picks the source: a channel passed in
 * the arguments seeds mMediaChannelsList, and onStart builds from it at once, or fetches from
 * MediaListProvider when the list is empty. The fetch callback turns Loading, Error and Success
 * states into list updates. buildListView then chooses Channels or Items mode, hands the rows to
 * the adapter and calls stopRefreshing with the row count. A tap opens another list activity or a
 * details activity according to that mode, while the lifecycle and hidden-state hooks coordinate
 * playback through the shared StreamingState and StreamingService.
 */
package com.norrevex.genesisapp.sermons;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norrevex.fmskit.models.PreviewForm;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.analytics.AnalyticsEvent;
import com.norrevex.genesisapp.analytics.MbaTypes;
import com.norrevex.genesisapp.helpers.AnalyticsUtils;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.helpers.NavigationUtil;
import com.norrevex.genesisapp.interfaces.GenesisOnSelectItemListener;
import com.norrevex.genesisapp.models.Events;
import com.norrevex.genesisapp.models.IMediaObject;
import com.norrevex.genesisapp.models.MediaChannel;
import com.norrevex.genesisapp.models.MediaItem;
import com.norrevex.genesisapp.net.CallState;
import com.norrevex.genesisapp.net.providers.MediaListProvider;
import com.norrevex.genesisapp.shared.GenesisBaseActivity;
import com.norrevex.genesisapp.streaming.StreamingService;
import com.norrevex.genesisapp.streaming.StreamingState;
import com.norrevex.genesisapp.widgets.snackbar.Snackbar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A fragment representing a list of sermon channels or items.
 */
public class SermonsListFragment extends PlayMediaFragment implements GenesisOnSelectItemListener {
    /**
     * Name reported to AnalyticsUtils.trackScreenView when the screen is logged.
     */
    public static final String SCREEN_NAME = "Sermons List";

    private RecyclerView mRecyclerView;
    private MyMediaRecyclerViewAdapter mMediaAdapter;
    /**
     * Holds either the channel from the arguments or the channel from the last fetch;
     * buildListView uses Channels mode only when it holds more than one entry.
     */
    private ArrayList<MediaChannel> mMediaChannelsList;
    /**
     * Comes from the argFeaturedItem key or from the fetched channel; buildListView puts it first
     * in the list.
     */
    private MediaItem mFeaturedMediaItem;
    private TextView mNoItemsTextView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Records whether the scroll listener added bottom padding, so the padding is only reset after
     * it was applied.
     */
    private boolean addedPadding = false;

    /**
     * Decides, through mType, which activity a tapped row opens.
     */
    public enum MediaListType {
        Channels(0), Items(1);

        private int value;
        MediaListType(int i) { value = i; }
    }

    /**
     * Set by buildListView and read by onSelectMediaItem, so a list must be built before rows can
     * be tapped.
     */
    private MediaListType mType;
    private boolean mShowFeatured;

    public SermonsListFragment() {
    }

    /**
     * Stores the flag and channel under the keys that onCreate reads back; the argFeaturedItem key
     * is not set here, so a fragment made this way has no preset featured item.
     */
    public static SermonsListFragment newInstance(boolean showFeatured, MediaChannel mediaChannel) {
        SermonsListFragment fragment = new SermonsListFragment();
        Bundle args = new Bundle();
        args.putBoolean(Constants.showFeaturedParam, showFeatured);
        args.putParcelable(Constants.argTappedItem, mediaChannel);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments take the place of the saved state, so the saved bundle is only read when
            // the fragment has no arguments.
            savedInstanceState = getArguments();
        }

        mMediaChannelsList = new ArrayList<>();

        // With neither bundle, the featured flag comes from the module config and the list stays
        // empty, so onStart fetches.
        if (savedInstanceState == null) {
            mShowFeatured = mConfigProvider.getCurrentModuleObject().getShowFeatured();
        } else {
            MediaChannel mediaChannel = savedInstanceState.getParcelable(Constants.argTappedItem);
            // A null channel leaves the list empty, which also makes onStart fetch.
            if (mediaChannel !=  null) {
                mMediaChannelsList.add(mediaChannel);
            }

            mShowFeatured = savedInstanceState.getBoolean(Constants.showFeaturedParam, false);
            if (mShowFeatured) {
                mFeaturedMediaItem = savedInstanceState.getParcelable(Constants.argFeaturedItem);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sermons_list, container, false);

        mNoItemsTextView = view.findViewById(R.id.noItemsTextView);
        setupRecyclerView(view);

        return view;
    }

    /**
     * Logs a page view unless the activity flagged a return from an activity result; in that case
     * it only clears the flag, so the next start logs again. A failed cast or a null activity ends
     * in the catch and is only logged.
     */
    private void logAnalyticsForScreen() {
        try {
            GenesisBaseActivity activity = (GenesisBaseActivity) getActivity();
            if (!activity.activityResultCalled) {
                AnalyticsEvent.INSTANCE.logPageView(MbaTypes.EventNames.SERMONS, mConfigProvider.getCurrentMenuObject().getTitle());
                AnalyticsUtils.trackScreenView(this, SCREEN_NAME);
            } else {
                activity.activityResultCalled = false;
            }
        } catch (Exception ex) {
            Logging.logException(ex);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The guard is needed because EventBus throws if an already registered subscriber
        // registers again; onStop unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // An empty list means a network fetch, while a channel already held is shown without any
        // request.
        if (mMediaChannelsList.isEmpty()) {
            fetchMediaChannels();
        } else {
            buildListView();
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
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);

        // Marks a profile as showing before leaving; stopRefreshing reads this to decide whether
        // to keep the stream, then clears it.
        StreamingState.getInstance().setShowingProfile(true);
        //START THE AUDIO PLAYER SERVICE WHEN NOT IN VIEW AND USER CLICKED ON A PODCAST.
        if(StreamingState.getInstance().isUserClicked())
            StreamingService.StartSteamService(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Position 0 holds the featured item because buildListView inserts it first.
        if (!hidden){
            if (mShowFeatured) {
                //if we are going back, refresh the featured item.
                mMediaAdapter.notifyItemChanged(0);
            }
        }

        // When shown again, every visible row is rebound and the shared refreshing flag is set.
        // When hidden, the stream service starts only if the user tapped to play and navigation is
        // not tiled.
        if(hidden == false) {
            StreamingState.getInstance().setRecyclerViewRefreshing(true);
            setUserVisibleHint(true);

            //MANUALLY UPDATE ALL VISIBLE ROW VIEWS
            mMediaAdapter.notifyDataSetChanged();
        } else {
            //START THE AUDIO PLAYER SERVICE WHEN GOING TO ANOTHER SCREEN AND USER CLICKED ON A PODCAST.
            if(StreamingState.getInstance().isUserClicked() && !StreamingState.getInstance().isTiledNavigation())
                StreamingService.StartSteamService(getContext());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamStatusUpdateEvent(Events.StreamStatusUpdate event) {
        //EVENTBUS REGISTERED IN ON START, UNREGISTERED IN ONSTOP
        if(StreamingState.getInstance().isStreamingEnabled()) {
            // Only rows of a built adapter react to live-status changes while streaming is
            // enabled.
            if(mMediaAdapter != null)
                mMediaAdapter.onLiveStatusChange();
        }
    }

    private void setupRecyclerView(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });

        // Builds the featured tag label from the module's featured type name.
        String featuredTagTitle = getString(R.string.discover_featured_sermon_type, mConfigProvider.getCurrentModuleObject().featuredFeatureType().getmName());
        // The adapter receives mShowFeatured as onCreate left it; later changes made by
        // fetchMediaChannels are not passed through this call.
        mMediaAdapter = new MyMediaRecyclerViewAdapter(mShowFeatured, featuredTagTitle, this, this, view.getContext());

        // set the adapter
        mRecyclerView = view.findViewById(R.id.sermonsRecyclerView);
        mRecyclerView.setAdapter(mMediaAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false at the bottom of the list. While audio plays, 64
                // dp of padding is added so the player bar does not cover the last row.
                if(!recyclerView.canScrollVertically(1)) {
                    if(StreamingState.getInstance().isPlaying()) {
                        //WE JUST NEED TO ADD PADDING IF ITS SHOWING IN ORDER TO EXPOSE THE LAST ROW OF THE LIST.
                        int bottomPadding = (int)Snackbar.pxFromDp(recyclerView.getContext(), 64);
                        mRecyclerView.setPadding(0,0,0,bottomPadding);
                        addedPadding = true;
                    }
                } else {
                    // Once the list can scroll down again, any padding added at the bottom is
                    // removed.
                    if(recyclerView.canScrollVertically(1)) {
                        if(addedPadding == true) {
                            mRecyclerView.setPadding(0,0,0,0);
                            addedPadding = false;
                        }
                    }
                }
            }
        });
    }

    /**
     * Ends both the spinner and the shared refreshing flag, then shows the no-sermons text for a
     * count of 0 and hides it otherwise. Errors pass 0 here.
     */
    private void stopRefreshing(int count) {
        mSwipeRefreshLayout.setRefreshing(false);
        StreamingState.getInstance().setRecyclerViewRefreshing(false);
        // getString needs an attached activity, so the message is only updated while attached, and
        // failures are logged.
        if (getActivity() != null){
            try {
                if (count == 0) {
                    mNoItemsTextView.setText(getString(R.string.no_sermons));
                    mNoItemsTextView.setVisibility(View.VISIBLE);
                } else {
                    mNoItemsTextView.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                Logging.logException(ex);
            }
        }

        // While the fragment is visible, the stream stops unless a profile was showing. The flag
        // is then cleared, so after onStop set it to true, the first refresh keeps the stream and
        // a later one stops it.
        if (!isHidden()) {
            //STOP THE LIVE AUDIO UNLESS A PROFILE IS SHOWING.
            if (!StreamingState.getInstance().isShowingProfile())
                StreamingService.StopStreamService(getActivity());

            StreamingState.getInstance().setShowingProfile(false);
        }

    }

    /**
     * Featured display is turned off only when the featured type is Featured and no featured id is
     * set; any other type turns it on.
     */
    private void fetchMediaChannels() {
        String featuredId = mConfigProvider.getCurrentModuleObject().getFeaturedId();
        if (mConfigProvider.getCurrentModuleObject().featuredFeatureType() == KitUtils.FeaturedType.Featured && KitUtils.isNullOrEmpty(featuredId)) {
            mShowFeatured = false;
        } else {
            mShowFeatured = true;
        }

        MediaListProvider mediaListProvider = new MediaListProvider(mConfigProvider.getConfigObject());
        mediaListProvider.requestData(callState -> {
            // Clearing on Loading means a Success adds exactly one channel, so the list is built
            // in Items mode.
            if (callState instanceof CallState.Loading) {
                mMediaChannelsList.clear();
                mSwipeRefreshLayout.setRefreshing(true);
            }

            if (callState instanceof CallState.Error) {
                // Passing 0 shows the no-sermons message after a failed request.
                stopRefreshing(0);
            }

            if (callState instanceof CallState.Success) {
                // The spinner is stopped here before the list is built, and buildListView then
                // calls stopRefreshing once with the real count, which sets the empty message.
                mSwipeRefreshLayout.setRefreshing(false);
                // The Success payload is cast to MediaChannel.
                MediaChannel mediaChannel = (MediaChannel) ((CallState.Success) callState).getData();
                if(mShowFeatured) {
                    // Marks the channel's items that match featuredId; the loop keeps the first
                    // marked item that is a MediaItem.
                    mediaChannel.setFeatured(featuredId);
                    for (IMediaObject item : mediaChannel.getItems()) {
                        if (item.isFeatured() && item instanceof MediaItem) {
                            mFeaturedMediaItem = (MediaItem) item;
                            break;
                        }
                    }
                }
                mMediaChannelsList.add(mediaChannel);
                buildListView();
            }
            return null;
        });
    }

    /**
     * Called by the swipe-refresh listener; it sets the shared refreshing flag before fetching
     * again.
     */
    protected void reloadData() {
        StreamingState.getInstance().setRecyclerViewRefreshing(true);
        fetchMediaChannels();
    }

    /**
     * Needs a non-empty mMediaChannelsList, because Items mode reads entry 0.
     */
    private void buildListView() {
        ArrayList<IMediaObject> mediaList = new ArrayList<>();

        if (mShowFeatured && mFeaturedMediaItem != null) {
            mFeaturedMediaItem.setFeatured(true);//MARK THE FEATURED ITEM SO THE ADAPTER CAN TELL IT APART.
            mediaList.add(mFeaturedMediaItem);
        }

        // With two channels the rows are the featured item followed by both channels. With one
        // channel they are the featured item followed by the channel's other items, so the
        // featured item is not listed twice.
        if (mMediaChannelsList.size() > 1) {
            mType = MediaListType.Channels;
            mediaList.addAll(mMediaChannelsList);
        } else {
            mType = MediaListType.Items;
            for (IMediaObject item : mMediaChannelsList.get(0).getItems()) {
                if (!item.isFeatured()) {
                    mediaList.add(item);
                }
            }
        }

        mMediaAdapter.setMediaList(mediaList);
        // The count includes the featured row, so a featured item with no other items gives 1, and
        // the empty message stays hidden.
        stopRefreshing(mediaList.size());
    }

    @Override
    public void onSelectMediaItem(IMediaObject item) {
        // Stopping playback and clearing userClicked keeps onStop and onHiddenChanged from
        // restarting the stream after navigation.
        StreamingState.getInstance().stopPlayer();
        StreamingService.StopStreamService(getContext());
        StreamingState.getInstance().setUserClicked(false);

        NavigationUtil.GO_BACK_TO_MENU = false;

        Intent i = null;
        switch (mType) {
            case Channels:
                i = new Intent(getActivity(), SermonsListActivity.class);
                i.putExtra(Constants.argTappedItem, (MediaChannel) item);
                // The child channel list opens without a featured row.
                i.putExtra(Constants.showFeaturedParam, false);
                break;

            case Items:
                i = new Intent(getActivity(), SermonDetailsActivity.class);
                i.putExtra(Constants.argTappedItem, (MediaItem) item);
                break;
        }

        // Both target activities receive the same app, module and menu config objects.
        i.putExtra(Constants.argAppConfig, mConfigProvider.getConfigObject());
        i.putExtra(Constants.argCurrentModuleConfig, mConfigProvider.getCurrentModuleObject());
        i.putExtra(Constants.argCurrentMenuConfig, mConfigProvider.getCurrentMenuObject());
        startActivity(i);
    }

    /**
     * Form preview and share callbacks are left empty for this list.
     */
    @Override
    public void onSelectItemPressed(PreviewForm formInstance) {

    }

    @Override
    public void onShareItemPressed(PreviewForm item) {

    }
}
