/*
 * Chrome client for the payment page: it replaces JavaScript alerts with a native dialog, answers
 * confirms with a toast, and drives the activity's progress indicator from load progress through
 * the shared counter field.
 */
package com.renlavex.raz_tv.activity;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

class PayWebChromeClient extends WebChromeClient {
	final PayWebViewActivity activity;

	PayWebChromeClient(PayWebViewActivity payWebViewActivity) {
		activity = payWebViewActivity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		System.out.println("-----------++++++++++++++++++++++++++++");
		System.out.println("MyWebChromeClient result :" + result);
		if (!activity.isFinishing()) {
			new AlertDialog.Builder(activity.context)
					.setTitle("说明")
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new JsConfirmClickListener(this, result))
					.create().show();
		}
		// Returning true tells the WebView the alert is handled, so it shows no dialog of its own.
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		System.out.println("---------------&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
		Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
		result.confirm();
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// counter is 0 only before the first callback, so the indicator is shown once; the first
		// load reaching 100 makes it 2 and dismisses the indicator, and later completions make it
		// 3 or more and call startLoadThread instead.
		if (activity.counter == 0) {
			activity.counter++;
			activity.showProgress();
		}

		System.out.println("newProgress :" + newProgress);
		if (newProgress == 100) {
			activity.counter++;
			if (activity.counter == 2) {
				activity.dismissProgress();
			} else {
				activity.startLoadThread();
			}
		}
		super.onProgressChanged(view, newProgress);
	}
}
