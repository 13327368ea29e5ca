/*
 * UI-thread message handler for the Asia 5-2 level. Message 0 clears the playing and position
 * flags. Message 2 loops the current segment and may start the delayed reveal. Message 3 opens the
 * pass-over screen.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class Asia52Handler extends Handler {
	final LevelAsia5_2Activity activity;

	Asia52Handler(LevelAsia5_2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.isPlaying = false;
			activity.positionPending = false;
			break;

		// 循环播放：回到片段起点
		case 2:
			activity.positionPending = false;
			int playIndex = (Integer) msg.obj;
			// Only segment 3 triggers the delayed reveal. It starts on every loop, and
			// Asia52ShowRunnable's firstShow flag limits it to one effect.
			if (activity.segmentIndex == 3) {
				Thread thread = new Thread(new Asia52DelayedShowRunnable(this));
				thread.start();
			}
			// A loop message is stale if the user has moved to a different play id, and then it is
			// ignored.
			if (activity.videoView != null && activity.currentPlayId == playIndex) {
				activity.videoView.seekTo(activity.startPosition);
				activity.restartCirclePlay(playIndex);
			}
			break;
		case 3:
			Intent intent = new Intent(activity.context,
					CountryPassOverActivity.class);
			// The pass-over screen receives level 4 and countryIndex 16.
			intent.putExtra("level", 4);
			intent.putExtra("countryIndex", 16);
			activity.startActivity(intent);
			activity.finish();
			break;
		default:
			break;
		}

	}

}
