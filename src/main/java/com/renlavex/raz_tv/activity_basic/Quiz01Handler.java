/*
 * Runs Quiz01Activity's quiz flow on the main thread by message code. Message 0 refreshes hints
 * and status, plays the matched sound, handles the answer button and sends the last index to
 * success. Message 2 resumes looped video when its token is current. Messages 3 and 4 bracket a
 * pending start, and 4 picks onStuck or onSayItError by the sign of its float payload. Messages 5
 * to 8 give a hint, play sound 9, hide the answer button and go to success.
 */
package com.renlavex.raz_tv.activity_basic;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.renlavex.raz_tv.config.LookupTables;

class Quiz01Handler extends Handler {
    final Quiz01Activity quiz01Activity;

    Quiz01Handler(Quiz01Activity activity) {
        this.quiz01Activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                int matchId = ((Integer) msg.obj).intValue();
                quiz01Activity.repeatAllowed = false;
                quiz01Activity.showCurrentHint();
                quiz01Activity.showEndHint();
                quiz01Activity.loadStatus();
                quiz01Activity.playSoundIfMatch(matchId);
                quiz01Activity.onAnswerButton();
                // goToSuccess runs here only for the last index and only while finished is false.
                if (LookupTables.quiz01LastIndex == matchId && !quiz01Activity.finished) {
                    quiz01Activity.goToSuccess();
                    return;
                }
                return;
            case 2:
                int token = ((Integer) msg.obj).intValue();
                if (quiz01Activity.videoView != null && quiz01Activity.playToken == token) {
                    quiz01Activity.videoView.seekTo(quiz01Activity.seekPosition);
                    quiz01Activity.startPlayThread(token);
                    return;
                }
                return;
            case 3:
                quiz01Activity.hideChoices();
                Log.d("----------start ------------", "000");
                quiz01Activity.pendingStart = true;
                return;
            case 4:
                // The payload must be a Float; for example 0.5 goes to onStuck, while 0.0 or any
                // negative value goes to onSayItError.
                if (((Float) msg.obj).floatValue() > 0.0f) {
                    quiz01Activity.onStuck();
                    new Thread(new Quiz01HandlerIdleTaskA(this));
                } else {
                    quiz01Activity.onSayItError();
                    new Thread(new Quiz01HandlerIdleTaskB(this));
                }
                // pendingStart is cleared on both branches, undoing the true set by message 3.
                quiz01Activity.pendingStart = false;
                return;
            case 5:
                quiz01Activity.onHearHint();
                return;
            case 6:
                quiz01Activity.playSound(9);
                return;
            case 7:
                // INVISIBLE: the button is hidden but keeps its space in the layout.
                quiz01Activity.answerButton.setVisibility(View.INVISIBLE);
                return;
            case 8:
                quiz01Activity.goToSuccess();
                return;
            default:
                return;
        }
    }
}
