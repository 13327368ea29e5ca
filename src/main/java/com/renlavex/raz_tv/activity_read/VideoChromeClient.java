/*
 * Handles the WebView's full-screen video for VideoPlayWebViewActivity. onShowCustomView turns the
 * screen landscape, hides the WebView, puts the page's video view into activity.container, and
 * keeps that view and its callback on the activity. onHideCustomView undoes those steps and
 * notifies the page through the stored callback. activity.customView tracks the one view shown at
 * a time.
 */
package com.renlavex.raz_tv.activity_read;

import android.content.pm.ActivityInfo;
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
        // Inflated on the first request and reused for every later one.
        if (this.loadingView == null) {
            this.loadingView = LayoutInflater.from(this.activity).inflate(2130903188, null);
        }
        return this.loadingView;
    }

    @Override
    public void onHideCustomView() {
        // With no custom view shown there is nothing to undo, and customViewCallback may not be
        // set yet.
        if (this.activity.customView == null) {
            return;
        }

        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.activity.customView.setVisibility(View.GONE);
        this.activity.container.removeView(this.activity.customView);
        this.activity.customView = null;
        this.activity.container.setVisibility(View.GONE);
        this.activity.customViewCallback.onCustomViewHidden();
        this.activity.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        this.activity.setTitle(title);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        this.activity.fullscreenFlag.booleanValue();
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.activity.webView.setVisibility(View.GONE);
        // A second view is refused by telling its own callback it is hidden, while the screen
        // stays landscape and the WebView stays hidden.
        if (this.activity.customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        this.activity.container.addView(view);
        this.activity.customView = view;
        this.activity.customViewCallback = customViewCallback;
        this.activity.container.setVisibility(View.VISIBLE);
    }
}
