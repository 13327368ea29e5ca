package com.renlavex.raz_tv.activity_read;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class VideoWebViewClient extends WebViewClient {
    final VideoPlayWebViewActivity activity;

    public VideoWebViewClient(VideoPlayWebViewActivity videoPlayWebViewActivity) {
        this.activity = videoPlayWebViewActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String string2) {
        // A finished load shows the page and hides both the error view and the loading view, unless
        // an error of this load already shows the error view (the retry button hides it again).
        if (this.activity.errorView.getVisibility() != 0) {
            this.activity.webView.setVisibility(0);
            this.activity.errorView.setVisibility(8);
            this.activity.loadingView.setVisibility(8);
        }
        super.onPageFinished(webView, string2);
    }

    @Override
    public void onPageStarted(WebView webView, String string2, Bitmap bitmap) {
        super.onPageStarted(webView, string2, bitmap);
    }

    @Override
    public void onReceivedError(WebView webView, int n, String string2, String string3) {
        super.onReceivedError(webView, n, string2, string3);
        // A load error hides the page and the loading view and shows the error view instead.
        this.activity.webView.setVisibility(8);
        this.activity.errorView.setVisibility(0);
        this.activity.loadingView.setVisibility(8);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String string2) {
        // Returning false lets this WebView load every link itself.
        return false;
    }
}
