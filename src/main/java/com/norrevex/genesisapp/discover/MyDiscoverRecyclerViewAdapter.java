/*
 * Feeds a RecyclerView on the discover screen with up to three kinds of card: a live-stream card
 * at position 0 while StreamingState reports live, a featured-sermon card right after it when one
 * is set, and one row per PreviewForm after those. getItemCount, getItemViewType and
 * onBindViewHolder all derive positions from the same two conditions, live status and a non-null
 * featured sermon, so they must stay in step. Stream playback state lives in the StreamingState
 * singleton, which binding and recycling drive by stopping or starting StreamingService. Neither
 * setter notifies the view, so new data shows only after a notify call such as the one in
 * onLiveStatusChange.
 */
package com.norrevex.genesisapp.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norrevex.fmskit.models.PreviewForm;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.interfaces.GenesisOnSelectItemListener;
import com.norrevex.genesisapp.interfaces.IAppearanceProvider;
import com.norrevex.genesisapp.models.MediaItem;
import com.norrevex.genesisapp.sermons.IMediaPlayerProvider;
import com.norrevex.genesisapp.streaming.StreamingService;
import com.norrevex.genesisapp.streaming.StreamingState;
import com.norrevex.genesisapp.view_holders.DiscoverHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a live stream, a featured sermon and a list of forms.
 */
public class MyDiscoverRecyclerViewAdapter extends RecyclerView.Adapter<DiscoverHolder> {

    /**
     * The ordinals of these constants are the view-type ints returned by getItemViewType and
     * compared in onCreateViewHolder, so reordering them changes which layout each int selects.
     */
    public enum ViewType {
        Stream,
        Featured,
        Row
    }

    private MediaItem mFeaturedSermon;
    private String  mFeaturedType;
    private String mListModuleName;
    private List<PreviewForm> mEvents = new ArrayList<>();
    private final GenesisOnSelectItemListener mListener;
    private final IAppearanceProvider mAppearanceProvider;
    private Context mContext;
    private IMediaPlayerProvider mMPProvider;

    MyDiscoverRecyclerViewAdapter(IMediaPlayerProvider mediaPlayerProvider,
                                  GenesisOnSelectItemListener listener,
                                  Context context) {
        mContext = context;
        mMPProvider = mediaPlayerProvider;
        mListener = listener;
        // The appearance provider is taken from the context itself; any other context fails fast
        // with a RuntimeException at construction.
        if (context instanceof IAppearanceProvider) {
            mAppearanceProvider = (IAppearanceProvider) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement IAppearanceProvider");
        }
    }

    void setEvents(List<PreviewForm> events, String listModuleName) {
        // A null list becomes an empty one so getItemCount and the bounds check in
        // onBindViewHolder can call size() without a null test.
        if (events != null) {
            mEvents = events;
        } else {
            mEvents = new ArrayList<>();
        }
        mListModuleName = listModuleName;
    }

    void setFeaturedSermon(MediaItem sermon, String title) {
        mFeaturedSermon = sermon;
        mFeaturedType = title;
    }

    @Override
    public int getItemViewType(int position) {
        // The stream card claims position 0 only while live; otherwise position 0 falls through to
        // the featured or row check.
        if (StreamingState.getInstance().isLive() && position == 0)
            return ViewType.Stream.ordinal();

        if (shouldShowFeaturedSermonView(position))
            return ViewType.Featured.ordinal();

        return ViewType.Row.ordinal();
    }

    private boolean shouldShowFeaturedSermonView(int position) {
        // The featured card sits at index 1 when the stream card is present and at index 0
        // otherwise.
        return (mFeaturedSermon != null && position == (StreamingState.getInstance().isLive() ? 1 : 0));
    }

    @Override
    public DiscoverHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The layout is picked in two steps: Stream maps to the live card, Featured then overrides
        // to the featured card, and every other type gets the event row.
        int rowLiveStreamLayout = viewType == ViewType.Stream.ordinal() ? R.layout.live_stream_layout_card : R.layout.discover_event_list_item;
        int layout = viewType == ViewType.Featured.ordinal() ? R.layout.featured_item_layout_card : rowLiveStreamLayout;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new DiscoverHolder(view, mAppearanceProvider);
    }

//  Display data at the specified position
    @Override
    public void onBindViewHolder(final DiscoverHolder holder, int position) {

        if (getItemViewType(position) == ViewType.Stream.ordinal()) {
            // The background stream service is stopped while the inline stream card is shown;
            // onViewRecycled may restart it when the card scrolls away.
            StreamingService.StopStreamService(mContext);
            holder.bindStream();
        // Regular Item
        } else if (getItemViewType(position) == ViewType.Row.ordinal()) {
            // Header cards are subtracted to index mEvents, e.g. live with a featured sermon:
            // position 2 becomes 2 - 1 - 1 = 0, the first event.
            int adjustedPosition = mFeaturedSermon != null ? position - 1 : position;
            // The live stream card occupies the first position
            if (StreamingState.getInstance().isLive()) {
                adjustedPosition--;
            }

            // Rows whose adjusted index falls outside the list are left unbound.
            if (adjustedPosition >= 0 && mEvents.size() > adjustedPosition) {
                final PreviewForm item = mEvents.get(adjustedPosition);
                holder.bind(item, mListModuleName, mContext);

                holder.mContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mListener) {
                            mListener.onSelectItemPressed(item);
                        }
                    }
                });

                holder.mShareImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mListener) {
                            mListener.onShareItemPressed(item);
                        }
                    }
                });
            }
        // Featured Item
        } else {
            holder.bindFeatured(mFeaturedSermon, mFeaturedType, mContext);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onSelectMediaItem(mFeaturedSermon);
                    }
                }
            });

            // Play and pause buttons follow the shared player's current state, so only one of them
            // is visible at a time.
            if (mMPProvider.isPlaying()) {
                holder.mPauseFAB.setVisibility(View.VISIBLE);
                holder.mPlayFAB.setVisibility(View.GONE);
            } else {
                holder.mPauseFAB.setVisibility(View.GONE);
                holder.mPlayFAB.setVisibility(View.VISIBLE);
            }

            mMPProvider.setPlayButtonClickListener(holder.mPauseFAB, holder.mPlayFAB, mFeaturedSermon);
            mMPProvider.setPauseButtonClickListener(holder.mPauseFAB, holder.mPlayFAB);
            mMPProvider.setShareButtonClickListener(holder.mShareImageButton, mFeaturedSermon);
        }
    }

    /**
     * Recycle player
     * @param holder
     */
    @Override
    public void onViewRecycled(DiscoverHolder holder){

        // Only the stream card affects playback when recycled.
        if (holder.type == ViewType.Stream) {

            // An audio-only stream the user started keeps playing through the service; this branch
            // returns early and leaves the refreshing flag as it was.
            if ((StreamingState.getInstance().isUserClicked() && StreamingState.getInstance().isAudioOnly()) ) {
                StreamingService.StartSteamService(mContext);
                return;
            }

            // Playback moves to the service only if the user started it, a player exists and the
            // recycle is not caused by a list refresh; otherwise the player is stopped.
            if ( (StreamingState.getInstance().isUserClicked() && StreamingState.getInstance().getPlayer() != null && !StreamingState.getInstance().isRecyclerViewRefreshing())) {
                StreamingService.StartSteamService(mContext);
            } else {
                StreamingState.getInstance().stopPlayer();
            }
            StreamingState.getInstance().setRecyclerViewRefreshing(false);
        }
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewDetachedFromWindow(DiscoverHolder holder) {

        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        // The count is the events plus one per header card, e.g. 3 events, a featured sermon and a
        // live stream give 5.
        int y = mFeaturedSermon != null ? 1 : 0;
        int m = StreamingState.getInstance().isLive() ? 1 : 0;

        return mEvents.size() + y + m;
    }

    void onLiveStatusChange() {

        // When the stream ends, the player is stopped before the full rebind drops the stream
        // card.
        if (!StreamingState.getInstance().isLive())
            StreamingState.getInstance().stopPlayer();

        notifyDataSetChanged();
    }
}
