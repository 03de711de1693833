package com.norrevex.genesisapp.sermons;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.norrevex.genesisapp.R;

//
// Implementation of a YouTubeBaseActivity that handles recovery dialogs for you! Simply call "initialize"
// on this object and pass in an API Key and a YouTubePlayer.OnInitializedListener.
//
// Then implement "getYouTubePlayerProvider" to return the view that you used, which is typically a
// YouTubePlayerView defined in the corresponding layout xml file.
//
abstract public class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener {

    /**
     * The request code ties the recovery dialog's result back to onActivityResult.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    // TODO: Set this to your implementation
    String DEVELOPER_KEY = "YOUR_API_KEY";

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // Recoverable errors show the library's dialog, and its result retries initialization; any
        // other error only shows a toast with the reason.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            String errorMessage = String.format(
                    getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initialization is retried for any result code of the recovery request, including a
        // cancel.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize(DEVELOPER_KEY, this);
        }
    }

    abstract protected YouTubePlayer.Provider getYouTubePlayerProvider();

}
