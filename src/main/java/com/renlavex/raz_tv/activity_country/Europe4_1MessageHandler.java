/*
 * Dispatches main-thread messages for LevelEurope4_1Activity. It covers the next question, segment
 * replay, showing answers, scoring a correct answer, and leaving for the pass-over screen. Codes
 * with no case, such as 1 and 5, have no effect.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;

class Europe4_1MessageHandler extends Handler {
	final LevelEurope4_1Activity context;

	Europe4_1MessageHandler(LevelEurope4_1Activity context) {
		this.context = context;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			context.promptPending = false;
			context.nextQuestion();
			break;
		case 2:
			int id = (Integer) msg.obj;
			// Replays only if the id queued with the message still equals playId.
			if (context.videoView != null && context.playId == id) {
				context.videoView.seekTo(context.startTime);
				context.startSegment(id);
			}
			break;
		case 3:
			context.showAnswers();
			break;
		case 4:
			context.canAnswer = true;
			MediaCommon.playFuxiSoundPoolGood();
			context.seekSegment(ConstantEp.timeEpLevel4_1[context.currentIndex][3]);
			context.hideAnswers();
			// sequenceIndex counts correct answers out of 8. For example, 2 becomes 3 and the text
			// reads 3/8.
			context.sequenceIndex++;
			context.progressText.setText(context.sequenceIndex + "/8");
			break;
		case 6:
			context.startActivity(new Intent(context.mContext, CountryPassOverActivity.class).putExtra("level", 2).putExtra("countryIndex", 3));
			context.exitActivity();
			break;
		}
	}
}
