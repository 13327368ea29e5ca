/*
 * Handles the activity's message codes on the looper passed to the constructor. Code 2 unlocks
 * input. When promptPending is set at segment 3, 9, 29 or 35, it queues a code 5 or 6 hint for the
 * first visible button 400 ms later, then restarts the loop. Codes 5 and 6 show those hints, and
 * code 4 hides hint A and advances the stage. Code 3 leaves for the pass-over screen.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;

class LevelAsia5_0Handler extends Handler {
			final LevelAsia5_0Activity activity;

			LevelAsia5_0Handler(LevelAsia5_0Activity activity, Looper looper) {
			super(looper);
			this.activity = activity;
		}

			@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 4:
				activity.hintViewA.setVisibility(View.GONE);
				activity.nextStage();
				break;
			case 5:
				// msg.obj is the option index. It picks both the hint and the button to focus, so
				// it must be a valid index into optionButtons.
				final int id = (Integer) msg.obj;
				activity.hintViewA.setVisibility(View.VISIBLE);
				activity.showHint(id);
				CommonUtil.setBtnFocus(activity.optionButtons[id]);
				break;
			case 6:
				// Item hints are numbered six above their item, so item 2 shows hint 8.
				final int drop = (Integer) msg.obj;
				activity.hintViewB.setVisibility(View.VISIBLE);
				activity.showHint(drop + 6);
				CommonUtil.setBtnFocus(activity.itemButtons[drop]);
				break;
			case 0:
				activity.soundPending = false;
				activity.inputLocked = false;
				break;
			case 2:
				activity.inputLocked = false;
				int index = (Integer) msg.obj;
				// promptPending is cleared even when no button is visible, so each segment offers
				// its hint only once.
				if (activity.currentIndex == 3 && activity.promptPending) {
					for (int i = 0; i < activity.optionButtons.length; i++) {
						if (activity.optionButtons[i].getVisibility() == View.VISIBLE) {
							activity.handler.sendMessageDelayed(
									activity.handler.obtainMessage(5, i), 400);
							break;
						}
					}
					activity.promptPending = false;
				}
				if (activity.currentIndex == 9 && activity.promptPending) {
					for (int i = 0; i < activity.itemButtons.length; i++) {
						if (activity.itemButtons[i].getVisibility() == View.VISIBLE) {
							activity.handler.sendMessageDelayed(
									activity.handler.obtainMessage(6, i), 400);
							break;
						}
					}
					activity.promptPending = false;
				}
				// Segment 29 switches mode to 2. At progress 10 it also loads the petal_ell card
				// assets and resets the count text to 0 of 6.
				if (activity.currentIndex == 29) {
					activity.mode = 2;
					if (activity.progress == 10) {
						activity.updateCardAssets("petal_ell");
						activity.countText.setText("0 / 6");
					}
					if (activity.promptPending) {
						for (int i = 0; i < activity.optionButtons.length; i++) {
							if (activity.optionButtons[i].getVisibility() == View.VISIBLE) {
								activity.handler.sendMessageDelayed(
										activity.handler.obtainMessage(5, i), 400);
								break;
							}
						}
						activity.promptPending = false;
					}
				}
				// At progress 16, segment 35 loads the baskets assets before offering an item hint
				// in the same way as segment 9.
				if (activity.currentIndex == 35) {
					if (activity.progress == 16) {
						activity.updateBasketAssets("baskets");
					}
					if (activity.promptPending) {
						for (int i = 0; i < activity.itemButtons.length; i++) {
							if (activity.itemButtons[i].getVisibility() == View.VISIBLE) {
								activity.handler.sendMessageDelayed(
										activity.handler.obtainMessage(6, i), 400);
								break;
							}
						}
						activity.promptPending = false;
					}
				}
				// msg.obj must be an Integer. Only a value equal to playToken seeks to
				// segmentStart and restarts the loop, so stale messages are ignored.
				if (activity.videoView != null && activity.playToken == index) {
					activity.videoView.seekTo(activity.segmentStart);
					activity.startCirclePlay(index);
				}
				break;
			case 3:
				activity.startActivity(new Intent(activity.context, CountryPassOverActivity.class)
						.putExtra("level", 1).putExtra("countryIndex", 16));
				activity.finish();
				break;
			}
		}
	}
