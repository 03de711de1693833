package com.norrevex.genesisapp.sermons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of WebViewVideoActivity: a WebView with JavaScript on, which web video players
 * (Vimeo and other embeds) need, so that VideoEnabledWebChromeClient can take their video full
 * screen.
 */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context) {
        super(context);
        init();
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * All three constructors run init, so a view inflated from XML gets the same settings as one
     * built in code.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Embedded video may start without a tap, so a player that autoplays can do so when the
        // page loads.
        getSettings().setMediaPlaybackRequiresUserGesture(false);
    }
}
