/*
 * Video screen that reads the media URL and title from its starting intent and closes at once when
 * the URL is null or empty. Otherwise it shows a toolbar with the title and streams the URL in a
 * VideoView with standard media controls.
 */
package com.norrevex.genesisapp.shared;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.KitUtils;

@SuppressLint("Registered")
public class PlayVideoActivity extends GenesisBaseActivity {

    private String mMediaURL;
    private String title;
    private Integer mediaType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        // The menu title is the fallback and is replaced by the intent's title extra whenever the
        // intent carries any extras.
        title = getCurrentMenuObject().getTitle();

        if (getIntent().getExtras() != null) {
            mMediaURL = getIntent().getStringExtra(Constants.argMediaItemURL);
            title = getIntent().getStringExtra(Constants.argTitle);
            mediaType = getIntent().getIntExtra(Constants.argMediaType, 0);
        }

        if(KitUtils.isNullOrEmpty(mMediaURL)) {
            finish();
        } else {
            setupToolbarWithTitle(title, true);
            playVideo();
        }
    }

    private void playVideo() {
        final VideoView videoView = findViewById(R.id.videoViewItem);
        MediaController controller = new MediaController(this);
        // Anchoring the controller to the VideoView places its play, pause and seek controls over
        // the video.
        controller.setAnchorView(videoView);

        Uri videoUri = Uri.parse(mMediaURL);

        videoView.setMediaController(controller);
        videoView.setVideoURI(videoUri);
        videoView.requestFocus();
        videoView.start();
    }
}
