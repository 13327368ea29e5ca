/*
 * Turns numbered messages into steps of the level on the looper passed in. The steps read and
 * write the activity's package-private counters and lock flags. Code 0 opens stage one at clip 3
 * or advances stage one or two. Code 8 closes a stage-one answer, and 14 closes a stage-two
 * answer. Code 2 restarts the current clip, 3 leaves for the pass screen, and the others play
 * feedback or word sounds.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.ConstantAmerica;
import com.renlavex.raz_tv.utils.MediaCommon;

class LevelAmerica5_2Handler extends Handler {
	final LevelAmerica5_2Activity activity;

	LevelAmerica5_2Handler(LevelAmerica5_2Activity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0:
			// Cleared for every code-0 message, even when none of the branches below matches.
			activity.firstCue = false;

			// Clip 3 is tested first, so the stage branches never run for it.
			if (activity.currentClip == 3) {
				activity.playSoundById(34);
				activity.showStageOneChoices();
			} else if (activity.currentClip == 5 && activity.phase == 0 && activity.stageOneCorrect < 5 && activity.canAdvance) {
				activity.advanceStageOne();
				// Round 1 waits 4000 ms here, whereas code 8 waits 5000 ms for the same round.
				if (activity.stageOneRound == 1) {
					activity.runAfterDelay(4000L);
				} else {
					activity.playSuccessSequence();
				}
			} else if (activity.phase == 1 && activity.stageTwoCorrect < 10 && activity.canAdvance) {
				// This branch ignores currentClip. It compares stageTwoCorrect with a fixed 10,
				// while code 14 uses totalStageTwo.
				activity.advanceStageTwo();
				if (activity.stageTwoRound == 1) {
					activity.setupStageTwoPositions();
					activity.runDelayedHide(6000L);
				} else {
					activity.playWordSound();
				}
			}
			break;
		case 2:
			// msg.obj must hold an Integer, since a null throws on unboxing.
			int token = (Integer) msg.obj;
			// A token that no longer matches playToken is ignored, so only the current clip is
			// sought back to startTime.
			if (activity.videoView != null && activity.playToken == token) {
				activity.videoView.seekTo(activity.startTime);
				activity.seekToClip(token);
			}
			break;
		case 3:
			// Opens the pass screen with level 4 and country index 22. finish() removes this
			// activity, so Back does not return to it.
			activity.startActivity(new Intent(activity.context, CountryPassOverActivity.class).putExtra("level", 4).putExtra("countryIndex", 22));
			activity.finish();
			break;
		case 4:
			MediaCommon.playFuxiGood(activity.context);
			break;
		case 5:
			MediaCommon.playFuxiError(activity.context);
			break;
		case 8:
			activity.hideAllForFinish();
			// Both locks are released and roundIndex moves on before deciding whether stage one
			// continues.
			activity.answerLocked = false;
			activity.keysLocked = false;
			activity.roundIndex += 1;

			// At 5 correct answers, stage one ends and the current clip's column-3 value from
			// timeAmerica5_2 plays.
			if (activity.stageOneCorrect < 5) {
				activity.advanceStageOne();
				if (activity.stageOneRound == 1) {
					activity.runAfterDelay(5000L);
				} else {
					activity.playSuccessSequence();
				}
			} else {
				activity.hideStageOne();
				activity.hideHand();
				activity.runDelayedRun(600L);
				activity.playClip(ConstantAmerica.timeAmerica5_2[activity.currentClip][3]);
			}
			break;
		case 10:
			activity.playSuccessSequence();
			break;
		case 11:
			activity.playWordSound();
			break;
		case 12:
			CommonAnimation.enlargeAnimation2(activity.suffixImage, 800L);
			activity.playPhonicsSound();
			break;
		case 13:
			CommonAnimation.enlargeAnimation3(activity.bottomPanel, 800L);
			activity.playWordSound();
			break;
		case 14:
			// Re-enables advancing and input and hides the prompt views before the next word or
			// the closing clip.
			activity.canAdvance = true;
			activity.answerLocked = false;
			activity.keysLocked = false;
			activity.hideAllForFinish();
			activity.hideHand();
			activity.nextButton.setVisibility(View.INVISIBLE);
			activity.hintImage.setVisibility(View.INVISIBLE);
			activity.progressButton.setVisibility(View.INVISIBLE);
			if (activity.stageTwoCorrect < activity.totalStageTwo) {
				activity.advanceStageTwo();
				activity.playWordSound();
			} else {
				activity.playClip(ConstantAmerica.timeAmerica5_2[activity.currentClip][3]);
			}
			break;
		default:
			break;
		}
	}
}
