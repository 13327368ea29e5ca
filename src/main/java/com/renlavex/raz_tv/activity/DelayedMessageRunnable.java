/*
 * Blocks its thread for two seconds and then sends message code 0 to PayWebViewActivity's handler,
 * so it must run off the UI thread; an interrupted sleep sends nothing.
 */
package com.renlavex.raz_tv.activity;

import android.os.Message;

/**
 * 延时2秒后发送消息
 */
class DelayedMessageRunnable implements Runnable {
	final PayWebViewActivity activity;

	DelayedMessageRunnable(PayWebViewActivity payWebViewActivity) {
		activity = payWebViewActivity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2000);
			Message message = activity.handler.obtainMessage(0);
			activity.handler.sendMessage(message);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}
}
