/*
 * Dispatches Level12_1Activity's UI messages by what code. Message 0 ends a play step and, when
 * its Integer still matches currentIndex, advances prompt and hint visuals. Message 2 rewinds
 * mediaPlayer and shows the next hint for a still-current stage. Message 3 resets the pointer and
 * next-button state, and message 4 plays a sound id from soundPool.
 */
package com.renlavex.raz_tv.activity_basic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.utils.CommonAnimation;

class Level12Handler extends Handler {
    final Level12_1Activity activity;

    Level12Handler(Level12_1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.playing = false;
                // The Integer payload is unboxed here, so a message 0 without one throws
                // NullPointerException; a payload other than currentIndex counts as stale.
                if ((Integer) msg.obj == activity.currentIndex) {
                    activity.showNextPrompt();
                    // Example: index 30 only hides hints, 40 shows the pulsing pointer and the
                    // animated hand, and 20 changes neither.
                    if (activity.currentIndex > 25) {
                        if (activity.currentIndex < 34) {
                            activity.hideHints();
                        } else {
                            activity.pointerView.setVisibility(View.VISIBLE);
                            ViewHelper.startPulseAnimation(activity.pointerView);
                            activity.handImage.setVisibility(View.VISIBLE);
                            activity.animateView(activity.handImage, 3);
                            CommonAnimation.startShouAnimation(activity.handImage);
                        }
                    }
                    if (activity.currentIndex == 0) {
                        // Index 0 alone also restarts playback from 16.
                        activity.startPlayback(16);
                    }
                    activity.hintBusy = false;
                } else {
                    // Stale step: playing is put back to true, undoing the reset at the top of
                    // this case.
                    activity.playing = true;
                }
                break;
            case 2:
                int stage = (Integer) msg.obj;
                // Ignored once mediaPlayer is null or the stage has moved on.
                if (activity.mediaPlayer != null && activity.currentIndex == stage) {
                    activity.mediaPlayer.seekTo(activity.savedPosition);
                    activity.showNextHint(stage);
                }
                break;
            case 3:
                // From index 50 up this message does nothing; below 34 the pointer is hidden and
                // its animation stopped, and from 34 to 49 it pulses.
                if (activity.currentIndex < 50) {
                    activity.playing = true;
                    if (activity.currentIndex < 34) {
                        activity.pointerView.setVisibility(View.GONE);
                        ViewHelper.stopAnimation(activity.pointerView);
                    } else {
                        activity.pointerView.setVisibility(View.VISIBLE);
                        ViewHelper.startPulseAnimation(activity.pointerView);
                    }
                    activity.hideNextButton();
                }
                break;
            case 4:
                int soundId = (Integer) msg.obj;
                // Left and right volume 100.0F, priority 1, loop 0 (no loop), rate 1.0.
                activity.soundPool.play(soundId, 100.0F, 100.0F, 1, 0, 1.0F);
                break;
            default:
                break;
        }
    }
}
