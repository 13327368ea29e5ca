/*
 * Main-thread message dispatch for LevelEurope4_2Activity. It handles question display, segment
 * replay, exit to the pass-over screen, right and wrong sounds, seeking to the segment's column-3
 * time, sound effects and the first hint.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;

@SuppressWarnings("deprecation")
class Europe4_2MessageHandler extends Handler {
	final LevelEurope4_2Activity context;

	Europe4_2MessageHandler(LevelEurope4_2Activity context) {
		this.context = context;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			context.pendingEvent = false;
			context.showQuestion();
			// Before the first correct answer, the hear prompt plays and the delayed task waits
			// 2500 ms; afterwards it waits only 1000 ms.
			if (context.correctCount == 0) {
				MediaCommon.playHearZm(context.mContext);
				context.startDelayedTask(2500);
			} else {
				context.startDelayedTask(1000);
			}
			break;
		case 2:
			int id = (Integer) msg.obj;
			// Stale segment ids are ignored; only an id equal to segmentId seeks back and restarts
			// playback.
			if (context.videoView != null && context.segmentId == id) {
				context.videoView.seekTo(context.segmentStart);
				context.startCirclePlayThread(id);
			}
			break;
		case 3:
			context.startActivity(new Intent(context.mContext, CountryPassOverActivity.class).putExtra("level", 4).putExtra("countryIndex", 3));
			context.finish();
			break;
		
		case 4:
			MediaCommon.playFuxiSoundPoolGood();
			break;
		case 5:
			MediaCommon.playFuxiSoundPoolError();
			break;
		case 8:
			context.seekToSegment(ConstantEp.timeEpLevel4_2[context.segmentIndex][3]);
			break;
		case 10:
			context.playSoundEffect();
			break;
		case 11:
			context.showFirstHint();
			break;
		
		}
	}

}
