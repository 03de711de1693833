/*
 * Shows a screen reporting that the configuration changed, with an OK button and a cancel button.
 * Both buttons store a next-download timestamp five seconds ahead in the private user preferences
 * and restart the background poll through the shared ConfigPollSingleton. OK then opens the
 * preview through the inherited startPreviewActivity, while cancel only finishes this screen.
 */
package com.norrevex.genesisapp.demo.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.services.ConfigPollSingleton;

import java.util.concurrent.TimeUnit;

/**
 * Activity which demonstrates that a configuration has been updated.
 */
public class ConfigUpdatedActivity extends StartDemoActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_config_updated);

    Button okButton = (Button) findViewById(R.id.okButton);
    final int color = ContextCompat.getColor(this, R.color.colorForDemoButton);
    // Fills the button with the same color in both states and gives it a corner radius of 25.
    KitUtils.setRoundedDrawable(okButton, 25.0f, color, color, this);
    okButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // schedule the next config download five seconds from now
        long configDownloadTime = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(5);
        // Example: a tap at 1,000,000 ms stores 1,005,000 under configDownloadTimeParam before the
        // poll is restarted.
        updateTimeInUserPrefs(Constants.configDownloadTimeParam, configDownloadTime);
        ConfigPollSingleton.getInstance(getApplicationContext()).startBackgroundPoll();

        startPreviewActivity();
      }
    });

    // The cancel button's id comes from a different R class than the layout's, so that id must
    // resolve to a view inside activity_config_updated or the listener call below throws.
    Button cancelButton = (Button) findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.cancelButton);
    final int colorCancel = ContextCompat.getColor(this, R.color.backgroundColorForSecondaryButtonLight);
    KitUtils.setRoundedDrawable(cancelButton, 25.0f, colorCancel, colorCancel, this);
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // schedule the next config download five seconds from now
        long configDownloadTime = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(5);
        updateTimeInUserPrefs(Constants.configDownloadTimeParam, configDownloadTime);
        ConfigPollSingleton.getInstance(getApplicationContext()).startBackgroundPoll();

        // Cancel differs from OK only in closing this screen instead of opening the preview; the
        // new download time is still saved.
        finish();
      }
    });
  }

  /**
   * Writes one long into the private user preferences using apply, which updates memory at once
   * and writes to disk asynchronously, so the click handlers do not block on file I/O.
   */
  private void updateTimeInUserPrefs(String key, long configDownloadTime) {
    SharedPreferences userPrefs = getSharedPreferences(Constants.userPrefsId, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = userPrefs.edit();
    editor.putLong(key, configDownloadTime);
    editor.apply();
  }
}
