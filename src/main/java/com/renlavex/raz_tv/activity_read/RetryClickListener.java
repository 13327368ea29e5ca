/*
 * Loading about:blank first replaces the error page before url loads again. The views then switch
 * to the loading state until VideoWebViewClient's onPageFinished or onReceivedError decides what
 * to show.
 */
package com.renlavex.raz_tv.activity_read;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final VideoPlayWebViewActivity activity;

    RetryClickListener(VideoPlayWebViewActivity videoPlayWebViewActivity) {
        this.activity = videoPlayWebViewActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.webView.loadUrl("about:blank");
        this.activity.webView.loadUrl(this.activity.url);
        this.activity.errorView.setVisibility(View.GONE);
        this.activity.loadingView.setVisibility(View.VISIBLE);
        this.activity.webView.setVisibility(View.GONE);
    }
}
