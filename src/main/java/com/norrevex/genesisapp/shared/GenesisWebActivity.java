/*
 * Shows a web page in a WebView under a toolbar with a title. Title and URL come from the intent
 * extras, or from the saved state when the intent has none, and onSaveInstanceState writes both
 * back under the same keys so a recreated activity finds them. The page loads in onStart, so it
 * reloads each time the activity becomes visible again.
 */
package com.norrevex.genesisapp.shared;

import android.os.Bundle;
import android.webkit.WebView;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.Logging;

/**
 * Activity to handle website views inside of the app.
 */
public class GenesisWebActivity extends GenesisBaseActivity {
    private static final String TAG = GenesisWebActivity.class.getSimpleName();

    private String mTitle;
    private String mUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genesis_web);
        Bundle extras = this.getIntent().getExtras();
        if (extras == null)
            extras = savedInstanceState;

        mTitle = extras.getString(Constants.titleParam);
        mUrl = extras.getString(Constants.urlParam);
        setupToolbarWithTitle(mTitle, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setupWebView();
    }

    private void setupWebView() {
        // A null or empty URL closes the activity instead of showing a blank page.
        if (KitUtils.isNullOrEmpty(mUrl)) {
            finish();
        } else {
            WebView webView = findViewById(R.id.mainWebView);
            webView.setHorizontalScrollBarEnabled(true);
            webView.setVerticalScrollBarEnabled(true);
            webView.loadUrl(mUrl);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logging.logSaveStateEvent(TAG);
        // Same keys as onCreate reads, so restored state can stand in for the intent extras.
        outState.putString(Constants.titleParam, mTitle);
        outState.putString(Constants.urlParam, mUrl);
        super.onSaveInstanceState(outState);
    }
}
