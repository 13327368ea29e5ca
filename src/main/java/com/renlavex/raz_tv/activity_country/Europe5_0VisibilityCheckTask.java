/*
 * Runnable that plays sound 0 only when all four choice buttons are visible, then fades out each
 * of them and sends code 4 so the handler focuses the first choice still visible. The visibility
 * check runs before the fades, so it sees the state from before this task acts.
 */
package com.renlavex.raz_tv.activity_country;

import android.view.View;

class Europe5_0VisibilityCheckTask implements Runnable {
	final LevelEurope5_0Activity context;
	
	Europe5_0VisibilityCheckTask(LevelEurope5_0Activity context) {
		this.context = context;
	}
	
	public void run() {
		if (context.choiceButton1.getVisibility() == View.VISIBLE && context.choiceButton2.getVisibility() == View.VISIBLE 
				&& context.choiceButton3.getVisibility() == View.VISIBLE && context.choiceButton4.getVisibility() == View.VISIBLE) {
			context.playSound(0);
		}
		context.fadeOutButton(context.choiceButton1);
		context.fadeOutButton(context.choiceButton2);
		context.fadeOutButton(context.choiceButton3);
		context.fadeOutButton(context.choiceButton4);
		context.handler.sendMessage(context.handler.obtainMessage(4));
	}
}
