/*
 * Handles Quiz04Activity's main-thread messages by code. Message 0 clears highlightEnabled, shows
 * the hand and hint, plays the matched sound and option feedback, and calls goToSuccess at the
 * last index unless stepLoaded is set. Message 2 restarts looped play from startTime for the
 * current sequence. Message 3 hides the option buttons and sets pending, which message 4 clears
 * after playFaultAndSkip. Message 5 advances, 6 plays sound item 13 and 8 goes to success.
 */
package com.renlavex.raz_tv.activity_basic;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renlavex.raz_tv.config.LookupTables;

class Quiz04Handler extends Handler {
    final Quiz04Activity quiz04Activity;

    Quiz04Handler(Quiz04Activity activity) {
        this.quiz04Activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                int matchId = ((Integer) msg.obj).intValue();
                quiz04Activity.highlightEnabled = false;
                quiz04Activity.showStepHand();
                quiz04Activity.showNextHint();
                quiz04Activity.restoreViewStatus();
                quiz04Activity.playSoundIfMatch(matchId);
                quiz04Activity.playOptionFeedback();
                if (LookupTables.quiz04LastIndex == matchId && !quiz04Activity.stepLoaded) {
                    quiz04Activity.goToSuccess();
                    return;
                }
                return;
            case 2:
                int sequence = ((Integer) msg.obj).intValue();
                // A sequence that no longer equals playSequence comes from an older loop and is
                // ignored.
                if (quiz04Activity.videoView != null && quiz04Activity.playSequence == sequence) {
                    quiz04Activity.videoView.seekTo(quiz04Activity.startTime);
                    quiz04Activity.startCirclePlay(sequence);
                    return;
                }
                return;
            case 3:
                quiz04Activity.hideOptionButtons();
                Log.d("----------start ------------", "000");
                quiz04Activity.pending = true;
                return;
            case 4:
                ((Float) msg.obj).floatValue();
                // playFaultAndSkip runs for every payload value, positive or not, unlike the
                // two-way branch in the other quiz handlers.
                quiz04Activity.playFaultAndSkip();
                quiz04Activity.pending = false;
                return;
            case 5:
                quiz04Activity.advanceQuestion();
                return;
            case 6:
                quiz04Activity.playSoundItem(13);
                return;
            case 8:
                quiz04Activity.goToSuccess();
                return;
            default:
                return;
        }
    }
}
