/*
 * Fragment base that lets sermon screens play media either in place or by handing it to another
 * activity. Its play-button listener logs a play event, stops any live stream, then picks a target
 * by content type: a YouTube or web-view player for HTML, PlayerActivity for audio,
 * PlayVideoActivity for anything else. In-place audio uses one lazily created MediaPlayer:
 * playAudio prepares it asynchronously, onPrepared seeks to any saved position, and onSeekComplete
 * clears that position and starts playback. mPlaybackPosition is the state shared by these steps
 * and carried across recreation in the saved-state Bundle.
 */
package com.norrevex.genesisapp.sermons;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.youtube.player.YouTubeIntents;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.analytics.AnalyticsEvent;
import com.norrevex.genesisapp.analytics.MbaTypes;
import com.norrevex.genesisapp.analytics.MetaDataTypes;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.media.PlayerActivity;
import com.norrevex.genesisapp.models.IMediaObject;
import com.norrevex.genesisapp.models.MediaItem;
import com.norrevex.genesisapp.shared.GenesisBaseFragment;
import com.norrevex.genesisapp.shared.PlayVideoActivity;
import com.norrevex.genesisapp.streaming.StreamingService;
import com.norrevex.genesisapp.streaming.StreamingState;

import java.io.IOException;
import java.util.HashMap;

public class PlayMediaFragment extends GenesisBaseFragment implements MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, IMediaPlayerProvider {
    private static final String TAG = PlayMediaFragment.class.getSimpleName();

    protected MediaPlayer mMediaPlayer;
    /**
     * Bundle key for the saved playback position; onCreate reads and onSaveInstanceState writes
     * under this same key, so the two must agree.
     */
    protected final String argPlaybackPosition = "com.norrevex.genesisapp.sermons.SermonDetailsActivity.argPlaybackPosition";
    /**
     * Position to resume at, in milliseconds as MediaPlayer reports it; zero means start from the
     * beginning, and onSeekComplete resets it to zero once used.
     */
    protected int mPlaybackPosition;
    private static final String YOUTUBE_BASE_URL = "https://www.youtube.com/watch?v=";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null) {
            // Defaults to 0 when the key is absent, which makes onPrepared start playback instead
            // of seeking.
            mPlaybackPosition = savedInstanceState.getInt(argPlaybackPosition, 0);
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logging.logSaveStateEvent(TAG);
        // Captures the position before stopping, then drops the reference so the next playAudio
        // builds and prepares a new player, which onPrepared seeks back to this position.
        if(mMediaPlayer != null) {
            mPlaybackPosition = mMediaPlayer.getCurrentPosition();
            outState.putInt(argPlaybackPosition, mPlaybackPosition);
            mMediaPlayer.stop();
            mMediaPlayer = null;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only pauses; showing the fragment again does not resume playback.
        if(hidden){
            pauseAudio();
        }
    }

    protected void showYoutubeView(IMediaObject mediaItem) {
        // For a URL ending in "/abc123" the id is "abc123"; a URL with no slash gives lastIndexOf
        // -1, so substring(0) keeps the whole string.
        String url = mediaItem.getUrl();
        // The video id is the last path segment of the URL
        String videoId = url.substring(url.lastIndexOf('/') + 1);
        // Without the YouTube app installed, falls back to opening the standard watch URL through
        // a VIEW intent outside this app.
        if(!YouTubeIntents.isYouTubeInstalled(getActivity())){
            showVideoOutsideOfApp(YOUTUBE_BASE_URL + videoId);
        } else {
            // The in-app player receives only the id, plus the title and the same three config
            // objects every activity launched here is given.
            Intent intent = new Intent(getActivity(), YoutubePlayerActivity.class);
            intent.putExtra(Constants.titleParam, mediaItem.getTitle());
            intent.putExtra(Constants.youtubeUrlComponentParam, videoId);
            intent.putExtra(Constants.argAppConfig, mConfigProvider.getConfigObject());
            intent.putExtra(Constants.argCurrentModuleConfig, mConfigProvider.getCurrentModuleObject());
            intent.putExtra(Constants.argCurrentMenuConfig, mConfigProvider.getCurrentMenuObject());
            startActivity(intent);
        }
    }

    protected void showVideoOutsideOfApp(String url) {
        Logging.log("showVideoOutsideOfApp - Fragment");
        // Stops the shared stream player first so its audio does not overlap the external app.
        StreamingState.getInstance().stopPlayer();
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        startActivity(viewIntent);
    }

    /**
     * Non-YouTube HTML media is passed by its raw URL to a web-view activity.
     */
    protected void showVimeoView(IMediaObject youtubeUrl) {
        StreamingState.getInstance().stopPlayer();
        Intent intent = new Intent(getActivity(), WebViewVideoActivity.class);
        intent.putExtra(Constants.titleParam, youtubeUrl.getTitle());
        intent.putExtra(Constants.argMediaItemURL, youtubeUrl.getUrl());
        intent.putExtra(Constants.argAppConfig, mConfigProvider.getConfigObject());
        intent.putExtra(Constants.argCurrentModuleConfig, mConfigProvider.getCurrentModuleObject());
        intent.putExtra(Constants.argCurrentMenuConfig, mConfigProvider.getCurrentMenuObject());
        startActivity(intent);
    }

    protected void playVideo(IMediaObject youtubeUrl){
        StreamingState.getInstance().stopPlayer();

        Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
        intent.putExtra(Constants.argMediaItemURL, youtubeUrl.getUrl());
        intent.putExtra(Constants.argTitle, youtubeUrl.getTitle());
        intent.putExtra(Constants.argMediaType, youtubeUrl.getContentType().getmValue());
        intent.putExtra(Constants.argAppConfig, mConfigProvider.getConfigObject());
        intent.putExtra(Constants.argCurrentModuleConfig, mConfigProvider.getCurrentModuleObject());
        intent.putExtra(Constants.argCurrentMenuConfig, mConfigProvider.getCurrentMenuObject());
        startActivity(intent);
    }

    @Override
    public boolean isPlaying(){
        // False both before the first playAudio and after onSaveInstanceState has released the
        // player.
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    protected void pauseAudio() {
        if(isPlaying()){
            mMediaPlayer.pause();
        }
    }

    /**
     * The fragment argument is registered as the prepared and seek-complete listener, so the
     * callbacks land in that instance's onPrepared and onSeekComplete.
     */
    protected void playAudio(final PlayMediaFragment fragment, IMediaObject item) {
        try {
            // The first call builds and prepares the player; later calls just resume the existing
            // one, e.g. after pauseAudio, without reloading the URL.
            if(mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();

                mMediaPlayer.setAudioAttributes(audioAttributes);

                mMediaPlayer.setDataSource(item.getUrl());

                mMediaPlayer.setOnPreparedListener(fragment);
                mMediaPlayer.setOnSeekCompleteListener(fragment);

                // Preparation runs asynchronously, so the progress dialog shown next stays up
                // until onPrepared dismisses it.
                mMediaPlayer.prepareAsync();
                mListener.showProgressDialog();
            } else {
                mMediaPlayer.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mListener.dismissProgressDialog();
        // A saved position such as 90000 means seek first; start is deferred to onSeekComplete so
        // playback begins at that point.
        if(mPlaybackPosition > 0) {
            mp.seekTo(mPlaybackPosition);
        } else {
            mp.start();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Clearing the position stops a later preparation from seeking back to the same point.
        mPlaybackPosition = 0;
        mp.start();
    }

    @Override
    public void setShareButtonClickListener(View shareView, final IMediaObject mediaObject){
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.shareMessage(getString(R.string.share_sermon_format_string, mediaObject.getTitle(), mediaObject.getShareUrl()));
            }
        });
    }

    @Override
    public void setPlayButtonClickListener(ImageButton pauseButton, final ImageButton playButton, final IMediaObject mediaObject) {

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Analytics runs first and catches its own errors, so a failed log never blocks
                // playback.
                logPlayAnalytics(mediaObject.getUrl(), mediaObject.getTitle(), mediaObject.getDateString());

                // Stops the stream player, clears its user-clicked flag and stops the streaming
                // service before any sermon media is launched.
                StreamingState.getInstance().stopPlayer();
                StreamingState.getInstance().setUserClicked(false);
                StreamingService.StopStreamService(v.getContext());


                // HTML goes to the YouTube or web-view player by player type, Audio opens
                // PlayerActivity, and every other content type goes to PlayVideoActivity.
                if(mediaObject.getContentType() == KitUtils.MediaContentType.HTML) {
                    if(mediaObject.getVideoPlayerType() == KitUtils.VideoPlayerType.Youtube){
                        showYoutubeView(mediaObject);
                    } else {
                        showVimeoView(mediaObject);
                    }
                } else if(mediaObject.getContentType() == KitUtils.MediaContentType.Audio) {
                    // Audio items must be MediaItem instances; any other IMediaObject here throws
                    // ClassCastException.
                    launchPlayerActivity((MediaItem) mediaObject);
                } else {
                    playVideo(mediaObject);
                }
            }
        });
    }

    private void logPlayAnalytics(String mediaUrl, String mediaTitle, String mediaDateString){
        try {
            // Double-brace initialization creates an anonymous HashMap subclass whose instance
            // initializer fills the three metadata entries.
            HashMap metaData = new HashMap() {{
                put(MetaDataTypes.RESOURCE_ID, mediaUrl);
                put(MetaDataTypes.RESOURCE_NAME, mediaTitle);
                put(MetaDataTypes.RESOURCE_DATE, mediaDateString);
            }};
            AnalyticsEvent.INSTANCE.logWithMetaData(MbaTypes.EventType.SERMON, MbaTypes.EventNames.PLAY, metaData);
        } catch (Exception e){
            Logging.logException(e);
        }
    }

    private void launchPlayerActivity(MediaItem mediaItem) {
        Intent playerIntent = PlayerActivity.getStartIntent(getContext(), mConfigProvider.getConfigObject(),
                mConfigProvider.getCurrentMenuObject(), mediaItem);
        startActivity(playerIntent);
    }

    @Override
    public void setPauseButtonClickListener(final ImageButton pauseButton, final ImageButton playButton) {

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the buttons so play shows and pause hides; the play listener does not swap
                // them back.
                pauseAudio();
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
            }
        });

    }
}
