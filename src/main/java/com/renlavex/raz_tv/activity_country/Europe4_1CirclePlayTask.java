/*
 * Runnable that sets playing to true and then calls setCirclePlay with the index given at
 * construction.
 */
package com.renlavex.raz_tv.activity_country;

class Europe4_1CirclePlayTask implements Runnable {
	final LevelEurope4_1Activity context;
	private final int index;
	
	Europe4_1CirclePlayTask(LevelEurope4_1Activity context, int index) {
		this.context = context;
		this.index = index;
	}
	
	public void run() {
		context.playing = true;
		context.setCirclePlay(index);
	}
}
