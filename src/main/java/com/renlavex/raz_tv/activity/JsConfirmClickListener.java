/*
 * OK-button handler for the alert dialog that PayWebChromeClient builds in onJsAlert; confirming
 * the JsResult lets the page's pending alert() call return.
 */
package com.renlavex.raz_tv.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmClickListener implements DialogInterface.OnClickListener {
	private final JsResult result;
	final PayWebChromeClient owner;

	JsConfirmClickListener(PayWebChromeClient payWebChromeClient, JsResult result) {
		owner = payWebChromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
