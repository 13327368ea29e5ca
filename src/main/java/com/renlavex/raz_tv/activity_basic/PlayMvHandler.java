/*
 * Handles PlayMvActivity messages on its looper. Code 0 resolves the MV path for the activity's
 * level and plays it; other codes are ignored.
 */
package com.renlavex.raz_tv.activity_basic;

import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.MyToast;

    class PlayMvHandler extends Handler {
        final PlayMvActivity activity;

        PlayMvHandler(PlayMvActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // 消息代码 0：播放指定等级的 MV
                    String videoPath = CommonUtil.mvPath(activity.context, activity.level);
                    // A null or empty path shows an error toast instead of starting playback, and
                    // the activity stays open.
                    if (videoPath != null && !videoPath.equals("")) {
                        activity.playVideo(videoPath);
                    } else {
                        new MyToast().showTextToast(activity.context, "MV路径获取错误");
                    }
                    break;
            }
        }
    }
