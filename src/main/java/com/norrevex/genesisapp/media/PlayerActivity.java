/*
 * Plays a single audio item, passed in the launching intent, in a full-screen player view with a
 * playback notification and a media session. onCreate binds the views. handleIntent then builds an
 * ExoPlayerAudioItem from the intent's MediaItem and the config's organization name. Next,
 * initPlayer creates an ExoPlayer that streams that item, shows its title and art, and attaches
 * the notification manager and media session connector to the same player. The mediaItem field is
 * also read later by notification and session callbacks, so handleIntent must run before
 * initPlayer. releasePlayer, called on destroy or when the notification is cancelled, detaches
 * everything and releases the player.
 */
package com.norrevex.genesisapp.media;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.ImageUtils;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.models.MediaItem;
import com.norrevex.genesisapp.shared.GenesisBaseActivity;
import com.squareup.picasso.Picasso;

/**
 * The base activity supplies configObject, primaryTextColor and trackScreenView, which are used
 * here without being declared in this class.
 */
public class PlayerActivity extends GenesisBaseActivity {

    ImageView ministryoneAlbumArt;
    ImageButton ministryoneClose;
    TextView ministryoneTitle;
    /**
     * Bound to the controller's exo_play id, so the click listener set in onCreate takes the place
     * of the play button's default handling.
     */
    ImageButton exo_play;

    public static final String SCREEN_NAME = "Audio Player";

    private PlayerView playerView;
    private SimpleExoPlayer player;

    private PlayerNotificationManager playerNotificationManager;
    /**
     * Built once by handleIntent and read by initPlayer, the notification adapter and the queue
     * navigator.
     */
    private ExoPlayerAudioItem mediaItem;
    private MediaSessionCompat mediaSession;
    private MediaSessionConnector mediaSessionConnector;

    /**
     * The "media_item" key must match the one handleIntent reads with getParcelableExtra, so the
     * item must be Parcelable.
     */
    public static Intent getStartIntent(Context context,
                                       AppConfigObjectV2 configObject,
                                       AppConfigObjectV2.Menu currentMenu,
                                       MediaItem currentItem) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra(Constants.argAppConfig, configObject);
        intent.putExtra(Constants.argCurrentMenuConfig, currentMenu);
        intent.putExtra("media_item", currentItem);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        trackScreenView(SCREEN_NAME);

        playerView = findViewById(R.id.player_view);

        ministryoneTitle = findViewById(R.id.ministryone_title);
        // handleTheming, called later in onCreate, sets this same view to white, so
        // primaryTextColor does not stay.
        ministryoneTitle.setTextColor(primaryTextColor);
        ministryoneAlbumArt = findViewById(R.id.ministryone_album_art);

        exo_play = findViewById(R.id.exo_play);
        // Tapping play goes through exoPlayClicked, which either resumes playback or rebuilds the
        // player after a release.
        exo_play.setOnClickListener(v -> exoPlayClicked());
        ministryoneClose = findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.ministryone_close);
        ministryoneClose.setOnClickListener(v -> ministryoneCloseClicked());

        // handleIntent must come before initPlayer, because initPlayer reads mediaItem.getUri()
        // and getTitle().
        handleIntent();
        handleTheming();
        initPlayer();
    }

    /**
     * Forces the controller's position and duration text and the title to white, whatever theme
     * colors were applied earlier.
     */
    private void handleTheming() {
        final TextView exo_duration = findViewById(R.id.exo_duration);
        exo_duration.setTextColor(ContextCompat.getColor(this, android.R.color.white));

        final TextView exo_position = findViewById(R.id.exo_position);
        exo_position.setTextColor(ContextCompat.getColor(this, android.R.color.white));

        final TextView ministryone_title = findViewById(R.id.ministryone_title);
        ministryone_title.setTextColor(ContextCompat.getColor(this, android.R.color.white));
    }

    /**
     * Missing data falls back to defaults: the description is empty without configObject, and the
     * URIs stay null and the title stays empty when the item or a field is absent. For example, an
     * item with a URL, no image and a null title gives a parsed media URI, a null artwork URI and
     * the title "".
     */
    private void handleIntent() {
        Intent intent = getIntent();
        String description = "";

        if (configObject != null) {
            description = configObject.getApp().getOrganizationName();
        }

        Uri sampleMediaUri = null;
        Uri sampleArtWorkUri = null;
        String title = "";

        MediaItem item = intent.getParcelableExtra("media_item");
        if (item != null) {
            if (item.getImageUrl() != null) {
                sampleArtWorkUri = Uri.parse(item.getImageUrl());
            }

            if (item.getUrl() != null) {
                sampleMediaUri = Uri.parse(item.getUrl());
            }

            if (item.getTitle() != null) {
                title = item.getTitle();
            }
        }

        mediaItem = new ExoPlayerAudioItem();
        mediaItem.setBitmapResource(sampleArtWorkUri);
        mediaItem.setDescription(description);
        // A fixed id is enough because the activity only ever holds one item.
        mediaItem.setMediaId("audio_1");
        mediaItem.setTitle(title);
        mediaItem.setUri(sampleMediaUri);
    }

    @Override
    public void onDestroy() {
        // The player is released before the superclass teardown so that playback and the
        // notification stop with the activity.
        releasePlayer();
        super.onDestroy();
    }

    private void exoPlayClicked() {
        // player becomes null after releasePlayer, for instance once the notification is
        // cancelled; in that case a new player is built rather than resumed.
        if (player != null && playerNotificationManager != null) {
            player.setPlayWhenReady(true);
        } else {
            initPlayer();
        }
    }

    private void ministryoneCloseClicked() {
        finish();
    }

    /**
     * Each call creates a new player, notification manager, media session and connector, and
     * stores them in the fields.
     */
    private void initPlayer() {
        Logging.log("initPlayer for Sermons");

        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector());

        // Produces DataSource instances through which media data is loaded.
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(
                Util.getUserAgent(this, getString(R.string.app_name)), null /* listener */,
                DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
                true /* allowCrossProtocolRedirects */
        );

        // Wrapping the HTTP factory lets file, content and asset URIs load as well, while http and
        // https requests go to the HTTP factory that allows cross-protocol redirects.
        DefaultDataSourceFactory contentDataSourceFactory = new DefaultDataSourceFactory(this, null,
                dataSourceFactory);

        // Produces Extractor instances for parsing the media data.
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        // The MediaSource represents the media to be played.
        MediaSource mediaSource = new ExtractorMediaSource.Factory(contentDataSourceFactory)
                .setExtractorsFactory(extractorsFactory)
                .createMediaSource(mediaItem.getUri());

        // prepare starts buffering; playback begins once ready, because playWhenReady is set
        // below.
        player.prepare(mediaSource);

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.CONTENT_TYPE_MUSIC)
                .build();
        // Passing true makes the player handle audio focus, pausing or ducking when another app
        // takes it.
        player.setAudioAttributes(audioAttributes, true);
        ministryoneTitle.setText(mediaItem.getTitle());
        // Picasso fills the view asynchronously; getNotificationBitmap later reads whatever
        // drawable is in the view at that moment.
        Picasso.with(this)
                .load(mediaItem.getBitmapResource())
                .into(ministryoneAlbumArt);

        playerView.setPlayer(player);
        // A timeout of 0 keeps the controller visible at all times, and with hide-on-touch off,
        // taps cannot hide it either.
        playerView.setControllerShowTimeoutMs(0);
        playerView.setControllerHideOnTouch(false);

        player.setPlayWhenReady(true);

        // This uses channel id "playback_channel" and notification id 1; the channel is created
        // with the given name resource.
        playerNotificationManager = PlayerNotificationManager.createWithNotificationChannel(this,
                "playback_channel", R.string.playback_channel_name, 1,
                new PlayerNotificationManager.MediaDescriptionAdapter() {
                    @Override
                    public String getCurrentContentTitle(Player player) {
                        return mediaItem.getTitle();
                    }

                    @Nullable
                    @Override
                    public String getCurrentContentText(Player player) {
                        return mediaItem.getDescription();
                    }

                    @Nullable
                    @Override
                    public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
                        // The bitmap is returned synchronously, so the callback for late delivery
                        // is never used.
                        return getNotificationBitmap();
                    }

                    @Nullable
                    @Override
                    public PendingIntent createCurrentContentIntent(Player player) {
                        // With no content intent, tapping the notification body opens nothing.
                        return null;
                    }
                }
        );

        playerNotificationManager.setNotificationListener(new PlayerNotificationManager.NotificationListener() {
            @Override
            public void onNotificationStarted(int notificationId, Notification notification) {
            }

            @Override
            public void onNotificationCancelled(int notificationId) {
                // Cancelling the notification tears down the player; the next tap on play then
                // rebuilds it through exoPlayClicked.
                releasePlayer();
            }
        });

        // Fast-forward is 30000 ms and rewind is 10000 ms; both the on-screen controls and the
        // notification get the same values.
        setPlayerIncrements(30000, 10000);

        setNotificationControlVisibility();

        //Create NowPlaying Notification
        playerNotificationManager.setPlayer(player);

        //Create a MediaSessionCompat
        mediaSession = new MediaSessionCompat(this, "audio_session");
        mediaSession.setActive(true);
        // The session token lets the notification act as a media-style notification tied to this
        // session.
        playerNotificationManager.setMediaSessionToken(mediaSession.getSessionToken());

        // A notification that is not ongoing can be dismissed, which leads to
        // onNotificationCancelled and releasePlayer.
        playerNotificationManager.setOngoing(false);

        //Connect the player/mediasession
        mediaSessionConnector = new MediaSessionConnector(mediaSession);
        // The timeline holds only one window, so every window index maps to the same description.
        mediaSessionConnector.setQueueNavigator(new TimelineQueueNavigator(mediaSession) {
            @Override
            public MediaDescriptionCompat getMediaDescription(Player player, int windowIndex) {
                return ExoPlayerAudioItem.getMediaDescription(mediaItem);
            }
        });

        mediaSessionConnector.setPlayer(player, null);
    }

    private Bitmap getNotificationBitmap() {
        // When the art has not loaded, the drawable is null and a 240 by 240 sample of a bundled
        // drawable is decoded instead.
        ministryoneAlbumArt.invalidate();
        BitmapDrawable drawable = (BitmapDrawable) ministryoneAlbumArt.getDrawable();
        if (drawable != null) {
            return drawable.getBitmap();
        } else {
            return ImageUtils.Companion.decodeSampledBitmapFromResource(getResources(),
                    R.drawable.code_background, 240, 240);
        }
    }

    /**
     * Only one item plays, so the stop button and previous/next navigation buttons are removed
     * from the notification.
     */
    private void setNotificationControlVisibility() {
        playerNotificationManager.setStopAction(null);
        playerNotificationManager.setUseNavigationActions(false);
    }

    /**
     * The first argument is the fast-forward step and the second is the rewind step, both in
     * milliseconds.
     */
    private void setPlayerIncrements(int fast, int rewind) {
        playerView.setFastForwardIncrementMs(fast);
        playerView.setRewindIncrementMs(rewind);
        playerNotificationManager.setFastForwardIncrementMs(fast);
        playerNotificationManager.setRewindIncrementMs(rewind);
    }

    /**
     * The session is released and the connector and notification are detached first; the player is
     * released last and set to null, which exoPlayClicked checks before resuming.
     */
    private void releasePlayer() {
        mediaSession.release();
        mediaSessionConnector.setPlayer(null, null);
        playerNotificationManager.setPlayer(null);

        if (player != null) {
            player.release();
            player = null;
        }
    }
}
