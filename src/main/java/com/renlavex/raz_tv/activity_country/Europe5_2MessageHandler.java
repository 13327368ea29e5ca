/*
 * Main-thread message handling for LevelEurope5_2Activity. Code 0 schedules the next prompt, 2
 * replays a segment, 3 exits to the pass-over screen, 4 plays the stage sound, 5 shuffles the
 * options, and 6 and 7 play the right and wrong sounds.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.utils.MediaCommon;

@SuppressWarnings("deprecation")
class Europe5_2MessageHandler extends Handler {
	final LevelEurope5_2Activity context;

	Europe5_2MessageHandler(LevelEurope5_2Activity context) {
		this.context = context;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			context.segmentNotifyPending = false;
			// With no correct answers yet, sound 4 plays and access$4000 gets 5000; otherwise it
			// gets 1000. In both cases access$4400 then gets 300.
			if (context.correctCount == 0) {
				context.playSound(4);
				LevelEurope5_2Activity.access$4000(context, 5000);
			} else {
				LevelEurope5_2Activity.access$4000(context, 1000);
			}
			LevelEurope5_2Activity.access$4400(context, 300);
			break;
		case 2:
			// Message 2: seek to segment start when ready and begin playback.
			int id = (Integer) msg.obj;
			// Acts only if segmentIndex (playFlag) still equals the id queued with the message.
			if (context.videoView != null && context.playFlag == id) {
				// Playback position is reset to begin before access$4300 receives the id.
				context.videoView.seekTo(context.begin);
				LevelEurope5_2Activity.access$4300(context, id);
			}
			break;
		case 3:
			context.startActivity(new Intent(context.mContext, CountryPassOverActivity.class).putExtra("level", 4).putExtra("countryIndex", 4));
			context.finish();
			break;
		case 4:
			context.playStageSound();
			break;
		case 5:
			context.shuffleOptions();
			break;
		case 6:
			MediaCommon.playFuxiGood(context.mContext);
			break;
		case 7:
			MediaCommon.playFuxiError(context.mContext);
			break;
		}
	}
}
