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
			activity.callbackPending = false;
			activity.busy = false;
			// Segment 3 at score 0 stops audio. Unless already answered, it queues message 7 to
			// play the first target word 2.2 s later.
			if (activity.currentIndex == 3) {
				if (activity.score == 0) {
					activity.stopAllAudio(1);
					if (activity.answered == false) {
						activity.handler.sendMessageDelayed(activity.handler.obtainMessage(7), 2200L);
					}
				}
				activity.rootLayout.setVisibility(View.VISIBLE);
				activity.repeatImage.setVisibility(View.VISIBLE);
				activity.progressButton.setVisibility(View.VISIBLE);
				// The overlay shows only at score 0, while the other views always show.
				if (activity.score == 0) activity.overlayLayout.setVisibility(View.VISIBLE);
				activity.shuffleOptions();
				activity.option0View.requestFocus();
			} else if (activity.currentIndex == 5) {
				// Segment 5 queues message 8 after 5.2 s, which focuses doneImage and starts the
				// check thread.
				activity.stopAllAudio(2);
				activity.handler.sendMessageDelayed(activity.handler.obtainMessage(8), 5200L);
				activity.doneImage.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			int i = (Integer)msg.obj;
			// A stale token or a null videoView drops the restart.
			if (activity.videoView != null && activity.playToken == i) {
				activity.videoView.seekTo(activity.startTime);
				activity.startPlaybackWatch(i);
			}
			break;
		case 3:
			Intent intent = new Intent(activity.context45, CountryPassOverActivity.class).putExtra("level", 2).putExtra("countryIndex", 21);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 4:
			activity.rootLayout.setVisibility(View.GONE);
			activity.exitActivity();
			// obj is the segment index, and currentIndex must be set before its row's column 3
			// gives the seek point.
			activity.currentIndex = (Integer)msg.obj;
			activity.seekToSegment(ConstantAmerica.timeAmerica4_1[activity.currentIndex][3]);
			break;
		case 5:
			activity.busy = false;
			break;
		case 6:
			// The hand shows only on odd scores.
			if (activity.score % 2 != 0) activity.showHand(activity.doneImage);
			break;
		case 7:
			activity.answered = true;
			activity.playSoundById(activity.words[activity.targetOrder[0]], activity.words, 4);
			break;
		case 8:
			activity.doneImage.requestFocus();
			activity.hideHand();
			activity.startCheckThread();
			break;
		}
	}
}
