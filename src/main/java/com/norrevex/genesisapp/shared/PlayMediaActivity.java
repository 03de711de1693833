/*
 * Base for screens that play one media item: it plays audio in place with a MediaPlayer, hands
 * other items off to dedicated player screens, and wires the play, pause and share buttons.
 * Subclasses call setupPlayActionsForItem once the layout holds those three buttons. Playback
 * position survives a state save: onSaveInstanceState stores it, onCreate reads it back,
 * setupPlayActionsForItem restarts audio when it is above zero, and onPrepared and onSeekComplete
 * seek to it, clear it and start. The player is owned here, paused in onPause and released in
 * onDestroy.
 */
package com.norrevex.genesisapp.shared;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.norrevex.genesisapp.sermons.IMediaPlayerProvider;
import com.norrevex.genesisapp.sermons.WebViewVideoActivity;
import com.norrevex.genesisapp.sermons.YoutubePlayerActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("Registered")
public class PlayMediaActivity extends GenesisBaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, IMediaPlayerProvider {

    private static final String TAG = PlayMediaActivity.class.getSimpleName();
    /**
     * Bundle key for the playback position in milliseconds, as returned by
     * MediaPlayer.getCurrentPosition.
     */
    protected final String argPlaybackPosition = "com.norrevex.genesisapp.sermons.SermonDetailsActivity.argPlaybackPosition";
    private static final String YOUTUBE_BASE_URL = "https://www.youtube.com/watch?v=";

    protected MediaPlayer mMediaPlayer;
    /**
     * Milliseconds to resume from; zero means start from the beginning, and onSeekComplete sets it
     * back to zero once the seek lands.
     */
    protected int mPlaybackPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The value defaults to zero when the key is absent, for example after a save made
            // with no player, so no resume is triggered.
            mPlaybackPosition = savedInstanceState.getInt(argPlaybackPosition, 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseAudio();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy, and nulling the field makes isPlaying and
        // pauseAudio treat it as gone.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logging.logSaveStateEvent(TAG);

        if (mMediaPlayer != null) {
            // The stored position is what the recreated activity seeks to, and the player is
            // stopped so audio does not continue in the instance being torn down.
            outState.putInt(argPlaybackPosition, mMediaPlayer.getCurrentPosition());
            mMediaPlayer.stop();
        }
        super.onSaveInstanceState(outState);
    }

    protected void setupPlayActionsForItem(final MediaItem mediaItem) {

        final ImageButton playButton = findViewById(R.id.playImageButton);
        final ImageButton pauseButton = findViewById(R.id.pauseImageButton);
        setPlayButtonClickListener(pauseButton, playButton, mediaItem);
        setPauseButtonClickListener(pauseButton, playButton);

        ImageButton shareButton = findViewById(R.id.shareItemImageButton);
        shareButton.setBackground(getShareButtonDrawable());
        shareButton.setBackgroundColor(backgroundColor);

        setShareButtonClickListener(shareButton, mediaItem);

        // Resume playback that was interrupted by a state save
        if(mPlaybackPosition > 0) {
            // For example, a save at 45000 ms gives mPlaybackPosition 45000, so the pause button
            // is shown and playAudio prepares a player that onPrepared seeks to 45000 before
            // starting.
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
            playAudio(this, mediaItem);
        }
    }

    protected void playVideo(final Context context, final IMediaObject mediaItem) {

        // PlayVideoActivity reads the URL, title and type extras back and closes itself if the URL
        // is null or empty.
        Intent intent = new Intent(context, PlayVideoActivity.class);

        intent.putExtra(Constants.argMediaItemURL, mediaItem.getUrl());
        intent.putExtra(Constants.argTitle, mediaItem.getTitle());
        intent.putExtra(Constants.argMediaType, mediaItem.getContentType().getmValue());
        intent.putExtra(Constants.argAppConfig, configObject);
        intent.putExtra(Constants.argCurrentModuleConfig, currentModule);
        intent.putExtra(Constants.argCurrentMenuConfig, getCurrentMenuObject());
        startActivity(intent);
    }

   @Override
   public boolean isPlaying() {
       return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    protected void pauseAudio() {
        // Pausing only while playing avoids calling pause on a player that is null, still
        // preparing or stopped.
        if(isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    private void logPlayAnalytics(String url, String title, String dateString) {
        try {
            // Double-brace initialisation builds an anonymous HashMap subclass holding the item's
            // URL, title and date for the SERMON PLAY event.
            Map<MetaDataTypes, String> metaData = new HashMap<MetaDataTypes, String>()
            {{
                put(MetaDataTypes.RESOURCE_ID, url);
                put(MetaDataTypes.RESOURCE_NAME, title);
                put(MetaDataTypes.RESOURCE_DATE, dateString);
            }};
            AnalyticsEvent.INSTANCE.logWithMetaData(MbaTypes.EventType.SERMON, MbaTypes.EventNames.PLAY, metaData);
        } catch (Exception e) {
            Logging.logException(e);
        }
    }

    protected void playAudio(final PlayMediaActivity playMediaActivity, final IMediaObject mediaItem) {
        try {
            // The first call builds and prepares a player asynchronously, and later calls on the
            // same activity resume the existing player from where it was paused.
            if(mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();

                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                mMediaPlayer.setAudioAttributes(audioAttributes);
                mMediaPlayer.setDataSource(mediaItem.getUrl());
                // The passed activity receives onPrepared and onSeekComplete, which start playback
                // and apply any saved position.
                mMediaPlayer.setOnPreparedListener(playMediaActivity);
                mMediaPlayer.setOnSeekCompleteListener(playMediaActivity);
                mMediaPlayer.prepareAsync();

                // The progress dialog stays up until onPrepared dismisses it.
                showProgressDialog();
            } else {
                mMediaPlayer.start();
            }

            // The event is logged on every call, including each resume after a pause, not only on
            // the first start.
            logPlayAnalytics(mediaItem.getUrl(), mediaItem.getTitle(), mediaItem.getDateString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        dismissProgressDialog();
        // With a saved position the player seeks first and onSeekComplete starts it; otherwise
        // playback starts from the beginning at once.
        if(mPlaybackPosition > 0) {
            mp.seekTo(mPlaybackPosition);
        } else {
            mp.start();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Clearing the position makes later prepares start from zero instead of seeking again.
        mPlaybackPosition = 0;
        mp.start();
    }


    protected void showYoutubeView(final IMediaObject mediaItem) {
        final String itemUrl = mediaItem.getUrl();
        // The text after the last slash is taken as the video id, so a URL ending in /watch/abc123
        // gives abc123; with no slash, lastIndexOf returns -1 and the whole URL is used.
        final String youtubeUrlComponent = itemUrl.substring(itemUrl.lastIndexOf('/') + 1);

        // Without the YouTube app, the id is rebuilt into a watch URL and opened by any app that
        // handles ACTION_VIEW for it.
        if(!YouTubeIntents.isYouTubeInstalled(this)) {
            showVideoOutsideOfApp(YOUTUBE_BASE_URL + youtubeUrlComponent);
        } else {
            Intent intent = new Intent(this, YoutubePlayerActivity.class);
            intent.putExtra(Constants.titleParam, mediaItem.getTitle());
            intent.putExtra(Constants.youtubeUrlComponentParam, youtubeUrlComponent);
            intent.putExtra(Constants.argAppConfig, configObject);
            intent.putExtra(Constants.argCurrentModuleConfig, currentModule);
            intent.putExtra(Constants.argCurrentMenuConfig, getCurrentMenuObject());
            this.startActivity(intent);
        }
    }

    protected void showVideoOutsideOfApp(final String theUrl) {
        Logging.log("showVideoOutsideOfApp - Activity");
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(theUrl));
        // startActivity throws ActivityNotFoundException if no installed app can handle the URI.
        startActivity(i);
    }

    protected void showVimeoView(final IMediaObject mediaItem) {

        // HTML videos whose player type is not YouTube open in WebViewVideoActivity with the raw
        // item URL.
        Intent intent = new Intent(this, WebViewVideoActivity.class);
        intent.putExtra(Constants.titleParam, mediaItem.getTitle());
        intent.putExtra(Constants.argMediaItemURL, mediaItem.getUrl());
        intent.putExtra(Constants.argAppConfig, configObject);
        intent.putExtra(Constants.argCurrentModuleConfig, currentModule);
        intent.putExtra(Constants.argCurrentMenuConfig, getCurrentMenuObject());
        startActivity(intent);
    }

    @Override
    public void setShareButtonClickListener(View shareButton, final IMediaObject mediaObject) {
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text is the format string filled with the title first and then the
                // share URL.
                shareMessage(
                        getString(R.string.share_sermon_format_string,
                                mediaObject.getTitle(),
                                mediaObject.getShareUrl())

                );
            }
        });
    }

    @Override
    public void setPlayButtonClickListener(final ImageButton pauseButton, final ImageButton playButton, final IMediaObject mediaObject) {

        // The activity is captured here because inside the anonymous listener, this refers to the
        // listener and not the activity.
        final PlayMediaActivity currentActivity = this;

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dispatch goes by content type: HTML goes to YouTube or the web-view player by
                // player type, Audio to PlayerActivity, and anything else to PlayVideoActivity,
                // and every branch logs the play event first. The play button's own visibility is
                // not changed here.
                if(mediaObject.getContentType() == KitUtils.MediaContentType.HTML) {
                    if(mediaObject.getVideoPlayerType() == KitUtils.VideoPlayerType.Youtube) {
                        logPlayAnalytics(mediaObject.getUrl(), mediaObject.getTitle(), mediaObject.getDateString());
                        showYoutubeView(mediaObject);
                    } else {
                        logPlayAnalytics(mediaObject.getUrl(), mediaObject.getTitle(), mediaObject.getDateString());
                        showVimeoView(mediaObject);
                    }
                }else if(mediaObject.getContentType() == KitUtils.MediaContentType.Audio) {
                    logPlayAnalytics(mediaObject.getUrl(), mediaObject.getTitle(), mediaObject.getDateString());
                    // The cast requires audio items passed here to be MediaItem instances;
                    // otherwise a ClassCastException is thrown.
                    launchPlayerActivity((MediaItem) mediaObject);
                }
                else {
                    logPlayAnalytics(mediaObject.getUrl(), mediaObject.getTitle(), mediaObject.getDateString());
                    playVideo(currentActivity, mediaObject);
                }
            }
        });
    }

    private void launchPlayerActivity(MediaItem item) {
        Intent intent = PlayerActivity.getStartIntent(this, configObject, getCurrentMenuObject(), item);
        startActivity(intent);
    }

    @Override
    public void setPauseButtonClickListener(final ImageButton pauseButton, final ImageButton playButton) {
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are swapped back so the next tap lands on the play listener.
                pauseAudio();
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
            }
        });
    }
}
