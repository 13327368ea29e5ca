/*
 * Handles Quiz03Activity's main-thread messages by code. Message 0 clears pendingMessage,
 * refreshes views for a match id and runs Animation at the last index. Message 2 seeks to
 * loopStart and restarts circular play for the current token. Message 3 hides options and sets
 * pendingStart, which message 4 clears after calling huiDiaoWhy or huiDiao1. Message 5 starts a
 * listen step, 6 plays sound 11 and 8 runs Animation.
 */
package com.renlavex.raz_tv.activity_basic;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renlavex.raz_tv.config.LookupTables;

class Quiz03Handler extends Handler {
    final Quiz03Activity quiz03Activity;

    Quiz03Handler(Quiz03Activity activity) {
        this.quiz03Activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Integer payload expected; a null obj throws NullPointerException when unboxed.
                int matchId = ((Integer) msg.obj).intValue();
                quiz03Activity.pendingMessage = false;
                quiz03Activity.showViewStatusUi();
                quiz03Activity.replayButtonMay();
                quiz03Activity.refreshUi();
                quiz03Activity.GuzhanMay(matchId);
                quiz03Activity.askDaDanXuan();
                // Animation runs only when matchId equals quiz03LastIndex and wasPaused is
                // false.
                if (LookupTables.quiz03LastIndex == matchId && !quiz03Activity.wasPaused) {
                    quiz03Activity.Animation();
                    return;
                }
                return;
            case 2:
                int token = ((Integer) msg.obj).intValue();
                // A token different from playToken comes from an earlier loop and is dropped.
                if (quiz03Activity.videoView != null && quiz03Activity.playToken == token) {
                    quiz03Activity.videoView.seekTo(quiz03Activity.loopStart);
                    quiz03Activity.circularPlay(token);
                    return;
                }
                return;
            case 3:
                quiz03Activity.hideOptions();
                Log.d("----------start ------------", "000");
                quiz03Activity.pendingStart = true;
                return;
            case 4:
                // Float payload: a value above 0.0 calls huiDiaoWhy, and 0.0 or below calls
                // huiDiao1; for example 1.0 takes the first branch.
                if (((Float) msg.obj).floatValue() > 0.0f) {
                    quiz03Activity.huiDiaoWhy();
                    new Thread(new Quiz03HandlerIdleTaskA(this));
                } else {
                    quiz03Activity.huiDiao1();
                    new Thread(new Quiz03HandlerIdleTaskB(this));
                }
                quiz03Activity.pendingStart = false;
                return;
            case 5:
                quiz03Activity.startListenStep();
                return;
            case 6:
                quiz03Activity.playSound(11);
                return;
            case 8:
                // Runs Animation without the last-index and wasPaused checks that message 0
                // applies.
                quiz03Activity.Animation();
                return;
            default:
                return;
        }
    }
}
