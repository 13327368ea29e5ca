package com.renlavex.raz_tv.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link on the pay page opens in the system's browser.
 */
class DownloadHandler implements DownloadListener {
	final PayWebViewActivity activity;

	DownloadHandler(PayWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
