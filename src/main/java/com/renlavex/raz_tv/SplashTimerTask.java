/*
 * Paces the splash from a background thread: it posts code 1 at once, code 2 after 1500 ms, and
 * code 3, which navigates away, after another 1500 ms. An interrupt skips the remaining messages.
 */
package com.renlavex.raz_tv;

class SplashTimerTask implements Runnable {
    
    final WellcomeActivity activity;
	
	SplashTimerTask(WellcomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.handler.sendMessage(activity.handler.obtainMessage(1));
			Thread.sleep(1500);
			activity.handler.sendMessage(activity.handler.obtainMessage(2));
			Thread.sleep(1500);
			activity.handler.sendMessage(activity.handler.obtainMessage(3));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
