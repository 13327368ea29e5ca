/*
 * Handles main-thread messages for LevelEurope4_0Activity. Case 0 carries a step number in obj;
 * when it matches stepIndex, it reveals the widgets for that step, refreshes the hint, and then
 * checks skipCount to either advance or leave the level. Case 1 restarts segment playback from
 * segmentStart for the current step. Case 11 shows the next hint.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;

class Europe4_0MessageHandler extends Handler {
    final LevelEurope4_0Activity context;

    Europe4_0MessageHandler(LevelEurope4_0Activity context) {
        this.context = context;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // hintAllowed is cleared and input is re-enabled before the staleness check, so
                // even a stale message turns inputEnabled on.
                context.hintAllowed = false;
                context.inputEnabled = true;
                // A message queued for an earlier step only sets hintAllowed back and skips everything
                // below, including the skip-count checks.
                if ((Integer) msg.obj != context.stepIndex) {
                    context.hintAllowed = true;
                    break;
                }

                if (context.stepIndex == 0) {
                    context.dropArea.setVisibility(View.VISIBLE);
                    // While pendingIndex is 0, the first-step focus and hint run; the increment
                    // keeps them from running again.
                    if (context.pendingIndex == 0) {
                        context.pendingIndex++;
                        CommonUtil.setBtnFocus(context.levelBtn0);
                        context.showHintFor(0);
                    }
                } else if (context.stepIndex == 10 || context.stepIndex == 12 || context.stepIndex == 14 || context.stepIndex == 16) {
                    context.branchPanel.setVisibility(View.VISIBLE);
                    context.refreshHint();
                    if (context.branchBtn0.getVisibility() == View.VISIBLE
                            && context.branchBtn1.getVisibility() == View.VISIBLE
                            && context.branchBtn2.getVisibility() == View.VISIBLE
                            && context.branchBtn3.getVisibility() == View.VISIBLE) {
                        // Branch choices visible
                    }
                } else if (context.stepIndex == 11 || context.stepIndex == 13 || context.stepIndex == 15 || context.stepIndex == 17) {
                    context.refreshHint();
                }

                // A skipCount of exactly 4 sets levelIndex to 82 and advances. Any larger count
                // goes to the pass-over screen. Below 4, nothing happens.
                if (context.skipCount == 4) {
                    context.levelIndex = 82;
                    context.advanceStep();
                } else if (context.skipCount > 4) {
                    context.goToPassOver();
                }
                break;

            case 1:
                int stepNum = (Integer) msg.obj;
                // Only a message for the current step seeks back and restarts playback.
                if (context.videoView != null && context.stepIndex == stepNum) {
                    context.videoView.seekTo(context.segmentStart);
                    context.startCirclePlay(stepNum);
                }
                break;

            case 11:
                context.showNextHint();
                break;
        }
    }
}
