/*
 * Drives LevelEurope3_0Activity's rounds on the handler's looper thread, keyed by what: 0 reacts
 * to a segment's end, 1 restarts playback, 2 scores a click round, 3 and 4 advance segments, 5
 * releases players, 6 sets feedback sound and image, 7 reopens clicks. Cases 0 and 1 compare an
 * Integer obj with levelIndex, so a stale one does nothing.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.utils.MediaCommon;

class LevelEurope3_0Handler extends Handler {
	final LevelEurope3_0Activity activity;

	LevelEurope3_0Handler(LevelEurope3_0Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.autoAdvance = false;
			// autoAdvance was cleared above; on a stale obj it is set true again and nothing else
			// runs.
			if ((Integer) msg.obj != activity.levelIndex) {
				activity.autoAdvance = true;
				return;
			}
			// The first segment-end message at level 0, before any click round has been counted,
			// plays sound 1.
			if (activity.levelIndex == 0 && activity.pendingSegment == 0) {
				activity.playSoundById(1);
			}
			// Segments 3, 7, 9 and 12 open the game layout; a set finished flag takes priority,
			// then clickCount 2 resets the round, otherwise the first button gets focus.
			if (activity.segmentIndex == 3 || activity.segmentIndex == 7 || activity.segmentIndex == 9 || activity.segmentIndex == 12) {
				activity.gameLayout.setVisibility(View.VISIBLE);
				if (activity.finished) {
					activity.finished = false;
					activity.focusFirstButton();
				} else if (activity.clickCount == 2) {
					activity.resetRound();
				} else {
					activity.focusFirstButton();
				}
			}
			// Past segment 15 the reward view appears; levels 2 to 9 play sound 2 and each reveals
			// one slot, e.g. level 6 shows rewardSlotA.
			if (activity.segmentIndex > 15) {
				activity.rewardLayout.setVisibility(View.VISIBLE);
				activity.showRewardButton();
				if (activity.levelIndex >= 2 && activity.levelIndex <= 9) {
					activity.playSoundById(2);
				}
				if (activity.levelIndex == 2) {
					activity.gemSlot1.setVisibility(View.VISIBLE);
				} else if (activity.levelIndex == 3) {
					activity.gemSlot2.setVisibility(View.VISIBLE);
				} else if (activity.levelIndex == 4) {
					activity.gemSlot3.setVisibility(View.VISIBLE);
				} else if (activity.levelIndex == 5) {
					activity.gemSlot4.setVisibility(View.VISIBLE);
				} else if (activity.levelIndex == 6) {
					activity.rewardSlotA.setVisibility(View.VISIBLE);
				} else if (activity.levelIndex == 7) {
					activity.rewardSlotB.setVisibility(View.VISIBLE);
				} else if (activity.levelIndex == 8) {
					activity.rewardSlotC.setVisibility(View.VISIBLE);
				} else if (activity.levelIndex == 9) {
					activity.rewardSlotD.setVisibility(View.VISIBLE);
				}
			}
			if (activity.levelIndex == 0) {
				activity.setCounterStatus(View.VISIBLE);
			}
			break;

		case 1:
			int value = (Integer) msg.obj;
			if (activity.videoView != null && activity.levelIndex == value) {
				activity.videoView.seekTo(activity.segmentStart);
				activity.startPlaybackThread(value);
			}
			break;

		case 2:
			activity.canClick = true;
			activity.promptIcon.setVisibility(View.GONE);
			// Two or more clicks close the round and advance the segment, fewer refocus the first
			// button; either way pendingSegment rises and the counter shows it out of 20, e.g. 5 /
			// 20.
			if (activity.clickCount >= 2) {
				activity.gameLayout.setVisibility(View.GONE);
				activity.hideHint();
				if (activity.canReward) {
					MediaCommon.playAnswerGood(activity.context);
				}
				activity.advanceSegment();
			} else {
				activity.focusFirstButton();
			}
			activity.pendingSegment++;
			activity.counterButton.setText(activity.pendingSegment + " / 20");
			break;

		case 3:
			// segmentIndex is restored from pendingReward before advanceSegment runs, so advancing
			// starts from the saved point.
			activity.segmentIndex = activity.pendingReward;
			activity.gameLayout.setVisibility(View.VISIBLE);
			activity.focusFirstButton();
			activity.advanceSegment();
			break;
		case 4:
			activity.setCounterStatus(View.GONE);
			activity.advanceSegment();
			break;
		
		case 5:
			activity.releasePlayers();
			break;
			
		case 6:
			int valueSound = (Integer) msg.obj;
			// obj 1 plays sound 3 with the try-again image, 2 plays sound 4 with the continue
			// image; any other value does nothing.
			if (valueSound == 1) {
				activity.playSoundById(3);
				activity.promptIcon.setImageResource(R.drawable.background_try_again);
			} else if (valueSound == 2) {
				activity.playSoundById(4);
				activity.promptIcon.setImageResource(R.drawable.background_continue);
			}
			break;

		case 7:
			activity.canClick = true;
			break;
		}
	}
}
