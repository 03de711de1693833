/*
 * Displays the demo splash layout for 3.5 seconds. It then opens the main activity through the
 * inherited startMainActivity and finishes, so the splash does not stay on the back stack.
 */
package com.norrevex.genesisapp.demo.activities;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.norrevex.genesisapp.R;

/**
 * Activity which shows a demo splash screen.
 */
public class DemoSplashActivity extends StartDemoActivity {
  protected WebView mWebView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_demo_splash);
    delayedStartMainActivity();
  }

  private void delayedStartMainActivity() {
    // The no-argument Handler binds to the looper of the calling thread, here the main thread, so
    // the runnable runs on the UI thread after 3500 ms.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        startMainActivity();
        finish();
      }
    }, 3500);
  }
}
