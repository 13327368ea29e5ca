/*
 * Runs main-thread messages for the reading activity, chosen by what. 1 seeks to the segment index
 * carried in obj. 2 seeks the video back to seekStart and restarts the check thread. 3 pauses
 * background sound. 5 finishes the book and closes the screen.
 */
package com.renlavex.raz_tv.activity_read;

import android.os.Handler;
import android.os.Message;

class EbookCommonHandler extends Handler {
	final EbookCommonActivity activity;

	EbookCommonHandler(EbookCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			int start = (Integer) msg.obj;
			activity.seekToSegment(start);
			break;
		
		case 2:
			int token = (Integer) msg.obj;
			// A message carrying a token other than the current playToken is dropped, as is any
			// message arriving once videoView is null.
			if (activity.videoView != null && activity.playToken == token) {
				activity.videoView.seekTo(activity.seekStart);
				activity.startCheckThread(token);
			}
			break;
		case 3:
			activity.pauseBackground();
			break;
		case 5:
			activity.finishBook();
			activity.finish();
			break;
		case 0:
			// Case 0 falls into default, which only breaks.
			activity.playing = false;
		default:
			break;
		}
	}
}
