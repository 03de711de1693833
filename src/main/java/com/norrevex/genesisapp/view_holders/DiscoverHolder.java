/*
 * Binds one discover list item in one of three forms: a regular row, a featured card, or a live
 * stream card with an ExoPlayer. The constructor applies theme colors to the details text, the
 * type label and the share view when the layout has them. bindStream creates a player through
 * initPlayer, registers it with the StreamingState singleton, and wires the mute icons and the
 * audio-only switch to it. If playback falls behind the live window, onPlayerError calls
 * bindStream again. bind and bindFeatured set the labels and use the base class banner helpers.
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
import com.norrevex.fmskit.models.PreviewForm;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.analytics.AnalyticsEvent;
import com.norrevex.genesisapp.analytics.MbaTypes;
import com.norrevex.genesisapp.discover.MyDiscoverRecyclerViewAdapter;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.TextUtils;
import com.norrevex.genesisapp.interfaces.IAppearanceProvider;
import com.norrevex.genesisapp.models.MediaItem;
import com.norrevex.genesisapp.streaming.StreamingState;

public class DiscoverHolder extends GenesisViewHolder implements Player.EventListener {

    /**
     * Records which form the last bind produced: bindStream sets Stream, bind sets Row and
     * bindFeatured sets Featured, each as its first step.
     */
    public MyDiscoverRecyclerViewAdapter.ViewType type;

    /**
     * The same holder serves layouts that lack some views, so each themed view is colored only
     * when it is present.
     */
    public DiscoverHolder(View view, IAppearanceProvider appearanceProvider) {
        super(view, appearanceProvider);
        TextView details = view.findViewById(R.id.details);
        if (details != null) {
            details.setTextColor(appearanceProvider.getColorAction());
        }
        if (mTypeTextView != null) {
            mTypeTextView.setTextColor(appearanceProvider.getColorAccent());
        }
        if (mShareImageButton != null) {
            // The share view's tag decides its class. A tag of "TextView" means it is a text view,
            // which gets the action color. Any other tag casts it to ImageButton, which gets the
            // dark icon for the Light style and the white icon otherwise. The tag must be non-null
            // here, or equals throws.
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
     * Each call builds a fresh player and rewires every control, so calling it again from
     * onPlayerError fully restarts the stream card.
     */
    public void bindStream() {
        type = MyDiscoverRecyclerViewAdapter.ViewType.Stream;

        //Exo Player init
        final SimpleExoPlayer player = initPlayer();
        StreamingState.getInstance().setUserClicked(StreamingState.getInstance().isUserClicked());

        // Exactly one of the two icons is visible. volume_icon shows while sound is on (the user
        // clicked), and mute_icon shows while it is off.
        unmuteAudio.setVisibility(StreamingState.getInstance().isUserClicked() ? View.VISIBLE : View.GONE);
        // These lambdas capture the player made by this call. A later bindStream replaces both
        // listeners with ones bound to the newer player.
        unmuteAudio.setOnClickListener(v -> {
            unmuteAudio.setVisibility(View.GONE);
            muteAudio.setVisibility(View.VISIBLE);
            StreamingState.getInstance().setUserClicked(false);
            player.setVolume(0f);
        });
        muteAudio.setVisibility(StreamingState.getInstance().isUserClicked() ? View.GONE : View.VISIBLE);
        // Turning the sound on is the only step here that logs the live stream play event. Muting
        // logs nothing.
        muteAudio.setOnClickListener(v -> {
            AnalyticsEvent.INSTANCE.log(MbaTypes.EventType.LIVE_STREAM, MbaTypes.EventNames.PLAY);
            muteAudio.setVisibility(View.GONE);
            unmuteAudio.setVisibility(View.VISIBLE);
            StreamingState.getInstance().setUserClicked(true);
            player.setVolume(1f);
        });

        playerView.hideController();
        playerView.setUseController(false);
        // The stored mode is restored before this bind's listener is attached, so this call does
        // not run the new listener.
        audioSwitch.setChecked(StreamingState.getInstance().isAudioOnly());

        // The mode changes only when the URL it needs is present. With a null audio or video URL
        // the switch still moves, but StreamingState keeps its mode and its audio-only flag.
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

    /**
     * Creates the player and hands it to StreamingState. It then starts playback in the stored
     * mode and returns the player for the click listeners.
     */
    private SimpleExoPlayer initPlayer() {
        //Exo Player init
        final SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(playerView.getContext());
        player.addListener(this);
        // stopPlayer runs before setPlayer swaps in the new player, so it acts on whatever player
        // StreamingState held from an earlier bind.
        StreamingState.getInstance().stopPlayer();
        StreamingState.getInstance().setPlayer(player);
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        // StreamingState picks the source: audio-only when its stored flag is set, otherwise video
        // with audio.
        if (StreamingState.getInstance().isAudioOnly()) {
            StreamingState.getInstance().playAudioOnly();
        } else {
            StreamingState.getInstance().playVideoAndAudio();
        }
        // Playback starts at volume 0 unless the user turned the sound on earlier, so that choice
        // carries over between binds.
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
        // ExoPlayer's getSourceException is only valid for TYPE_SOURCE errors and throws for other
        // types, so the type is checked first.
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        // Walks the whole cause chain because the exception can be wrapped. For example, a source
        // error whose cause's cause is a BehindLiveWindowException still returns true.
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
        // Other errors are only logged. Falling behind the live window rebinds the whole stream
        // card with a new player.
        if (isBehindLiveWindow(e)) {
            bindStream();
        }
    }

    /**
     * stringFromCloud becomes the type label. A null or empty image URL gives the layout with
     * neither a banner nor a placeholder.
     */
    public void bind(PreviewForm item, String stringFromCloud, Context context) {
        type = MyDiscoverRecyclerViewAdapter.ViewType.Row;

        //Set Labels
        mTypeTextView.setText(stringFromCloud);
        mTitleTextView.setText(item.getName());
        mDateTextView.setText(item.getEventDateString());

        if (!TextUtils.isNullOrEmpty(item.getImageUrl())) {
            setupCardWithImage(item.getImageUrl(), context);
        } else {
            setupCardWithoutImage(false);
        }

    }

    /**
     * The date line shows the fixed latest sermon string instead of a date. A missing image shows
     * the placeholder in the banner rather than hiding the banner.
     */
    public void bindFeatured(MediaItem item, String stringFromCloud, Context context) {
        type = MyDiscoverRecyclerViewAdapter.ViewType.Featured;
        //Set Labels
        mTypeTextView.setText(stringFromCloud);
        mTitleTextView.setText(item.getTitle());
        mDateTextView.setText(R.string.latest_sermon);

        if (item.hasImage()) {
            setupCardWithImage(item.getImageUrl(), context);
        } else {
            setupCardWithoutImage(true);
        }
    }

}
