/*
 * Drives the first America level on a looper, reacting to numbered codes sent by the activity and
 * by the Level11 runnables. Each case reads and updates shared activity fields such as
 * currentSegment, progress, inputLocked, answeredCorrectly and wasRestarted. From those it shows
 * or hides layers, plays sounds, jumps the video or leaves the level. Codes 6, 7 and 8 arrive in
 * that order from Level11ImageFlashRunnable. Code 0 may schedule code 10 or 11, which set
 * wasRestarted and play one follow-up sound.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAmerica;
import com.renlavex.raz_tv.utils.MediaCommon;

class Level11Handler extends Handler {
	Level11Handler(LevelAmerica1_1Activity levelAmerica1_1Activity,
			Looper looper) {
		super(looper);
		activity = levelAmerica1_1Activity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		// Code 0 clears isStop, unlocks input and sets up the screen for the current segment.
		// Segment 3 shows the replay button and the animated hand once, with isReady preventing a
		// repeat. Segment 5 starts the card round, and segment 13 starts the second round.
		case 0:
			activity.isStop = false;
			activity.inputLocked = false;
			if (activity.currentSegment == 3 && !activity.isReady) {
				activity.replayImage.setVisibility(View.VISIBLE);
				activity.positionView(activity.replayImage, 18);
				CommonUtil.setBtnFocus(activity.replayImage);
				activity.positionView(activity.handImage, 18);
				activity.handImage.setVisibility(View.VISIBLE);
				MediaCommon.playClickHere(activity.context);
				CommonAnimation.startShouAnimation(activity.handImage);
				activity.isReady = true;
			} else if (activity.currentSegment == 5) {
				activity.layerTop.setVisibility(View.VISIBLE);
				if (activity.progress == 0) {
					activity.layerC.setVisibility(View.VISIBLE);
					activity.playSoundById(0);
					// Codes 10 and 11 set wasRestarted, so after either has run, later entries
					// skip scheduling the follow-up sound 4200 ms ahead.
					if (!activity.wasRestarted)
						activity.handler.sendMessageDelayed(
								activity.handler.obtainMessage(10),
								4200L);
				}
				activity.refreshCardRound();
				CommonUtil.setBtnFocus(activity.cardButton1);
			} else if (activity.currentSegment == 13) {
				Log.d("morgan_whichViewHasFocus", "\u8FDB\u5165\u7B2C\u4E8C\u4E2A\u5173\u5361");
				if (activity.progress == 8) {
					activity.playSoundById(1);
					if (!activity.wasRestarted)
						activity.handler.sendMessageDelayed(
								activity.handler.obtainMessage(11),
								4200L);
				}
				activity.refreshRound();
			}
			break;
		case 2: {
			// Code 2 replays a segment only while the id in message.obj still equals
			// segmentCounter, so a request queued for an earlier segment is dropped. The video
			// seeks back to segmentStart before playSegment runs.
			final int segmentId = (Integer) message.obj;
			if (activity.videoView != null && activity.segmentCounter == segmentId) {
				activity.videoView.seekTo(activity.segmentStart);
				activity.playSegment(segmentId);
			}
			break;
		}
		case 3:
			// Code 3 opens CountryPassOverActivity with level 2 and countryIndex 18, then finishes
			// this activity.
			activity.startActivity(new Intent(activity.context, CountryPassOverActivity.class).putExtra(
					"level", 2).putExtra("countryIndex", 18));
			activity.finish();
			break;
		case 4:
			if (activity.layerB.getVisibility() == View.VISIBLE) {
				activity.layerB.setVisibility(View.GONE);
				activity.hideHand();
			}
			if (activity.progress < 24)
				activity.refreshRound();
			break;
		case 5:
			// At progress 8 or below, code 5 clears the top and card layers and jumps to column 3
			// of the current segment's row in timeAmerica1_1. When correctCount reaches 4, it
			// resets the count to 0 and makes the same jump after hiding layerA. Any other case
			// schedules a delayed task and unlocks input.
			if (activity.progress <= 8) {
				activity.layerTop.setVisibility(View.GONE);
				activity.cardTargetImage.setBackgroundDrawable(null);
				activity.layerC.setVisibility(View.GONE);
				activity.hideHand();
				activity.jumpToSegment(
						ConstantAmerica.timeAmerica1_1[activity.currentSegment][3]);
				activity.answeredCorrectly = false;
			} else if (activity.correctCount == 4) {
				activity.correctCount = 0;
				activity.layerA.setVisibility(View.GONE);
				activity.layerC.setVisibility(View.GONE);
				activity.hideHand();
				activity.jumpToSegment(
						ConstantAmerica.timeAmerica1_1[activity.currentSegment][3]);
			} else {
				if (activity.progress != 8) {
					activity.startDelayedTask(1000L);
				} else {
					activity.startDelayedTask(0L);
				}
				activity.inputLocked = false;
			}
			break;
		case 6: {
			ImageView imageview = (ImageView) message.obj;
			// Codes 6 and 7 differ only in the flag passed to playProgressSound. Both pulse the
			// image carried in message.obj.
			activity.playProgressSound(true);
			CommonAnimation.startShouAnimation22(imageview);
			break;
		}
		case 7: {
			ImageView imageview = (ImageView) message.obj;
			activity.playProgressSound(false);
			CommonAnimation.startShouAnimation22(imageview);
			break;
		}
		case 8: {
			Object images[] = (Object[]) message.obj;
			// Plays the word sound for the previous position, so progress 5 plays word 4. It
			// pulses both images from the array, and at progress 24 it schedules a delayed task
			// 800 ms later.
			activity.playWordSound(activity.progress - 1);
			CommonAnimation.startShouAnimation22((ImageView) images[0]);
			CommonAnimation.startShouAnimation22((ImageView) images[1]);
			if (activity.progress == 24)
				activity.startDelayedTask(800L);
			activity.answeredCorrectly = false;
			break;
		}
		case 9:
			activity.inputLocked = false;
			break;
		case 10:
			activity.wasRestarted = true;
			activity.playSoundById(11);
			break;
		case 11:
			activity.wasRestarted = true;
			activity.playSoundById(10);
			break;
		default:
			break;
		}
	}

	final LevelAmerica1_1Activity activity;
}
