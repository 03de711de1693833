/*
 * Shows one YouTube video. It reads a title and a video id component from the launching intent's
 * extras, or from saved state when there are none, initializes the player view, and cues the video
 * once the player reports success. If initialization fails, a toast is shown and the screen
 * closes. Both values are written back into the saved state so that a recreated activity can read
 * them when the intent carries no extras.
 */
package com.norrevex.genesisapp.sermons;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.Logging;

/**
 * Activity for playing a YouTube video
 */
public class YoutubePlayerActivity extends YouTubeFailureRecoveryActivity {

    private static final String TAG = YoutubePlayerActivity.class.getSimpleName();
    /**
     * Key handed to the player view's initialize call in initView.
     */
    private static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
    private YouTubePlayerView mPlayerView;
    private String mTitle;
    private String mYoutubeUrlComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_youtube);

        initView(savedInstanceState);
    }

    /**
     * Intent extras win over saved state. With neither, the activity finishes and returns before
     * the player view is looked up or initialized.
     */
    private void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = savedInstanceState;
        }

        if (bundle == null) {
            finish();
            return;
        }

        mTitle = bundle.getString(Constants.titleParam);
        mYoutubeUrlComponent = bundle.getString(Constants.youtubeUrlComponentParam);

        mPlayerView = findViewById(R.id.player);

        // An exception thrown by initialize is only logged, so the activity stays open without
        // finish being called.
        try {
            mPlayerView.initialize(DEVELOPER_KEY, this);

        } catch (Exception e) {
            Logging.logException(e);
        }

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        Toast.makeText(this, "Error loading video", Toast.LENGTH_SHORT).show();

        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logging.logSaveStateEvent(TAG);
        // These keys match the ones initView reads, so a recreated activity with no intent extras
        // can still find the video and title.
        outState.putString(Constants.youtubeUrlComponentParam, mYoutubeUrlComponent);
        outState.putString(Constants.titleParam, mTitle);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        // Returns the view set in initView, or null if initView returned before findViewById.
        return mPlayerView;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);

        // When the player restored its own state, it is not cued again. A null, empty or
        // whitespace-only component leaves the player idle. cueVideo loads the video without
        // starting playback.
        if (!wasRestored) {

            if (KitUtils.isNullOrEmptyOrWhitespace(mYoutubeUrlComponent)) {
                return;

            } else {

                try {
                    player.cueVideo(mYoutubeUrlComponent);
                } catch (IllegalStateException e) {
                    // View not initialized
                    Logging.logException(e);
                }
            }

        }
    }
}
