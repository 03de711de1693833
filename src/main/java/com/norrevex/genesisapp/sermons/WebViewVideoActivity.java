/*
 * Plays a media URL inside a web view that can switch to fullscreen video. The title and URL come
 * from the intent extras, or from saved state when there are no extras, and the page loads only on
 * a fresh start. VideoEnabledWebChromeClient switches between the normal and video layouts, and
 * its toggle callback sets or clears the fullscreen and keep-screen-on window flags. A progress of
 * 100 dismisses the dialog shown in onCreate, and the lifecycle hooks pause, resume, save, restore
 * and destroy the web view.
 */
package com.norrevex.genesisapp.sermons;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.shared.GenesisBaseActivity;

public class WebViewVideoActivity extends GenesisBaseActivity {
    /**
     * Used both for the screen-view tracking in onResume and for the save-state log.
     */
    public String SCREEN_NAME = "Media/Sermon Play";

    private VideoEnabledWebView mWebView;
    private String mTitle;
    private String mUrl;
    private VideoEnabledWebChromeClient mWebChromeClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_webview);
        Bundle bundle = getIntent().getExtras();
        // Without extras, the title and URL come from the keys written in onSaveInstanceState.
        if (bundle == null) {
            bundle = savedInstanceState;
        }

        mTitle = bundle.getString(Constants.titleParam);
        mUrl = bundle.getString(Constants.argMediaItemURL);

        mWebView = findViewById(R.id.videoEnabledWebView);
        mWebView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));

        // Initialize the VideoEnabledWebChromeClient and set event handlers
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup)findViewById(R.id.videoLayout);
        //noinspection all
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

        //noinspection all
        mWebChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, mWebView) {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // Progress reaches 100 when the page has finished loading, which closes the dialog
                // opened by showProgressDialog.
                if (newProgress == 100) {
                    dismissProgressDialog();
                }
            }
        };

        mWebChromeClient.setOnToggledFullscreen(isFullscreen -> {
            if (isFullscreen)
            {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                // The flags are combined with OR to set them, and the other branch clears them
                // with AND NOT, leaving every other window flag unchanged.
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                getWindow().setAttributes(attrs);
                //noinspection all
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
            else
            {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                getWindow().setAttributes(attrs);
                //noinspection all
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }

        });
        mWebView.setWebChromeClient(mWebChromeClient);
        // Call private class InsideWebViewClient
        mWebView.setWebViewClient(new InsideWebViewClient());

        showProgressDialog();
        // On recreation the page is not reloaded here; onRestoreInstanceState restores the web
        // view from the saved bundle.
        if (savedInstanceState == null) {
            mWebView.loadUrl(mUrl);
        }
    }

    /**
     * Loading each requested URL in the same view and returning true keeps navigation inside this
     * WebView.
     */
    private class InsideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Force links to be opened inside WebView and not in Default Browser
            view.loadUrl(request.getUrl().toString());
            return true;
        }
    }

    // Called when the activity is paused by the system
    @Override
    public void onPause() {
        // Call the videoview's onPause() and pauseTimers()
        mWebView.onPause();
        // pauseTimers pauses timers for all WebViews in the process, not only this one.
        mWebView.pauseTimers();
        super.onPause();
    }

    // Called when the activity is resumed
    @Override
    public void onResume() {
        super.onResume();
        // Timers resume before the view itself, in the reverse order of onPause.
        mWebView.resumeTimers();
        mWebView.onResume();
        trackScreenView(SCREEN_NAME);
    }

    @Override
    public void onDestroy() {
        mWebView.destroy();
        // Clearing the field after destroy leaves no reference to the destroyed view.
        mWebView = null;
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logging.logSaveStateEvent(SCREEN_NAME);
        outState.putString(Constants.titleParam, mTitle);
        outState.putString(Constants.argMediaItemURL, mUrl);
        // The web view's history goes into the same bundle as the title and URL.
        mWebView.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mWebView.restoreState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // The chrome client handles the back press first, and the default back handling still runs
        // afterwards.
        mWebChromeClient.onBackPressed();
        super.onBackPressed();
    }
}
