/*
 * Main-thread message handler for the level-3.0 activity; it reads and writes the activity's
 * fields directly. what=0 ends a video segment. When its token matches sequenceId, it opens the
 * start panel after a delay, shows the end panel, or opens the answer panel after a delay,
 * depending on the id. what=1 loops the current segment from loopStartMs. what=2 comes from
 * Africa30DelayedViewMessage; it hides a picked card, refocuses, and advances once pickTotal
 * reaches 4.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;

class Africa30Handler extends Handler {
    final LevelAfrica3_0Activity activity;

    Africa30Handler(LevelAfrica3_0Activity activityRef) {
        activity = activityRef;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Africa30ShowDelayTask showDelayTask;
        Thread delayThread = null;

        switch (message.what) {
            case 0:
                // Each segment-end message first clears repeatEnabled and allows interaction,
                // whatever its token.
                activity.repeatEnabled = false;
                activity.canInteract = true;
                // message.obj must hold an Integer, because it is unboxed here.
                int runToken = (Integer) message.obj;
                if (runToken != activity.sequenceId) {
                    // 序号与当前段不一致时只标记 repeatEnabled。
                    activity.repeatEnabled = true;
                } else {
                    // Ids 0 to 3 get the start panel after the 600ms wait in
                    // Africa30FocusDelayTask.
                    if ((activity.sequenceId == 0) | (activity.sequenceId == 1) | (activity.sequenceId == 2) | (activity.sequenceId == 3)) {
                        Africa30FocusDelayTask focusDelayTask = new Africa30FocusDelayTask(this);
                        if (delayThread == null) {
                            delayThread = new Thread(focusDelayTask);
                        }
                        delayThread.start();
                    } else if (activity.sequenceId == 4) {
                        activity.endPanel.setVisibility(View.VISIBLE);
                        activity.showHint(4);
                        CommonUtil.setBtnFocus(activity.cardButtons[4]);
                    } else if (activity.sequenceId >= 5) {
                        showDelayTask = new Africa30ShowDelayTask(this);
                        if (delayThread == null) {
                            delayThread = new Thread(showDelayTask);
                        }
                        delayThread.start();
                    }
                }
                break;
            case 1:
                int loopId = (Integer) message.obj;
                // The segment loops only while the video exists and the id still matches, so a
                // loop message from an earlier segment is dropped.
                if ((activity.videoView != null) && (activity.sequenceId == loopId)) {
                    activity.videoView.seekTo(activity.loopStartMs);
                    activity.startPlaybackLoop(loopId);
                }
                break;
            case 2:
                // 隐藏被点击的卡片，把焦点移到第一个仍可见的卡片上
                View hiddenView = (View) message.obj;
                hiddenView.setVisibility(View.GONE);
                int hiddenIndex = -1;
                // Only indices from 4 onward are matched; a view outside that range leaves
                // hiddenIndex at -1.
                for (int index = 4; index < activity.cardButtons.length; index++) {
                    if (hiddenView == activity.cardButtons[index]) {
                        hiddenIndex = index;
                        break;
                    }
                }
                // Fallback trace: hiddenIndex 7 gives 4, 5 gives 6, and -1 gives 0. The scan below
                // replaces this value with the first visible card whenever one exists.
                int nextIndex = (hiddenIndex == 7) ? 4 : (hiddenIndex + 1);
                for (int index = 0; index < activity.cardButtons.length; index++) {
                    if (activity.cardButtons[index].getVisibility() == View.VISIBLE) {
                        nextIndex = index;
                        break;
                    }
                }
                // inputLocked is cleared and interaction re-enabled only after the view is hidden
                // and focus has moved.
                activity.inputLocked = false;
                activity.showHint(nextIndex);
                CommonUtil.setBtnFocus(activity.cardButtons[nextIndex]);
                activity.canInteract = true;
                // Once pickTotal reaches 4, the end panel and hint are cleared and the activity
                // moves to its next step; pickTotal itself is not changed here.
                if (activity.pickTotal >= 4) {
                    activity.endPanel.setVisibility(View.GONE);
                    activity.hideHint();
                    activity.advanceStep();
                }
                break;
            default:
                break;
        }
    }
}
