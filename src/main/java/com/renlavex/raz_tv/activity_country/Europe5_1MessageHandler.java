/*
 * Dispatches main-thread messages for LevelEurope5_1Activity. It moves to the next question,
 * replays a video segment, shows the question, rewards a correct answer, plays sound 4, and leaves
 * for the pass-over screen with level 2 and countryIndex 4.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;

class Europe5_1MessageHandler extends Handler {
	final LevelEurope5_1Activity context;

	Europe5_1MessageHandler(LevelEurope5_1Activity context) {
		this.context = context;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// The flag is cleared before nextQuestion runs, so nextQuestion sees it as false.
			context.isCallBackMethodStart = false;
			context.nextQuestion();
			break;
		case 2:
			// Message 2: play video segment.
			int id = (Integer) msg.obj;
			// Ignores a replay whose queued id no longer equals segmentIndex.
			if (context.videoView != null && context.segmentIndex == id) {
				context.videoView.seekTo(context.startTime);
				context.startPlaybackAt(id);
			}
			break;
		case 3:
			context.showQuestion();
			break;
		case 4:
			MediaCommon.playFuxiGood(context.mContext);
			// Seeks to column 3 of the bianhao row, then hides the question and reopens
			// answering.
			context.seekToSegment(ConstantEp.timeEpLevel5_1[context.bianhao][3]);
			context.hideQuestion();
			context.answerEnable = true;
			break;
		case 5:
			context.playSound(4);
			break;
		case 6:
			context.startActivity(new Intent(context.mContext, CountryPassOverActivity.class).putExtra("level", 2).putExtra("countryIndex", 4));
			context.finish();
			break;
		}
	}
}
