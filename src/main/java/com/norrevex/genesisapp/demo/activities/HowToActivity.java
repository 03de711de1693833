/*
 * Shows usage instructions and, on creation, enqueues a one-time MessagesWorker job tagged with
 * the messages tag through WorkManager. Pressing OK starts the background config poll and opens
 * the main activity through the inherited startMainActivity, without finishing this screen.
 */
package com.norrevex.genesisapp.demo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.messages.MessageConstants;
import com.norrevex.genesisapp.services.ConfigPollSingleton;
import com.norrevex.genesisapp.workers.MessagesWorker;

/**
 * Activity which shows how to use the app.
 */
public class HowToActivity extends StartDemoActivity {


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_how_to);

    // A new request is enqueued each time onCreate runs, including after recreation such as
    // rotation, because plain enqueue does not deduplicate by tag.
    OneTimeWorkRequest messagesWorkRequest = new OneTimeWorkRequest.Builder(MessagesWorker.class).addTag(MessageConstants.MESSAGES_WORKER_TAG).build();
    WorkManager.getInstance().enqueue(messagesWorkRequest);

    Button okButton = (Button) findViewById(R.id.okButton);
    final int color = ContextCompat.getColor(this, R.color.colorForDemoButton);
    KitUtils.setRoundedDrawable(okButton, 50.0f, color, color, this);
    okButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The poll is started before the main activity opens; this screen stays on the back stack
        // afterward.
        ConfigPollSingleton.getInstance(HowToActivity.this).startBackgroundPoll();
        startMainActivity();
      }
    });
  }
}
