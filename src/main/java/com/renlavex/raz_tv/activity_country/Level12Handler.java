/*
 * Drives the second America level on a looper, reacting to numbered codes from the activity and
 * the Level12 runnables. It reads shared activity fields such as correctCount, matchCount,
 * matchTotal, roundReady and inputLocked to move from the picture round to the word round. It also
 * replays video segments, plays feedback and sentence audio, and flips word cards.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAmerica;
import com.renlavex.raz_tv.utils.MediaCommon;

class Level12Handler extends Handler {
	Level12Handler(LevelAmerica1_2Activity levelAmerica1_2Activity,
			Looper looper) {
		super(looper);
		activity = levelAmerica1_2Activity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		// Fewer than 12 correct answers keeps the picture round, and exactly 12 with fewer than 12
		// matches starts the word round. Either round needs roundReady. Anything else only replays
		// the question audio. The first entry of each round plays an intro sound and delays the
		// flop by 4000 ms.
		case 0:
			activity.pendingNotify = false;
			if (activity.correctCount < 12 && activity.roundReady) {
				activity.beginPictureRound();
				CommonUtil.setBtnFocus(activity.optionButton0);
				if (activity.correctCount == 0) {
					activity.playSoundByKey(21);
					activity.startDelayedFlop(4000L);
				} else {
					activity.playQuestionAudio();
				}
			} else if (activity.correctCount == 12 && activity.matchCount < 12 && activity.roundReady) {
				activity.beginWordRound();
				CommonUtil.setBtnFocus(activity.optionButton0);
				if (activity.matchCount == 0) {
					activity.playSoundByKey(22);
					activity.startDelayedFlop(4000L);
				} else {
					activity.startDelayedFlop(800L);
				}
			} else {
				activity.playQuestionAudio();
			}
			break;
		case 2: {
			int i = ((Integer) message.obj).intValue();
			// playToken must still equal the value in message.obj, so a replay queued before a
			// newer segment started is dropped.
			if (activity.videoView != null && activity.playToken == i) {
				activity.videoView.seekTo(activity.segmentStart);
				activity.startCirclePlay(i);
			}
			break;
		}
		case 3:
			// Code 3 opens CountryPassOverActivity with level 4 and countryIndex 18, then finishes
			// this activity.
			activity.startActivity(new Intent(activity.context, CountryPassOverActivity.class).putExtra(
					"level", 4).putExtra("countryIndex", 18));
			activity.finish();
			break;
		case 4:
			MediaCommon.playFuxiGood(activity.context);
			break;
		case 5:
			MediaCommon.playFuxiError(activity.context);
			break;
		case 8:
			activity.seekToSegment(
					ConstantAmerica.timeAmerica1_2[activity.currentSegment][3]);
			break;
		case 10:
			if (activity.mode == 1) {
				activity.playQuestionAudio();
			} else {
				activity.playWordAudio();
			}
			break;
		case 11:
			activity.hidePanels();
			break;
		case 12:
			CommonAnimation.enlargeAnimation2(activity.rightImage, 800L);
			activity.playSelectedSentence();
			break;
		case 13:
			CommonAnimation.enlargeAnimation2(activity.leftImage, 800L);
			CommonAnimation.enlargeAnimation2(activity.rightImage, 800L);
			activity.playSentenceAudio();
			break;
		case 14:
			// Acts only on an even matchCount no greater than matchTotal. With matchTotal 12,
			// matchCount 4 sets roundReady, while matchCount 12 shows view 0 and clears it. Both
			// cases then seek to column 3 of the segment row, and input is unlocked either way.
			if (activity.matchCount % 2 == 0 && activity.matchCount <= activity.matchTotal) {
				activity.roundReady = true;
				if (activity.matchCount == activity.matchTotal) {
					activity.setViewVisible(0);
					activity.roundReady = false;
				}
				activity.seekToSegment(
						ConstantAmerica.timeAmerica1_2[activity.currentSegment][3]);
			}
			activity.inputLocked = false;
			break;
		case 15:
			// Code 15 shows the images for the second selected word, runs the flip step and
			// resizes the two selected views against each other.
			activity.showWordImages(activity.selectedIds[1]);
			activity.onWordFlipped();
			CommonAnimation.twoViewSizeChange(activity.selectedViews[1], activity.selectedViews[0]);
			break;
		case 16:
			activity.onWordFlipped();
			break;
		default:
			break;
		}
	}

	final LevelAmerica1_2Activity activity;
}
