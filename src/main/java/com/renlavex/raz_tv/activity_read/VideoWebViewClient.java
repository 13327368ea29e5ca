package com.renlavex.raz_tv.activity_read;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class VideoWebViewClient extends WebViewClient {
    final VideoPlayWebViewActivity activity;

    public VideoWebViewClient(VideoPlayWebViewActivity videoPlayWebViewActivity) {
        this.activity = videoPlayWebViewActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // A finished load shows the page and hides both the error view and the loading view, unless
        // an error of this load already shows the error view (the retry button hides it again).
        if (this.activity.errorView.getVisibility() != View.VISIBLE) {
            this.activity.webView.setVisibility(View.VISIBLE);
            this.activity.errorView.setVisibility(View.GONE);
            this.activity.loadingView.setVisibility(View.GONE);
        }
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // A load error hides the page and the loading view and shows the error view instead.
        this.activity.webView.setVisibility(View.GONE);
        this.activity.errorView.setVisibility(View.VISIBLE);
        this.activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets this WebView load every link itself.
        return false;
    }
}
