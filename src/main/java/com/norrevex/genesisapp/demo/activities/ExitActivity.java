/*
 * Confirms leaving the demo. The exit button tears down streaming, check-in and config polling,
 * then returns to HomeActivity. The cancel text only finishes back to the screen underneath.
 */
package com.norrevex.genesisapp.demo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.sccrm.checkin.status.CheckinHandler;
import com.norrevex.genesisapp.services.ConfigPollSingleton;
import com.norrevex.genesisapp.streaming.StreamingHandler;
import com.norrevex.genesisapp.streaming.StreamingService;
import com.norrevex.genesisapp.streaming.StreamingState;

/**
 * Activity to exit from the demo and switch accounts.
 */
public class ExitActivity extends StartDemoActivity {


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_exit);

    Button exitButton = (Button) findViewById(R.id.exitButton);
    final int color = ContextCompat.getColor(this, R.color.colorForDemoButton);
    // Rounded button with corner radius 50, filled with the same color in both states.
    KitUtils.setRoundedDrawable(exitButton, 50.0f, color, color, this);
    exitButton.setOnClickListener(v -> startDemoActivity());

    // Cancel is a TextView looked up by an id from a different R class than the layout's, so that
    // id must exist in activity_exit.
    TextView cancel = (TextView) findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.cancelButton);
    cancel.setOnClickListener(v -> backToPreview());

  }

  /**
   * The stream service, player and shared StreamingState are stopped and reset before the
   * streaming handler, check-in handler and config poll stop. Only after all of that is
   * HomeActivity started.
   */
  private void startDemoActivity() {
    StreamingService.StopStreamService(this);
    StreamingState.getInstance().stopPlayer();
    StreamingState.getInstance().setLive(false);
    StreamingState.getInstance().setUserClicked(false);
    StreamingState.getInstance().reset();

    StreamingHandler.getInstance().stop();
    CheckinHandler.getInstance().stop();
    ConfigPollSingleton.getInstance(this).stopBackgroundPoll();

    Intent intent = new Intent(this, HomeActivity.class);
    startActivity(intent);
    // Finishing keeps the back button on HomeActivity from returning to this exit screen.
    finish();
  }

  private void backToPreview() {
    finish();
  }
}
