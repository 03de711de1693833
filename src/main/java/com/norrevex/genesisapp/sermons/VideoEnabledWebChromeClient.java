/*
 * The web view hands over the page's full-screen view in onShowCustomView. The client then hides
 * the normal layout, adds that view to fill the video container, and keeps the view and its
 * callback. onHideCustomView, reached from the page or from onBackPressed, reverses those steps,
 * tells the page through the stored callback and clears the kept state. isVideoFullscreen is the
 * one flag that the show path, the hide path and the back handler all read.
 */
package com.norrevex.genesisapp.sermons;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Chrome client that lets web video go full screen: the page's video view is put into the
 * activity's video layout over the normal layout, and back leaves full screen again. The
 * activity hears each change through the ToggledFullscreenCallback.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    /**
     * Fixed at construction, the normal layout and the full-screen container swap visibility on
     * each toggle, and loadingView may be null.
     */
    private final View activityNonVideoView;
    private final ViewGroup activityVideoView;
    private final View loadingView;
    private final VideoEnabledWebView webView;

    /**
     * videoView and videoViewCallback are non-null only while in full screen: onShowCustomView
     * sets them and onHideCustomView clears them.
     */
    private boolean isVideoFullscreen;
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView,
                                       View loadingView, VideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
        this.webView = webView;
        this.isVideoFullscreen = false;
    }

    public boolean isVideoFullscreen() {
        return isVideoFullscreen;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        isVideoFullscreen = true;
        videoView = view;
        videoViewCallback = callback;
        // INVISIBLE rather than GONE keeps the normal layout's size while the video covers it.
        activityNonVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // This guard makes a second hide do nothing, for example a hide that follows one already
        // done by back.
        if (!isVideoFullscreen) {
            return;
        }
        activityVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.removeView(videoView);
        activityNonVideoView.setVisibility(View.VISIBLE);
        // The page is told its custom view is gone only after the view is removed and the normal
        // layout restored.
        if (videoViewCallback != null) {
            videoViewCallback.onCustomViewHidden();
        }
        isVideoFullscreen = false;
        videoView = null;
        videoViewCallback = null;
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    /** Shown while the full-screen video loads. */
    @Override
    public View getVideoLoadingProgressView() {
        // A null loadingView falls back to WebChromeClient's default progress view.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        return super.getVideoLoadingProgressView();
    }

    /**
     * Leaves full screen if the video is in it; returns whether it was.
     */
    public boolean onBackPressed() {
        if (isVideoFullscreen) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
