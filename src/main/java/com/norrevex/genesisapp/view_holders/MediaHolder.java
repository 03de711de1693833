/*
 * Binds one media list item as a regular row, a featured card, or a live stream card with an
 * ExoPlayer. The stream path creates a player in initPlayer and stores it both in mPlayer and in
 * the StreamingState singleton. It then wires the mute icons and the audio-only switch to them.
 * When playback falls behind the live window, onPlayerError builds a new player through initPlayer
 * alone and leaves the existing listeners in place. Theming beyond the base class applies only to
 * archive rows.
 */
package com.norrevex.genesisapp.view_holders;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.analytics.AnalyticsEvent;
import com.norrevex.genesisapp.analytics.MbaTypes;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.interfaces.IAppearanceProvider;
import com.norrevex.genesisapp.models.IMediaObject;
import com.norrevex.genesisapp.sermons.MyMediaRecyclerViewAdapter;
import com.norrevex.genesisapp.streaming.StreamingState;

public class MediaHolder extends GenesisViewHolder implements Player.EventListener {

    /**
     * Records which form the last bind produced: Stream, Row or Featured.
     */
    public MyMediaRecyclerViewAdapter.ViewType type;

    /**
     * Null until bindStream first runs initPlayer. The mute and unmute clicks rely on it being set
     * by then.
     */
    private SimpleExoPlayer mPlayer;

    /**
     * When isArchive is true, the type label and the share view must exist in the layout, because
     * they are used without null checks. The share view's tag then picks between a TextView
     * colored with the action color and an ImageButton with a light-style or white icon.
     */
    public MediaHolder(View view, IAppearanceProvider appearanceProvider, boolean isArchive) {
        super(view, appearanceProvider);

        if (isArchive) {
            mTypeTextView.setTextColor(appearanceProvider.getColorAccent());
            if (mShareImageButton.getTag().equals("TextView")) {
                ((TextView) mShareImageButton).setTextColor(appearanceProvider.getColorAction());
            } else {
                ImageButton ibv = (ImageButton) mShareImageButton;
                if (appearanceProvider.getViewStyle() == KitUtils.ViewStyle.Light) {
                    ibv.setImageResource(R.drawable.icon_share_sm);
                } else {
                    ibv.setImageResource(R.drawable.icon_share_sm_white);
                }
            }
        }
    }

    /**
     * Builds a new player each bind; the listeners below use mPlayer, the holder's latest player,
     * so they still work after onPlayerError replaces it.
     */
    public void bindStream() {
        type = MyMediaRecyclerViewAdapter.ViewType.Stream;

        //Exo Player init
        initPlayer();
        StreamingState.getInstance().setUserClicked(StreamingState.getInstance().isUserClicked());


        // volume_icon shows while the stored choice has sound on, and mute_icon shows while it is
        // off. Exactly one of the two is visible.
        unmuteAudio.setVisibility(StreamingState.getInstance().isUserClicked() ? View.VISIBLE : View.GONE);
        unmuteAudio.setOnClickListener(v -> {
            unmuteAudio.setVisibility(View.GONE);
            muteAudio.setVisibility(View.VISIBLE);
            StreamingState.getInstance().setUserClicked(false);
            mPlayer.setVolume(0f);
        });
        muteAudio.setVisibility(StreamingState.getInstance().isUserClicked() ? View.GONE : View.VISIBLE);
        // Only turning the sound on logs the live stream play event.
        muteAudio.setOnClickListener(v -> {
            AnalyticsEvent.INSTANCE.log(MbaTypes.EventType.LIVE_STREAM, MbaTypes.EventNames.PLAY);
            muteAudio.setVisibility(View.GONE);
            unmuteAudio.setVisibility(View.VISIBLE);
            StreamingState.getInstance().setUserClicked(true);
            mPlayer.setVolume(1f);
        });

        playerView.hideController();
        playerView.setUseController(false);
        // The stored mode is restored before the listener below is attached, so this call does not
        // run that listener.
        audioSwitch.setChecked(StreamingState.getInstance().isAudioOnly());

        // The mode changes only when the needed URL is present. With a null audio or video URL the
        // switch moves, but StreamingState keeps its mode and flag.
        audioSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (StreamingState.getInstance().getAudioUrl() != null) {
                    StreamingState.getInstance().playAudioOnly();
                    StreamingState.getInstance().setAudioOnly(true);
                }
            } else {
                //Video and Audio
                if (StreamingState.getInstance().getVideoUrl() != null) {
                    StreamingState.getInstance().playVideoAndAudio();
                    StreamingState.getInstance().setAudioOnly(false);
                }
            }
        });
    }

    private SimpleExoPlayer initPlayer() {
        //Exo Player init
        final SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(playerView.getContext());
        // mPlayer is assigned first, so it points at the new player before the listener and
        // playback are set up.
        mPlayer = player;
        player.addListener(this);
        // stopPlayer is called before setPlayer, so it acts on whatever player StreamingState held
        // before this call.
        StreamingState.getInstance().stopPlayer();
        StreamingState.getInstance().setPlayer(player);
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        if (StreamingState.getInstance().isAudioOnly()) {
            StreamingState.getInstance().playAudioOnly();
        } else {
            StreamingState.getInstance().playVideoAndAudio();
        }
        // The stream starts at volume 0 unless the user had turned the sound on, which carries the
        // choice across new players.
        player.setVolume(StreamingState.getInstance().isUserClicked() ? 1f : 0f);
        return player;
    }

    /**
     * Checks whether the exception was caused by a {@link BehindLiveWindowException}.
     *
     * @param e ExoPlaybackException
     * @return boolean if the exception is for a BehindLiveWindow
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        // getSourceException throws for any error type other than TYPE_SOURCE, so the type is
        // checked first.
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        // The cause chain is walked because the exception can be wrapped at any depth.
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        Log.e("Exo Player Error", e.getMessage(), e);
        // Recovery only swaps in a new player. The switch and icon listeners stay as they are
        // because they go through StreamingState and mPlayer. Other errors are just logged.
        if (isBehindLiveWindow(e)) {
            initPlayer();
        }
    }

    /**
     * The type label is left as it was, and a missing image hides the banner with no placeholder.
     */
    public void bind(IMediaObject item, Context context) {
        type = MyMediaRecyclerViewAdapter.ViewType.Row;

        //Set Labels
        mTitleTextView.setText(item.getTitle());
        mDateTextView.setText(item.getSinceDateString());

        if (item.hasImage()) {
            setupCardWithImage(item.getImageUrl(), context);
        } else {
            setupCardWithoutImage(false);
        }
    }

    /**
     * Unlike bind, this sets the type label. A missing image shows the placeholder in the banner
     * instead of hiding it.
     */
    public void bindFeatured(IMediaObject item, String stringFromCloud, Context context) {
        type = MyMediaRecyclerViewAdapter.ViewType.Featured;
        //Set Labels
        mTypeTextView.setText(stringFromCloud);
        mTitleTextView.setText(item.getTitle());
        mDateTextView.setText(item.getSinceDateString());

        if (item.hasImage()) {
            setupCardWithImage(item.getImageUrl(), context);
        } else {
            setupCardWithoutImage(true);
        }
    }

}
