/*
 * Runs a three-step highlight on a worker thread. After 100 ms it sends code 6 with the first
 * image, 800 ms later code 7 with the second, and 800 ms after that code 8 with both images. The
 * handler animates each step on its looper, about 1700 ms in all. An interrupt stops the sequence
 * wherever it has reached.
 */
package com.renlavex.raz_tv.activity_country;

import android.widget.ImageView;

class Level11ImageFlashRunnable implements Runnable {
	Level11ImageFlashRunnable(LevelAmerica1_1Activity levelAmerica1_1Activity, ImageView firstView,
			ImageView secondView) {
		activity = levelAmerica1_1Activity;
		image1 = firstView;
		image2 = secondView;
	}

	public void run() {
		try {
			Thread.sleep(100L);
			activity.handler.sendMessage(activity.handler.obtainMessage(6, image1));
			Thread.sleep(800L);
			activity.handler.sendMessage(activity.handler.obtainMessage(7, image2));
			Thread.sleep(800L);
			Object images[] = { image1, image2 };
			activity.handler.sendMessage(activity.handler.obtainMessage(8, images));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	final LevelAmerica1_1Activity activity;
	private final ImageView image1;
	private final ImageView image2;
}
