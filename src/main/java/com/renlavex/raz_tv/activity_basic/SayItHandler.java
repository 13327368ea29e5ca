/*
 * Runs SayItActivity's step flow on the main thread: message 0 loads the next step's sounds or,
 * past the last step, opens SuccessActivity; message 1 marks ready and moves on; message 2
 * restarts looped video for the current step.
 */
package com.renlavex.raz_tv.activity_basic;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.activity.SuccessActivity;

class SayItHandler extends Handler {
    final SayItActivity sayItActivity;

    SayItHandler(SayItActivity activity) {
        this.sayItActivity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                sayItActivity.ready = false;
                // A payload other than the current step is stale: ready is restored and nothing
                // else happens.
                if (((Integer) msg.obj).intValue() != sayItActivity.step) {
                    sayItActivity.ready = true;
                    return;
                }
                // Steps 1 through mediaCount load sounds; with mediaCount 4, step 4 loads and step
                // 5 falls through to success.
                if (sayItActivity.step < sayItActivity.mediaCount + 1) {
                    sayItActivity.startSoundLoader();
                    return;
                }
                // Maps the level onto SuccessActivity's numbering: up to 3 stays the same, 4 to 6
                // adds 1, 7 to 10 adds 2 and above 10 adds 3; for example 5 becomes 6, 8 becomes
                // 10 and 11 becomes 14.
                int i = sayItActivity.level <= 3 ? sayItActivity.level : sayItActivity.level <= 6 ? sayItActivity.level + 1 : sayItActivity.level <= 10 ? sayItActivity.level + 2 : sayItActivity.level + 3;
                sayItActivity.startActivity(new Intent(sayItActivity.context21, SuccessActivity.class).putExtra("level", i));
                sayItActivity.finish();
                return;
            case 1:
                sayItActivity.ready = true;
                sayItActivity.nextStep();
                return;
            case 2:
                int token = ((Integer) msg.obj).intValue();
                if (sayItActivity.videoView != null && sayItActivity.step == token) {
                    sayItActivity.videoView.seekTo(sayItActivity.startTime);
                    sayItActivity.startWaitThread(token);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
