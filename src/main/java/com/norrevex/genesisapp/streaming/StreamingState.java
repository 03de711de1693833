/*
 * Process-wide singleton holding live-stream playback state: stream ids and URLs, playback and
 * navigation flags, and a shared ExoPlayer that the caller supplies through setPlayer. Stream URLs
 * are derived lazily from churchId the first time a URL getter finds them null, so churchId must
 * be set before those getters return anything. Only the streaming-enabled flag outlives the
 * process: the constructor loads it from app-private SharedPreferences and setStreamingEnabled
 * writes it back. The play methods wrap the chosen URL in an HLS media source and hand it to the
 * shared player.
 */
package com.norrevex.genesisapp.streaming;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.norrevex.genesisapp.GenesisAppApplication;
import com.norrevex.genesisapp.R;

public class StreamingState {

    private enum State {
        VideoAndAudio,
        AudioOnly
    }

    /**
     * Shared instance, created on the first getInstance call and replaced by reset.
     */
    private static StreamingState instance;
    /**
     * Key under which isStreamingEnabled is stored in the preference file.
     */
    private static final String STREAMING_ENABLED_FLAG = "StreamingEnabledFlag";

    private String title;
    private boolean isPlaying;
    private String videoUrl;
    private String audioUrl;
    private String churchId;
    private String orgId;
    private boolean live;
    private boolean userClicked = false;
    private boolean isTabbedNavigation;
    private boolean isTiledNavigation;
    private boolean isAudioOnly = false;
    private SimpleExoPlayer player;
    private boolean isStreamingEnabled = false;
    private boolean isRecyclerViewRefreshing = false;
    private boolean showingProfile = false;

    private StreamingState() {
        // Restores the saved streaming flag, so a new instance, including one made by reset,
        // starts from the last saved value while every other field reverts to its default.
        loadFlags();
    }

    public void reset() {
        // Callers still holding the previous instance keep seeing its old state, since only the
        // static reference changes.
        instance = new StreamingState();
    }

    public static StreamingState getInstance() {
        if(instance == null) {
            instance = new StreamingState();
        }
        return instance;
    }

    public boolean isRecyclerViewRefreshing() {
        return isRecyclerViewRefreshing;
    }

    public void setRecyclerViewRefreshing(boolean refreshing) {
        isRecyclerViewRefreshing = refreshing;
    }

    public void stopPlayer() {
        // Does nothing when no player has been set, and isPlaying is cleared only when a player
        // was actually stopped.
        if(player != null) {
            player.stop();
            isPlaying = false;
        }
    }

    public String getVideoUrl() {
        // An explicitly set URL wins; otherwise both URLs are built from churchId on first access,
        // and a blank churchId leaves them null.
        if(videoUrl == null && churchId != null)
            buildStreamUrls();
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAudioUrl() {
        // Shares buildStreamUrls with getVideoUrl, so the first call to either getter fills in
        // both URLs.
        if(audioUrl == null && churchId != null)
            buildStreamUrls();
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getChurchId() {
        return churchId;
    }

    public void setChurchId(String churchId) {
        this.churchId = churchId;
    }

    public boolean isLive() {
        // Live also requires streaming to be enabled and a churchId to be present, so
        // setLive(true) alone is not enough.
        return live && isStreamingEnabled();
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isUserClicked() {
        return userClicked;
    }

    public void setUserClicked(boolean userClicked) {
        this.userClicked = userClicked;
    }

    public boolean isAudioOnly() {
        return isAudioOnly;
    }

    public void setAudioOnly(boolean isAudioOnly) {
        this.isAudioOnly = isAudioOnly;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isTabbedNavigation() {
        return isTabbedNavigation;
    }

    public void setTabbedNavigation(boolean show) {
        isTabbedNavigation = show;
    }

    public boolean isTiledNavigation() {
        return isTiledNavigation;
    }

    public void setTiledNavigation(boolean tileView) {
        this.isTiledNavigation = tileView;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public boolean isStreamingEnabled() {
        // A saved true flag still reads false until a churchId has been set.
        return isStreamingEnabled && churchId != null;
    }

    public void setStreamingEnabled(boolean streamingEnabled) {
        isStreamingEnabled = streamingEnabled;
        // Saved straight away so that the next constructed instance, including one created by
        // reset, picks up this value.
        persistFlags();
    }

    public boolean isShowingProfile() {
        return showingProfile;
    }

    public void setShowingProfile(boolean showingProfile) {
        this.showingProfile = showingProfile;
    }

    public void playAudioOnly() {
        // Needs both a player and a URL; otherwise nothing is prepared and isPlaying is left
        // unchanged.
        if (getPlayer() != null && getAudioUrl() != null) {
            Uri uri = Uri.parse(getAudioUrl());
            if(player != null) {
                // resetPosition true starts from the source's default position, and isPlaying is
                // set without consulting the player's own state.
                getPlayer().prepare(buildMediaSource(uri), true, false);
                isPlaying = true;
            }
        }
    }

    public void playVideoAndAudio () {
        // The URL is checked first, so with no player the URLs still get built but nothing is
        // prepared.
        if (getVideoUrl() != null) {
            Uri uri = Uri.parse(getVideoUrl());
            if(player != null) {
                getPlayer().prepare(buildMediaSource(uri), true, false);
                isPlaying = true;
            }
        }
    }

    public MediaSource buildMediaSource(Uri uri) {
        // Builds a new HTTP data source factory with a fixed user-agent string on each call; the
        // URI must point to an HLS playlist.
        return new HlsMediaSource
                .Factory(new DefaultHttpDataSourceFactory("Ministry-One"))
                .createMediaSource(uri);
    }

    public void persistFlags() {
        SharedPreferences.Editor editor = getPreferences().edit();
        // The only persisted value; all other state lives in memory.
        editor.putBoolean(STREAMING_ENABLED_FLAG, isStreamingEnabled);
        editor.apply();
    }

    public void loadFlags() {
        SharedPreferences prefs = getPreferences();
        // Falls back to false when the key is absent, as on first launch.
        isStreamingEnabled = prefs.getBoolean(STREAMING_ENABLED_FLAG, false);
    }

    private SharedPreferences getPreferences() {
        // Depends on the application singleton already existing when the first StreamingState is
        // created.
        Context context = GenesisAppApplication.getInstance().getApplicationContext();
        return context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    private void buildStreamUrls() {
        // A null or empty churchId leaves both URLs null, so the getters retry this on every call.
        if(churchId != null && !churchId.isEmpty()) {
            // The id becomes a path segment followed by a trailing hls segment; the video and
            // audio URLs differ only in the segment before the id.
            setVideoUrl("https://yourstreamlive.com/live/" + churchId + "/hls");
            setAudioUrl("https://yourstreamlive.com/audio/" + churchId + "/hls");
        }
    }
}
