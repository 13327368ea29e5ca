/*
 * Dispatches Level10_1Activity's main-thread messages by what code: 0 resets the quiz and plays
 * the matched sound with its options, 1 shows a hint, 2 resumes looped video and 4 advances a
 * step; other codes fall to the default and do nothing.
 */
package com.renlavex.raz_tv.activity_basic;

import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.config.LookupTables;

class Level10_1Handler extends Handler {
    final Level10_1Activity level10_1Activity;

    Level10_1Handler(Level10_1Activity activity) {
        this.level10_1Activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // The payload must be an Integer; any other object throws ClassCastException, and
                // a null obj throws NullPointerException when unboxed.
                int matchId = ((Integer) msg.obj).intValue();
                level10_1Activity.waiting = false;
                level10_1Activity.stopCurrentSound();
                level10_1Activity.resetQuiz();
                // finishStep is called before playSound and showOptions, and those two still run
                // for the last index.
                if (matchId == LookupTables.level10LastIndex) {
                    level10_1Activity.finishStep();
                }
                level10_1Activity.playSound(matchId);
                level10_1Activity.showOptions();
                return;
            case 1:
                int messageType = ((Integer) msg.obj).intValue();
                level10_1Activity.showHintAt(messageType);
                return;
            case 2:
                int sequence = ((Integer) msg.obj).intValue();
                // A token that no longer equals playToken belongs to an earlier playback and is
                // dropped without seeking.
                if (level10_1Activity.videoView != null && level10_1Activity.playToken == sequence) {
                    level10_1Activity.videoView.seekTo(level10_1Activity.seekPosition);
                    level10_1Activity.startPlayback(sequence);
                    return;
                }
                return;
            case 4:
                level10_1Activity.nextStep();
                return;
            default:
                return;
        }
    }
}
