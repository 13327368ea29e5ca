/*
 * When playback ends, opens the finish screen with a level extra of bookIndex*10, so book 3 gives
 * 30. It then stops and finishes the reading activity.
 */
package com.renlavex.raz_tv.activity_read;

import android.content.Intent;
import android.media.MediaPlayer;

class EbookCompletionListener implements MediaPlayer.OnCompletionListener {
	final EbookCommonActivity activity;

	EbookCompletionListener(EbookCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.startActivity(new Intent(activity.context, EbookFinishActivity.class).putExtra("level", activity.bookIndex * 10));
		activity.stopAndFinish();
	}
}
