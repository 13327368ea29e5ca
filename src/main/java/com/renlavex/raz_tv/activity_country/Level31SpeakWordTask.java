/*
 * Sends the handler message 12 with the j sound's file name, then after 800 ms message 12 with the
 * chosen shiBieWords entry. After another 800 ms it sends message 13.
 */
package com.renlavex.raz_tv.activity_country;

class Level31SpeakWordTask implements Runnable {
	private final int idx;
	final LevelAmerica3_1Activity activity;

	Level31SpeakWordTask(LevelAmerica3_1Activity activity, int paramInt) {
		this.activity = activity;
		this.idx = paramInt;
	}

	public void run() {
		try {
			this.activity.handler.sendMessage(
					this.activity.handler.obtainMessage(12,"flash_j_sound.mp3"));
			Thread.sleep(800);
			String wordSound = this.activity.shiBieWords[this.idx];
			// The first character is dropped, e.g. a 9-character entry yields its last 8.
			wordSound = wordSound.substring(1,
					wordSound.length());
			this.activity.handler.sendMessage(
					this.activity.handler.obtainMessage(12,wordSound));
			Thread.sleep(800);
			this.activity.handler.sendMessage(
					this.activity.handler.obtainMessage(13));
		} catch (InterruptedException e) {
			// An interrupt stops the sequence, so message 13 may never be sent.
			e.printStackTrace();
		}
	}

	
}
