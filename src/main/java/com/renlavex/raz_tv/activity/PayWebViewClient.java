/*
 * WebViewClient tied to a PayWebViewActivity; it overrides no callbacks, so default client
 * behavior applies.
 */
package com.renlavex.raz_tv.activity;

import android.webkit.WebViewClient;

public class PayWebViewClient extends WebViewClient {
	final PayWebViewActivity activity;

	public PayWebViewClient(PayWebViewActivity activity) {
		this.activity = activity;
	}
}
