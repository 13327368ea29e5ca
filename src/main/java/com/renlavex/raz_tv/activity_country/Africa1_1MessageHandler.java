/*
 * Handles main-thread messages for LevelAfrica1_1Activity by reading and writing its fields
 * directly. Cases 0 and 1 carry a play token in obj, and a token that no longer equals playToken
 * marks the message as stale. Case 2 resets the cards and moves to the next stage. Case 4
 * invalidates pending tokens and seeks to stage 5. Case 5 shows the panel, plays the target sound
 * and focuses the first card.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;

class Africa1_1MessageHandler extends Handler {
	final LevelAfrica1_1Activity context;

	Africa1_1MessageHandler(LevelAfrica1_1Activity context) {
		this.context = context;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			context.loopEnabled = false;
			// A stale token sets loopEnabled back to true, so only the current token leaves it
			// false. Unboxing throws if obj is null.
			if ((Integer) msg.obj != context.playToken) {
				context.loopEnabled = true;
			}
			break;
		case 1:
			int token = (Integer) msg.obj;
			// Seeks back to startTime and restarts the loop only for the current token; a stale
			// message does nothing.
			if (context.videoView != null && context.playToken == token) {
				context.videoView.seekTo(context.startTime);
				context.startPlayLoop(token);
			}
			break;
		case 2:
			context.resetCardBackgrounds();
			context.panel.setVisibility(View.GONE);
			context.hideHint();
			context.answeredCorrectly = false;
			context.inputEnabled = true;
			// For counts 1 to 8, stageIndex becomes 4 + 2 × correctCount, so a count of 3 gives
			// 10. Any other count keeps the current stageIndex before nextStage runs.
			if (context.correctCount == 1) {
				context.stageIndex = 6;
			} else if (context.correctCount == 2) {
				context.stageIndex = 8;
			} else if (context.correctCount == 3) {
				context.stageIndex = 10;
			} else if (context.correctCount == 4) {
				context.stageIndex = 12;
			} else if (context.correctCount == 5) {
				context.stageIndex = 14;
			} else if (context.correctCount == 6) {
				context.stageIndex = 16;
			} else if (context.correctCount == 7) {
				context.stageIndex = 18;
			} else if (context.correctCount == 8) {
				context.stageIndex = 20;
			}
			context.nextStage();
			break;
		case 3:
			context.inputEnabled = true;
			break;
		case 4:
			context.stageActive = false;
			// Incrementing playToken makes any case 0 or 1 message still queued with the old token
			// stale.
			context.playToken++;
			context.seekToStage(5);
			break;
		case 5:
			context.panel.setVisibility(View.VISIBLE);
			context.hideFeedback();
			context.playTargetSound();
			CommonUtil.setBtnFocus(context.cardButton0);
			context.showHint(1);
			break;
		}
	}
}
