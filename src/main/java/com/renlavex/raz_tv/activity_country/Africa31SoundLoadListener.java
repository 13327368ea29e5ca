/*
 * Load-complete callback that reacts only to sample id 10 and ignores status. A failed load of
 * that sample still plays sound 9 and schedules what=4, which Africa31Handler turns into a jump to
 * step 3.
 */
package com.renlavex.raz_tv.activity_country;

import android.media.SoundPool;

/** 局部类：第 10 个音效加载完成后播放第 9 个音效，并在 5500ms 后发送 what=4 的消息。 */
class Africa31SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final LevelAfrica3_1Activity activity;

    Africa31SoundLoadListener(LevelAfrica3_1Activity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (sampleId == 10) {
            LevelAfrica3_1Activity.playSoundFor(activity, 9);
            activity.uiHandler.sendMessageDelayed(activity.uiHandler.obtainMessage(4), 5500);
        }
    }
}
