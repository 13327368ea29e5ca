/*
 * Handles LevelAsia3_2Activity's messages on the looper passed to the constructor. Message 0
 * arrives when a segment ends and sets up the answer view on steps 3 to 31. Message 2 replays a
 * still-current segment and 3 exits to the pass-over screen. Messages 4 and 5 act on the result
 * sent by LevelAsia32DelayedResultTask, and 6 is the delayed hint for step 3.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAsia;

class LevelAsia32Handler extends Handler {

		final LevelAsia3_2Activity activity;

		LevelAsia32Handler(LevelAsia3_2Activity levelAsia3_2Activity, Looper mainLooper) {
			super(mainLooper);
			activity = levelAsia3_2Activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				activity.checkPending = false;
				activity.processing = false;
				int segmentId0 = (Integer) msg.obj;
				// A stale segment message restores checkPending and stops; processing has already
				// been cleared above.
				if (segmentId0 != activity.segmentId) {
					activity.checkPending = true;
					break;
				}
				if (activity.currentStep == 3
						|| activity.currentStep == 7 || activity.currentStep == 11 || activity.currentStep == 15 || activity.currentStep == 19
						|| activity.currentStep == 23 || activity.currentStep == 27 || activity.currentStep == 31) {
					// Step 3 runs check task 0 and delays the hint and replay focus by 3000 ms
					// through message 6; steps 7 to 31 show them at once.
					if (activity.currentStep == 3) {
						activity.executeCheckTask(0);
						activity.setLayerVisibility(View.VISIBLE, View.VISIBLE, View.GONE);
						activity.clearHint();
						activity.handler.sendMessageDelayed(activity.handler.obtainMessage(6), 3000);
					} else {
						activity.setLayerVisibility(View.VISIBLE, View.VISIBLE, View.GONE);
						activity.clearHint();
						activity.showHint(0);
						CommonUtil.setBtnFocus(activity.replayButton);
					}
				}
				break;
			case 2:
				activity.processing = false;
				int segmentId2 = (Integer) msg.obj;
				// The segment is replayed only if the video view exists and the message's segment
				// id still matches the current one.
				if (activity.videoView != null && activity.segmentId == segmentId2) {
					activity.videoView.seekTo(activity.startPosition);
					activity.playSegment(segmentId2);
				}
				break;
			case 3:
				activity.startActivity(new Intent(activity.context, CountryPassOverActivity.class).putExtra("level", 4).putExtra(
						"countryIndex", 14));
				activity.finish();
				break;
			case 4:
				activity.hintLayer.setVisibility(View.GONE);
				activity.hideHint();
				activity.locked = false;
				// An accepted answer advances by seeking to column 3 of the current step's row in
				// timeAsia3_2.
				activity.seekToSegment(ConstantAsia.timeAsia3_2[activity.currentStep][3]);
				break;
			case 5:
				activity.clearHint();
				activity.showHint(0);
				activity.processing = false;
				activity.locked = false;
				CommonUtil.setBtnFocus(activity.replayButton);
				break;
			case 6:
				activity.showHint(0);
				CommonUtil.setBtnFocus(activity.replayButton);
				break;
			}
		}

	}
