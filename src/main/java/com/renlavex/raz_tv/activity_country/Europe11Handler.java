/*
 * UI-thread message handler for the Europe 1-1 level. The Europe11Delayed runnables send messages
 * 3, 4 and 5 here. It loops segments, shows options, records correct answers and finally opens the
 * pass-over screen.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;

class Europe11Handler extends Handler {
	private final LevelEurope1_1Activity activity;

	Europe11Handler(LevelEurope1_1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.promptPending = false;
			activity.nextQuestion();
			break;
		case 2:
			int playId = (Integer) msg.obj;
			// A loop request for a play id that is no longer current is ignored.
			if (activity.videoView != null && activity.playId == playId) {
				activity.videoView.seekTo(activity.segmentStart);
				activity.playSegment(playId);
			}
			break;
		case 3:
			activity.showOptions();
			break;
		case 4:
			MediaCommon.playFuxiGood(activity.context);
			// Column 3 of the current timing row gives the point to jump to after a correct
			// answer.
			activity.jumpToSegment(ConstantEp.timeEpLevel1_1[activity.currentIndex][3]);
			activity.hideOptions();
			// Counts the answers toward 8. For example, going from 2 to 3 shows "3/8".
			activity.sequenceIndex = activity.sequenceIndex + 1;
			activity.progressButton.setText("" + activity.sequenceIndex + "/8");
			activity.answerEnabled = true;
			break;
		case 5:
			// The prologue, one second after the level opens.
			activity.playSound(4);
			break;
		case 6:
			Intent intent = new Intent(activity.context, CountryPassOverActivity.class);
			// The pass-over screen receives level 2 and countryIndex 0.
			intent.putExtra("level", 2);
			intent.putExtra("countryIndex", 0);
			activity.startActivity(intent);
			activity.finish();
			break;
		default:
			break;
		}

	}
}
