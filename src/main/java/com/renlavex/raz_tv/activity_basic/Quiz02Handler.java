/*
 * Drives Quiz02Activity on the main thread by message code. Message 0 refreshes hints, status and
 * sound for a match id and reaches showCompleted at the last index. Message 2 restarts looped
 * video from startTime when the sequence is current. Message 3 hides choices and marks a pending
 * start, which message 4 clears after picking onStuck or onSayItError. Messages 5 to 7 give a
 * hint, play sound 8 and hide the answer button, and message 20 jumps to SuccessActivity.
 */
package com.renlavex.raz_tv.activity_basic;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.renlavex.raz_tv.activity.SuccessActivity;
import com.renlavex.raz_tv.config.LookupTables;

class Quiz02Handler extends Handler {
    final Quiz02Activity quiz02Activity;

    Quiz02Handler(Quiz02Activity activity) {
        this.quiz02Activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Integer payload expected; a null obj throws NullPointerException when unboxed.
                int matchId = ((Integer) msg.obj).intValue();
                quiz02Activity.repeatAllowed = false;
                quiz02Activity.showCurrentHint();
                quiz02Activity.showEndHint();
                quiz02Activity.loadStatus();
                quiz02Activity.playSoundIfMatch(matchId);
                quiz02Activity.onAnswerButton();
                // showCompleted runs only when matchId equals quiz02LastIndex and finished is still
                // false.
                if (LookupTables.quiz02LastIndex == matchId && !quiz02Activity.finished) {
                    quiz02Activity.showCompleted();
                    return;
                }
                return;
            case 2:
                int sequence = ((Integer) msg.obj).intValue();
                // sequenceId screens out stale loop messages: a sequence that no longer matches
                // skips both the seek and the restart.
                if (quiz02Activity.videoView != null && quiz02Activity.sequenceId == sequence) {
                    quiz02Activity.videoView.seekTo(quiz02Activity.startTime);
                    quiz02Activity.startPlayThread(sequence);
                    return;
                }
                return;
            case 3:
                quiz02Activity.hideChoices();
                Log.d("----------start ------------", "000");
                quiz02Activity.pendingStart = true;
                return;
            case 4:
                // Float payload: values above 0.0 go to onStuck and 0.0 or below go to
                // onSayItError, and each branch starts an idle worker thread.
                if (((Float) msg.obj).floatValue() > 0.0f) {
                    quiz02Activity.onStuck();
                    new Thread(new Quiz02HandlerIdleTaskA(this)).start();
                } else {
                    quiz02Activity.onSayItError();
                    new Thread(new Quiz02HandlerIdleTaskB(this)).start();
                }
                // Cleared after either branch, ending the pending start that message 3 set.
                quiz02Activity.pendingStart = false;
                return;
            case 5:
                quiz02Activity.onHearHint();
                return;
            case 6:
                quiz02Activity.playSound(8);
                return;
            case 7:
                // INVISIBLE: the button is hidden but keeps its space in the layout.
                quiz02Activity.answerButton.setVisibility(View.INVISIBLE);
                return;
            // This goes straight to SuccessActivity with level 8 and closes the quiz, without
            // going through showCompleted or checking finished.
            case 20:
                quiz02Activity.startActivity(new Intent(quiz02Activity.context, SuccessActivity.class).putExtra("level", 8));
                quiz02Activity.finish();
                return;
            default:
                return;
        }
    }
}
