/*
 * Drives LevelAsia3_1Activity from the handler's looper; background tasks and delayed messages
 * post here, and each case changes views, focus or playback. Message 0 arrives with a segment id
 * and branches on currentStep, 2 restarts a still-current segment, 3 exits to the pass-over
 * screen, and 4 resumes after the subtitle sequence. Messages 5 to 8 animate the letters and the
 * word, and 9 to 12 are delayed layout steps that message 0 schedules.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAsia;

class LevelAsia31Handler extends Handler {

		final LevelAsia3_1Activity activity;

		LevelAsia31Handler(LevelAsia3_1Activity levelAsia3_1Activity) {
			activity = levelAsia3_1Activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				activity.checkPending = false;
				// A message for a segment other than the current one is stale: checkPending is set
				// back to true and nothing else runs.
				int segmentId0 = (Integer) msg.obj;
				if (segmentId0 != activity.segmentId) {
					activity.checkPending = true;
					break;
				}
				// Steps 3, 7, 11 and so on up to 31, every fourth step from 3, are the eight steps
				// of the first phase. Step 3 also runs check task 0 and schedules the first answer
				// buttons for 4000 ms later; later steps schedule message 11 after 400 ms.
				if (activity.currentStep == 3
						|| activity.currentStep == 7 || activity.currentStep == 11 || activity.currentStep == 15 || activity.currentStep == 19
						|| activity.currentStep == 23 || activity.currentStep == 27 || activity.currentStep == 31) {
					if (activity.currentStep == 3) {
						activity.executeCheckTask(0);
						activity.handler.sendMessageDelayed(activity.handler.obtainMessage(9), 4000);
						activity.handler.sendMessageDelayed(activity.handler.obtainMessage(12), 400);
					} else {
						activity.handler.sendMessageDelayed(activity.handler.obtainMessage(11), 400);
					}
					// In this phase questionIndex selects an image through imageOrder; for
					// example, questionIndex 2 with imageOrder[2] = 5 loads "card_bottom_" plus
					// imageNames[5].
					if (activity.questionIndex < 8) {
						BaseCommon common = new BaseCommon();
						int resId = common.getImageId(activity.context, "card_bottom_"
								+ activity.imageNames[activity.imageOrder[activity.questionIndex]]);
						activity.cardImage.setImageResource(resId);
						CommonAnimation.startShouAnimation2(activity.cardImage);
					}
					// The word is shown here only from the second question on; for question 0,
					// message 9 shows it instead.
					if (activity.questionIndex > 0 && activity.questionIndex < 8) {
						activity.showWord(activity.imageNames[activity.imageOrder[activity.questionIndex]]);
					}
				}
				// Steps 35, 39, 43 and 47 form the second phase, where answerOrder is indexed by
				// questionIndex minus 8. For example, questionIndex 10 shows
				// answerNames[answerOrder[2]]. At questionIndex 8, message 10 supplies the word
				// and buttons after 5000 ms.
				if (activity.currentStep == 35 || activity.currentStep == 39 || activity.currentStep == 43 || activity.currentStep == 47) {
					activity.setLayerVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
					activity.hideButtons();
					if (activity.questionIndex == 8) {
						activity.executeCheckTask(1);
						activity.handler.sendMessageDelayed(activity.handler.obtainMessage(10), 5000);
					} else {
						activity.showWord(activity.answerNames[activity.answerOrder[activity.questionIndex - 8]]);
						activity.showButtons(19);
						CommonUtil.setBtnFocus(activity.finalButton);
					}
				}
				break;
			case 2:
				int segmentId2 = (Integer) msg.obj;
				if (activity.videoView != null && activity.segmentId == segmentId2) {
					activity.videoView.seekTo(activity.resumePosition);
					activity.playSegment(segmentId2);
				}
				break;
			case 3:
				activity.startActivity(new Intent(activity.context, CountryPassOverActivity.class).putExtra("level", 2).putExtra(
						"countryIndex", 14));
				activity.finish();
				break;
			case 4:
				activity.hintLayer.setVisibility(View.GONE);
				activity.pauseMedia();
				activity.locked = false;
				activity.processing = false;
				// Column 3 of the current step's row in timeAsia3_1 is passed to seekToSegment.
				activity.seekToSegment(ConstantAsia.timeAsia3_1[activity.currentStep][3]);
				break;
			case 5:
				String name = (String) msg.obj;
				activity.showLetter(name);
				CommonAnimation.enlargeAnimation2(activity.imageView0, 600);
				break;
			case 6:
				String name6 = (String) msg.obj;
				activity.showLetter(name6);
				CommonAnimation.enlargeAnimation2(activity.imageView1, 600);
				break;
			case 7:
				String name7 = (String) msg.obj;
				activity.showLetter(name7);
				CommonAnimation.enlargeAnimation2(activity.imageView2, 600);
				break;
			case 8:
				String text = (String) msg.obj;
				// Message 8 ends the subtitle sequence: all three letter images are enlarged
				// together and the full text is shown.
				CommonAnimation.enlargeAnimation2(activity.imageView0, 600);
				CommonAnimation.enlargeAnimation2(activity.imageView1, 600);
				CommonAnimation.enlargeAnimation2(activity.imageView2, 600);
				activity.showWord(text);
				break;
			case 9:
				activity.showButtons(1);
				CommonUtil.setBtnFocus(activity.answerButton0);
				activity.showWord(activity.imageNames[activity.imageOrder[0]]);
				break;
			case 10:
				activity.showButtons(19);
				CommonUtil.setBtnFocus(activity.finalButton);
				activity.showWord(activity.answerNames[activity.answerOrder[0]]);
				break;
			case 11:
				// Message 11 clears the text, shows the answer buttons and focuses answerButton0;
				// message 12, scheduled at step 3, only clears the text because message 9 shows
				// the buttons later.
				activity.clearText();
				activity.showButtons(1);
				CommonUtil.setBtnFocus(activity.answerButton0);
				activity.setLayerVisibility(View.VISIBLE, View.VISIBLE, View.GONE);
				break;
			case 12:
				activity.clearText();
				activity.setLayerVisibility(View.VISIBLE, View.VISIBLE, View.GONE);
				break;
			}
		}
	}
