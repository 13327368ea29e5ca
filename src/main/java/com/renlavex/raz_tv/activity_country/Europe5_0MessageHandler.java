/*
 * Handles main-thread messages for LevelEurope5_0Activity. Case 0 takes the answer count queued in
 * obj. If that count is still current, it completes the step at 8, opens the hint and loop at 10,
 * 15, 20 or 25, or otherwise shows the next button. Case 1 replays a segment, case 2 leaves the
 * level, case 3 animates a hint image and case 4 focuses the first visible choice.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import com.renlavex.raz_tv.dialog.AnimationHelper;
import com.renlavex.raz_tv.utils.CommonUtil;

class Europe5_0MessageHandler extends Handler {
	final LevelEurope5_0Activity context;

	Europe5_0MessageHandler(LevelEurope5_0Activity context) {
		this.context = context;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			context.isSegmentActive = false;
			// A stale count restores isSegmentActive and returns at once, skipping the counter
			// updates below.
			if ((Integer) msg.obj != context.answeredCount) {
				context.isSegmentActive = true;
				return;
			}

			if (context.answeredCount == 8) {
				context.counterButton.setVisibility(View.GONE);
				context.counterIcon.setVisibility(View.GONE);
				context.onStepCompleted();
			} else if (context.answeredCount == 10 || context.answeredCount == 15 || context.answeredCount == 20 || context.answeredCount == 25) {
				// Show manual hint button and enable hint.
				context.hintLayout.setVisibility(View.VISIBLE);
				context.isHintEnabled = true;
				context.startPlayLoop();
			} else {
				context.showNextButton();
			}

			// The counter status is set to 0 at the start and to 8 at completion; counts in
			// between leave it unchanged.
			if (context.answeredCount == 0) {
				context.setCounterStatus(0);
			}

			if (context.answeredCount == 8) {
				context.setCounterStatus(8);
			}
			break;
		case 1:
			// Play next step.
			int id = (Integer) msg.obj;
			if (context.videoView != null && context.answeredCount == id) {
				context.videoView.seekTo(context.levelStartTime);
				context.startSegmentThread(id);
			}
			break;
		case 2:
			context.goToPassOver();
			break;
		case 3:
			// obj must be an ImageButton here, or the cast throws.
			ImageButton hintImg = (ImageButton) msg.obj;
			new AnimationHelper().startLoopingAnimation(context.mContext, hintImg);
			break;
		case 4:
			// Focuses the first visible choice and shows hint i + 2, so index 1 gives hint 3. If
			// no choice is visible, nothing happens.
			for (int i = 0; i < context.choiceButtons.length; i++) {
				if (context.choiceButtons[i].getVisibility() == View.VISIBLE) {
					CommonUtil.setBtnFocus(context.choiceButtons[i]);
					context.showHint(i + 2);
					break;
				}
			}
			break;
		}

	}
}
