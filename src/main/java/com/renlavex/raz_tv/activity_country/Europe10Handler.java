/*
 * UI-thread message handler for the Europe 1-0 level. Message 0 ends a clip; message 1 loops the
 * current clip from loopStart. Message 2 hides the hint layout, and message 4 starts a looping
 * animation on the ImageButton passed in msg.obj.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import com.renlavex.raz_tv.dialog.AnimationHelper;
import com.renlavex.raz_tv.utils.CommonUtil;

class Europe10Handler extends Handler {
	private final LevelEurope1_0Activity activity;

	Europe10Handler(LevelEurope1_0Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// Seeking is blocked while the end of the clip is handled. If msg.obj does not match
			// the current round, the message is stale: seeking is allowed again and nothing else
			// changes.
			activity.seekAllowed = false;
			activity.choiceEnabled = true;
			int id = (Integer) msg.obj;
			if (id != activity.round) {
				activity.seekAllowed = true;
				break;
			}
			// Round 0 also shows the hint layout and plays sound 1.
			if (activity.round == 0) {
				activity.hintLayout.setVisibility(View.VISIBLE);
				activity.playSound(1);
			}
			// Rounds 10, 13, 16 and 19 are question rounds. They swap the hint and the next button
			// for the choices and the hand image, then focus the first visible choice button. For
			// example, if button one is hidden and button two is visible, button two gets focus.
			// Every other round, including 0 and 22, calls showHint instead.
			if (activity.round == 10 || activity.round == 13
					|| activity.round == 16 || activity.round == 19) {
				activity.hintLayout.setVisibility(View.GONE);
				activity.choicesLayout.setVisibility(View.VISIBLE);
				activity.nextButton.setVisibility(View.GONE);
				activity.handImage.setVisibility(View.VISIBLE);
				if (activity.choiceButtonOne.getVisibility() == View.VISIBLE) {
					CommonUtil.setBtnFocus(activity.choiceButtonOne);
				} else if (activity.choiceButtonTwo.getVisibility() == View.VISIBLE) {
					CommonUtil.setBtnFocus(activity.choiceButtonTwo);
				} else if (activity.choiceButtonThree.getVisibility() == View.VISIBLE) {
					CommonUtil.setBtnFocus(activity.choiceButtonThree);
				} else if (activity.choiceButtonFour.getVisibility() == View.VISIBLE) {
					CommonUtil.setBtnFocus(activity.choiceButtonFour);
				}

				activity.startWatchThread();
			} else {
				activity.showHint();
			}
			// Round 22 finishes the level after its hint has been shown.
			if (activity.round == 22) {
				activity.goToPassOver();
			}
			break;
		case 1:
			int video = (Integer) msg.obj;
			// A loop message for a video that is no longer the current round is dropped.
			if (activity.videoView != null && activity.round == video) {
				activity.videoView.seekTo(activity.loopStart);
				activity.startCirclePlay(video);
			}
			break;
		case 2:
			activity.hintLayout.setVisibility(View.GONE);
			break;
		case 4:
			ImageButton button = (ImageButton) msg.obj;
			AnimationHelper helper = new AnimationHelper();
			helper.startLoopingAnimation(activity.context, button);
			break;
		default:
			break;
		}

	}
}
