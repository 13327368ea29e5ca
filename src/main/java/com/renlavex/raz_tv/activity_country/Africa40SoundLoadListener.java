/*
 * Load-complete callback that ignores both sampleId and status, so a failed load also triggers it.
 * With the four files from Africa40SoundLoader, that means up to four calls.
 */
package com.renlavex.raz_tv.activity_country;

import android.media.SoundPool;

/** 局部类：每个音效加载完成后播放第 3 个音效。 */
class Africa40SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final LevelAfrica4_0Activity activity;

    Africa40SoundLoadListener(LevelAfrica4_0Activity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        activity.playSound(3);
    }
}
