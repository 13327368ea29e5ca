package com.renlavex.raz_tv.activity_read;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class VideoChromeClient extends WebChromeClient {
    private Bitmap defaultPoster;
    private View loadingView;
    final VideoPlayWebViewActivity activity;

    public VideoChromeClient(VideoPlayWebViewActivity videoPlayWebViewActivity) {
        this.activity = videoPlayWebViewActivity;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return this.defaultPoster;
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (this.loadingView == null) {
            // Inflated once on first request and reused afterwards.
            this.loadingView = LayoutInflater.from(this.activity).inflate(2130903188, null);
        }
        return this.loadingView;
    }

    @Override
    public void onHideCustomView() {
        // Returns early when no custom view is shown, so repeated calls are harmless.
        if (this.activity.customView == null) {
            return;
        }

        // Restores portrait, removes the fullscreen view, notifies WebView, and only then shows
        // the page again.
        this.activity.setRequestedOrientation(1);
        this.activity.customView.setVisibility(8);
        this.activity.container.removeView(this.activity.customView);
        this.activity.customView = null;
        this.activity.container.setVisibility(8);
        this.activity.customViewCallback.onCustomViewHidden();
        this.activity.webView.setVisibility(0);
    }

    @Override
    public void onReceivedTitle(WebView webView, String string2) {
        this.activity.setTitle(string2);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        this.activity.fullscreenFlag.booleanValue();
        this.activity.setRequestedOrientation(0);
        this.activity.webView.setVisibility(8);
        // Only one custom view is allowed at a time. A second one is refused at once through its
        // own callback.
        if (this.activity.customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        this.activity.container.addView(view);
        this.activity.customView = view;
        this.activity.customViewCallback = customViewCallback;
        this.activity.container.setVisibility(0);
    }
}
