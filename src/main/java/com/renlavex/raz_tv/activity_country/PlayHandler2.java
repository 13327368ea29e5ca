/*
 * Runs on the looper it is given and reacts to numbered messages for the 4_1 level. Message 0 ends
 * a playback step: segment 3 opens the option panels, shuffles them and focuses the first option,
 * and segment 5 shows the done button. Message 4 jumps to the segment index in obj. Message 2
 * restarts a looping segment while its token matches circlePlayID. Message 3 opens
 * CountryPassOverActivity with level 2 and countryIndex 21.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.ConstantAmerica;

class PlayHandler2 extends Handler {
	final LevelAmerica4_1Activity activity;

	PlayHandler2(LevelAmerica4_1Activity owner, Looper looper) {
		super(looper);
		activity = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.circlePlayFlag = false;
			activity.iShowClick = false;
			if (activity.currentIndex == 3) {
				// At score 0 the prompt sound plays. Unless hasClicked is already true, message 7
				// follows 2.2 s later and speaks the word at targetOrder[0].
				if (activity.score == 0) {
					activity.playSound(1);
					if (activity.hasClicked == false) {
						activity.mHandler.sendMessageDelayed(activity.mHandler.obtainMessage(7), 2200L);
					}
				}
				activity.layout_all.setVisibility(View.VISIBLE);
				activity.imageView_repeat.setVisibility(View.VISIBLE);
				activity.button_progress.setVisibility(View.VISIBLE);
				if (activity.score == 0) activity.layout.setVisibility(View.VISIBLE);
				activity.shuffleOptions();
				activity.option0View.requestFocus();
			} else if (activity.currentIndex == 5) {
				// Segment 5 queues message 8 after 5.2 s, which focuses imageView_done and starts the
				// check thread.
				activity.playSound(2);
				activity.mHandler.sendMessageDelayed(activity.mHandler.obtainMessage(8), 5200L);
				activity.imageView_done.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			int i = (Integer)msg.obj;
			if (activity.videoView != null && activity.circlePlayID == i) {
				activity.videoView.seekTo(activity.startTime);
				activity.startCirclePlayThread(i);
			}
			break;
		case 3:
			Intent intent = new Intent(activity.context45, CountryPassOverActivity.class).putExtra("level", 2).putExtra("countryIndex", 21);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 4:
			activity.layout_all.setVisibility(View.GONE);
			// currentIndex is set from obj before its row is read for the seek.
			activity.currentIndex = (Integer)msg.obj;
			activity.seekToSegment(ConstantAmerica.timeAmerica4_1[activity.currentIndex][3]);
			break;
		case 5:
			activity.iShowClick = false;
			break;
		case 6:
			// Shows the hand only on odd scores, such as 1 or 3.
			if (activity.score % 2 != 0) activity.showHand();
			break;
		case 7:
			activity.hasClicked = true;
			activity.playWord(activity.words[activity.targetOrder[0]], activity.words, 4);
			break;
		case 8:
			activity.imageView_done.requestFocus();
			activity.hideHand();
			activity.startCheckThread();
			break;
		}
	}
}
