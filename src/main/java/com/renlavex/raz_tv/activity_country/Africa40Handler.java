/*
 * Main-thread handler for the level-4.0 activity; it reads and writes the activity's flags
 * directly. what=0 ends a segment. When its token matches segmentIndex, it shows a continue
 * prompt, or reveals the option layout and focuses an option. what=1 loops a segment, what=2 shows
 * continue prompt 0, and what=3 enables clicks and focuses optionButton2.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;

class Africa40Handler extends Handler {
    final LevelAfrica4_0Activity activity;

    Africa40Handler(LevelAfrica4_0Activity activityRef) {
        activity = activityRef;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        int seq;

        switch (message.what) {
            case 0:
                // Each segment end re-enables continue and clears cuePending before the token is
                // compared.
                activity.canContinue = true;
                activity.cuePending = false;
                // message.obj must hold an Integer, because it is unboxed here.
                seq = (Integer) message.obj;
                if (seq != activity.segmentIndex) {
                    // 序号与当前段不一致时只标记 cuePending。
                    activity.cuePending = true;
                } else {
                    // Segments 1 to 3 map to the continue prompts with the same number.
                    if (activity.segmentIndex == 1) {
                        activity.showContinue(1);
                    } else if (activity.segmentIndex == 2) {
                        activity.showContinue(2);
                    } else if (activity.segmentIndex == 3) {
                        activity.showContinue(3);
                    } else if ((activity.segmentIndex == 4) | (activity.segmentIndex == 6)
                            | (activity.segmentIndex == 8) | (activity.segmentIndex == 10)) {
                        // cueArmed lets sound 1 play only on the first arrival at segment 4;
                        // clearing it keeps later visits silent.
                        if ((activity.segmentIndex == 4) && activity.cueArmed) {
                            activity.playSound(1);
                            activity.cueArmed = false;
                        }
                        activity.optionLayout.setVisibility(View.VISIBLE);
                        // Without canClick, the options appear but no hint or focus is set; what=3
                        // later sets canClick and focuses optionButton2.
                        if (activity.canClick) {
                            // 按 2、4、1、3 的顺序把焦点放到第一个可见的选项上
                            if (activity.optionButton2.getVisibility() == View.VISIBLE) {
                                // Hint numbers follow the buttons: hints 4 to 7 go with buttons 1
                                // to 4.
                                activity.showHint(5);
                                CommonUtil.setBtnFocus(activity.optionButton2);
                            } else if (activity.optionButton4.getVisibility() == View.VISIBLE) {
                                activity.showHint(7);
                                CommonUtil.setBtnFocus(activity.optionButton4);
                            } else if (activity.optionButton1.getVisibility() == View.VISIBLE) {
                                activity.showHint(4);
                                CommonUtil.setBtnFocus(activity.optionButton1);
                            } else if (activity.optionButton3.getVisibility() == View.VISIBLE) {
                                activity.showHint(6);
                                CommonUtil.setBtnFocus(activity.optionButton3);
                            }
                        }
                    } else if ((activity.segmentIndex == 5) | (activity.segmentIndex == 7)
                            | (activity.segmentIndex == 9) | (activity.segmentIndex == 11)) {
                        // The odd segments 5 to 11 all share continue prompt 8.
                        activity.showContinue(8);
                    }
                }
                break;
            case 1:
                seq = (Integer) message.obj;
                // A stale loop message is dropped when seq no longer matches segmentIndex.
                if ((activity.videoView != null) && (activity.segmentIndex == seq)) {
                    activity.videoView.seekTo(activity.segmentStart);
                    activity.startPlaybackLoop(seq);
                }
                break;
            case 2:
                activity.showContinue(0);
                break;
            case 3:
                activity.canClick = true;
                activity.showHint(5);
                CommonUtil.setBtnFocus(activity.optionButton2);
                break;
            default:
                break;
        }
    }
}
