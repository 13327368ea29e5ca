package com.renlavex.raz_tv.activity_country;

class Europe5_2DelayedMessageTask implements Runnable {
	final LevelEurope5_2Activity context;
	private final long time;
	private final int message;
	
	Europe5_2DelayedMessageTask(LevelEurope5_2Activity context, long time, int message) {
		this.context = context;
		this.time = time;
		this.message = message;
	}
	
	/**
	 * canTurnToNext is cleared once the message is queued, not once it is handled. An interrupt
	 * leaves both undone.
	 */
	public void run() {
		try {
			Thread.sleep(time);
			context.handler.sendMessage(context.handler.obtainMessage(message));
			context.canTurnToNext = false;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
