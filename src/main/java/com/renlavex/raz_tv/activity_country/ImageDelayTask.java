/*
 * Posts two messages to the 3_1 activity's handler from its own thread. Message 10 carries the
 * image view and goes out after a fixed 800 ms. The stored what code follows, with arg as an
 * Integer.
 */
package com.renlavex.raz_tv.activity_country;

import android.widget.ImageView;

class ImageDelayTask implements Runnable {
	final LevelAmerica3_1Activity activity;
	private final ImageView imageView;
	private final long delay;
	private final int what;
	private final int arg;

	ImageDelayTask(LevelAmerica3_1Activity owner, ImageView paramImageView, long delayMillis,
			int messageWhat, int messageArg) {
		super();
		activity = owner;
		imageView = paramImageView;
		delay = delayMillis;
		what = messageWhat;
		arg = messageArg;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(800);
			activity.handler.sendMessage(activity.handler.obtainMessage(10, imageView));
			// This delay counts from the first post, so a delay of 1000 sends the second message
			// 1.8 s after start.
			Thread.sleep(delay);
			activity.handler.sendMessage(activity.handler.obtainMessage(what, Integer.valueOf(arg)));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
