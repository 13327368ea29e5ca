/*
 * Plays sound 8 every time a SoundPool sample finishes loading, whatever the sample id or load
 * status reported.
 */
package com.renlavex.raz_tv.activity_country;

import android.media.SoundPool;

class Africa21SoundLoadListener implements SoundPool.OnLoadCompleteListener {

	final LevelAfrica2_1Activity activity;

	Africa21SoundLoadListener(LevelAfrica2_1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		activity.playSound(8);
	}
}
