/*
 * UI-thread message handler for the Asia 5-1 level. It loops video segments, counts answers, jumps
 * to the next segment, runs the hand animations and opens the pass-over screen. The answerCount,
 * segmentIndex and the pending flags it shares with the activity decide which step comes next.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAsia;

class LevelAsia5_1Handler extends Handler {
	final LevelAsia5_1Activity activity;

	LevelAsia5_1Handler(LevelAsia5_1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.isPlaying = false;
			activity.positionPending = false;
			// After a clip ends with choices pending, the prompt sound and button focus happen
			// once. Sound 8 plays from the eighth answer on, and sound 3 plays before that.
			if (activity.choicesPending) {
				if (activity.answerCount >= 8) {
					activity.playSound(8);
				} else {
					activity.playSound(3);
				}
				CommonUtil.setBtnFocus(activity.choiceButton);
				activity.choicesPending = false;
			}
			break;

		// 循环播放：回到片段起点
		case 2:
			activity.positionPending = false;
			int playIndex = (Integer) msg.obj;
			// A loop message for a play id that is no longer current is ignored.
			if (activity.videoView != null && activity.currentPlayId == playIndex) {
				activity.videoView.seekTo(activity.startPosition);
				activity.restartCirclePlay(playIndex);
			}

			// In segment 5, the first loop with showPending set starts the 400 ms delayed reveal
			// of the buttons. Clearing the flag stops later loops from starting another reveal.
			if (activity.segmentIndex == 5) {
				if (activity.showPending) {
					activity.showPending = false;
					Thread thread = new Thread(new Asia51DelayedShowRunnable(this));
					thread.start();

				}
			}

			// Segment 14 reveals the buttons through the counting variant, but only while fewer
			// than 16 answers are recorded.
			if (activity.segmentIndex == 14 && activity.answerCount < 16) {
				if (activity.showPending) {
					activity.showPending = false;
					Thread thread = new Thread(new Asia51DelayedCountRunnable(this));
					thread.start();
				}
			}

			break;
		case 3:
			Intent intent = new Intent(activity.context,
					CountryPassOverActivity.class);
			// The pass-over screen receives level 2 and countryIndex 16.
			intent.putExtra("level", 2);
			intent.putExtra("countryIndex", 16);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 5:
			// Maps the new count to the next segment: below 8 goes to 5, exactly 8 goes to 7, 9 to
			// 15 go to 14, and 16 goes to 16. A count above 16 leaves segmentIndex unchanged. For
			// example, a count going from 8 to 9 selects segment 14.
			activity.answerCount++;
			if (activity.answerCount < 8) {
				activity.segmentIndex = 5;
			} else if (activity.answerCount == 8) {
				activity.segmentIndex = 7;
			} else if (activity.answerCount > 8 && activity.answerCount < 16) {
				activity.segmentIndex = 14;
			} else if (activity.answerCount == 16) {
				activity.segmentIndex = 16;
			}

			// The jump for the chosen segment happens 300 ms later, through message 6.
			activity.delaySendMessage(300L, 6);
			break;
		case 6:
			activity.promptView.setVisibility(View.GONE);
			// Column 3 of the segment's timing row gives the jump target. The prompt view is
			// hidden first.
			activity.jumpToSegment(ConstantAsia.timeAsia5_1[activity.segmentIndex][3]);

			break;
		case 7:
			CommonAnimation.startShouAnimation22(activity.firstHand);
			break;
		case 8:
			CommonAnimation.startShouAnimation22(activity.secondHand);
			break;
		case 9:
			CommonAnimation.startShouAnimation22(activity.firstHand);
			CommonAnimation.startShouAnimation22(activity.secondHand);
			break;
		case 10:
			int playId = (Integer) msg.obj;
			// playRequested is set before playVideo so the flag is already raised while the clip
			// starts.
			activity.playRequested = true;
			activity.playVideo(playId);

			break;
		default:
			break;
		}

	}

}
