/*
 * Feeds a RecyclerView list of media items, optionally topped by a live-stream card and a featured
 * item taken from the first entry. Item count, view type and the list index for each row all
 * depend on StreamingState's live flag, so a change in that flag needs onLiveStatusChange to
 * redraw everything. The featured card gets its play, pause and share wiring from the media-player
 * provider. Recycling the stream card decides whether playback moves to the streaming service or
 * the player is stopped.
 */
package com.norrevex.genesisapp.sermons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.discover.MyDiscoverRecyclerViewAdapter;
import com.norrevex.genesisapp.interfaces.GenesisOnSelectItemListener;
import com.norrevex.genesisapp.interfaces.IAppearanceProvider;
import com.norrevex.genesisapp.models.IMediaObject;
import com.norrevex.genesisapp.streaming.StreamingService;
import com.norrevex.genesisapp.streaming.StreamingState;
import com.norrevex.genesisapp.view_holders.MediaHolder;

import java.util.ArrayList;

public class MyMediaRecyclerViewAdapter extends RecyclerView.Adapter<MediaHolder> {

    private final GenesisOnSelectItemListener mListener;
    private final IAppearanceProvider mAppearanceProvider;
    private IMediaPlayerProvider mMPProvider;
    private ArrayList<IMediaObject> mMediaList;
    private Context mContext;

    private boolean mShowFeatured;
    private IMediaObject mFeaturedSermon;
    private String mFeaturedType;

    public enum ViewType {
        Stream,
        Featured,
        Row
    }

    MyMediaRecyclerViewAdapter(boolean showFeatured, String featuredType, IMediaPlayerProvider mpProvider, GenesisOnSelectItemListener listener, Context context) {
        mContext = context;
        mShowFeatured = showFeatured;
        mFeaturedType = featuredType;
        mMediaList = new ArrayList<>();
        mMPProvider = mpProvider;
        mListener = listener;

        // The context doubles as the appearance provider handed to each holder, so a context
        // without IAppearanceProvider fails here at construction.
        if (!(context instanceof IAppearanceProvider)) {
            throw new RuntimeException(context.toString() + " must implement IAppearanceProvider");
        } else {
            mAppearanceProvider = (IAppearanceProvider) context;
        }
    }

    void setMediaList(ArrayList<IMediaObject> mediaObjects) {
        mMediaList = mediaObjects;

        // An empty list or showFeatured false leaves the earlier featured item unchanged.
        if (mShowFeatured && !mMediaList.isEmpty()) {
            mFeaturedSermon = mMediaList.get(0);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with live on, featured shown and three items: positions 0 to 3 are stream,
        // featured (item 0), item 1, item 2; with live off, positions 0 to 2 are featured, item 1,
        // item 2.
        if( StreamingState.getInstance().isLive() && position == 0) {

            return ViewType.Stream.ordinal();
            }

        else if (shouldShowFeaturedSermonView(position)) {

            return MyDiscoverRecyclerViewAdapter.ViewType.Featured.ordinal();
        } else {

            return ViewType.Row.ordinal();
        }
    }

    private boolean shouldShowFeaturedSermonView(int position) {

        return mFeaturedSermon != null &&  position == ((StreamingState.getInstance().isLive())? 1 : 0);
    }

    @Override
    public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean isFeatured = false;
        int layout = R.layout.list_item_layout;

        if (viewType == ViewType.Featured.ordinal()) {
            isFeatured = true;
            layout = R.layout.featured_item_layout;
        }
        // The stream layout keeps isFeatured false.
        if (viewType == ViewType.Stream.ordinal()) {
            layout = R.layout.live_stream_layout_card;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MediaHolder(view, mAppearanceProvider, isFeatured);
    }

    @Override
    public void onBindViewHolder(final MediaHolder holder, int position) {


        if (getItemViewType(position) == MyDiscoverRecyclerViewAdapter.ViewType.Stream.ordinal()) {
            // The streaming service is stopped before the stream card is bound.
            StreamingService.StopStreamService(mContext);
            holder.bindStream();

        } else if (getItemViewType(position) == ViewType.Row.ordinal()) {
            // The stream card at the top shifts the rows by one.
            final IMediaObject media = mMediaList.get(StreamingState.getInstance().isLive() ? position - 1 : position);
            holder.bind(media, mContext);
            holder.itemView.setOnClickListener(view -> {
                if (null != mListener) {
                    mListener.onSelectMediaItem(media);
                }
            });
        } else {
            holder.bindFeatured(mFeaturedSermon, mFeaturedType, mContext);
            holder.itemView.setOnClickListener(view -> {
                if (null != mListener) {
                    mListener.onSelectMediaItem(mFeaturedSermon);
                }
            });
            // The play and pause buttons start in the state that matches current playback, with
            // one visible and the other gone.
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

    @Override
    public void onViewRecycled(MediaHolder holder) {

        // When the user started an audio-only stream, the service takes over and the method
        // returns before the refreshing flag is cleared and before super runs.
        if(holder.type == ViewType.Stream){
            if (StreamingState.getInstance().isUserClicked() && StreamingState.getInstance().isAudioOnly()){
                StreamingService.StartSteamService(mContext);
                return;
            }
            // Otherwise playback continues in the service only if the user started it, a player
            // exists and the recycle is not caused by a list refresh; anything else stops the
            // player.
            if (StreamingState.getInstance().isUserClicked() && StreamingState.getInstance().getPlayer() != null && !StreamingState.getInstance().isRecyclerViewRefreshing()){
                StreamingService.StartSteamService(mContext);
            }else {
                StreamingState. getInstance().stopPlayer();
            }
            StreamingState.getInstance().setRecyclerViewRefreshing(false);
        }
        super.onViewRecycled(holder);
    }
    @Override
    public int getItemCount() {
        // The stream card comes on top of the items.
        return mMediaList.size() + (StreamingState.getInstance().isLive() ? 1 : 0);
    }

    /**
     * Leaving live stops the player; a full refresh is needed because the count, view types and
     * row indices all shift by one.
     */
    void onLiveStatusChange() {
        if(!StreamingState.getInstance().isLive()) {
            StreamingState.getInstance().stopPlayer();
        }
        notifyDataSetChanged();
    }

}
