/*
 * Handles the message codes for LevelAfrica2_0Activity and turns them into step-by-step changes to
 * its layouts, sounds and button focus. Code 0 clears cueEnabled and sets inputEnabled. If the
 * message's id still matches sequenceIndex, it then runs the action for that step: showing
 * layouts, playing sounds, posting code 4 or 5 to uiHandler after 4000 ms, or starting
 * FocusDelayTask2_0. Code 1 restarts the current segment, 2 advances to the next one, and 3, 4 and
 * 5 move button focus. sequenceIndex, cueEnabled, inputEnabled and promptEnabled are activity
 * fields that the activity's own code also reads and writes.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;

class Africa2_0Handler extends Handler {
    final LevelAfrica2_0Activity activity;

    Africa2_0Handler(LevelAfrica2_0Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes without a case go to default and do nothing.
        switch (msg.what) {
            case 0:
                this.activity.cueEnabled = false;
                this.activity.inputEnabled = true;
                // A stale id, for example obj 2 while sequenceIndex is 3, only restores
                // cueEnabled; inputEnabled stays true and no step action runs.
                if (((Integer) msg.obj).intValue() != this.activity.sequenceIndex) {
                    this.activity.cueEnabled = true;
                    return;
                }
                // Used only by steps 3 to 5.
                Thread thread;
                if (this.activity.sequenceIndex == 0) {
                    // The promptEnabled flag makes the delayed focus on topButton1 happen once; later
                    // step-0 messages only show hiddenLayout.
                    if (this.activity.promptEnabled) {
                        this.activity.uiHandler.sendMessageDelayed(this.activity.uiHandler.obtainMessage(4), 4000);
                        this.activity.playSound(2);
                        this.activity.promptEnabled = false;
                    }
                    this.activity.hiddenLayout.setVisibility(View.VISIBLE);
                } else if (this.activity.sequenceIndex == 1) {
                    this.activity.hiddenLayout.setVisibility(View.VISIBLE);
                    // Unlike step 0, step 1 focuses topButton1 right away with hint 0 and adds
                    // highlightButtons.
                    this.activity.highlightButtons();
                    this.activity.showHint(0);
                    CommonUtil.setBtnFocus(this.activity.topButton1);
                } else if (this.activity.sequenceIndex == 2) {
                    this.activity.playSound(3);
                    // Code 5, due 4000 ms later, focuses choiceButton1 with hint 4, as case 5
                    // below does.
                    this.activity.uiHandler.sendMessageDelayed(this.activity.uiHandler.obtainMessage(5), 4000);
                    this.activity.overlayLayout.setVisibility(View.VISIBLE);
                } else if (this.activity.sequenceIndex == 3 || this.activity.sequenceIndex == 4 || this.activity.sequenceIndex == 5) {
                    // Steps 3 to 5 wait 400 ms on a worker thread, then FocusSelectTask2_0 focuses
                    // the first visible choice button on the UI thread.
                    thread = new Thread(new FocusDelayTask2_0(this));
                    thread.start();
                } else if (this.activity.sequenceIndex == 6) {
                    this.activity.playSound(4);
                    // Step 6 plays sound 4 now and sound 8 after 1000 ms; steps 7 to 9 only play
                    // 9, 10 or 11 after 1000 ms, and a sequenceIndex above 9 does nothing.
                    this.activity.playSoundAfterDelay(8, 1000L);
                } else if (this.activity.sequenceIndex == 7) {
                    this.activity.playSoundAfterDelay(9, 1000L);
                } else if (this.activity.sequenceIndex == 8) {
                    this.activity.playSoundAfterDelay(10, 1000L);
                } else if (this.activity.sequenceIndex == 9) {
                    this.activity.playSoundAfterDelay(11, 1000L);
                }
                return;
            case 1:
                int streamId = ((Integer) msg.obj).intValue();
                // Uses the same guard as code 0: the restart happens only if the id equals
                // sequenceIndex and videoView is set, and it seeks to segmentStart before starting
                // the playback thread.
                if (this.activity.videoView != null && this.activity.sequenceIndex == streamId) {
                    this.activity.videoView.seekTo(this.activity.segmentStart);
                    this.activity.startPlaybackThread(streamId);
                    return;
                }
                return;
            case 2:
                this.activity.inputEnabled = true;
                this.activity.advanceSegment();
                return;
            case 3:
                // Move focus to the next visible level button, wrapping to the first visible one
                this.activity.inputEnabled = true;
                // obj is the index, 0 to 3, of the button that focus moves from.
                int current = ((Integer) msg.obj).intValue();
                // Records whether the forward scan found a visible button.
                boolean leftTaken = false;
                // Starts one index further and wraps 3 to 0; for example, obj 1 checks 2 and 3
                // first, and only then restarts from 0.
                current = current == 3 ? 0 : current + 1;
                // Assumes levelButtons holds at least four entries.
                for (int i = current; i < 4; i++) {
                    if (this.activity.levelButtons[i].getVisibility() == View.VISIBLE) {
                        current = i;
                        leftTaken = true;
                        break;
                    }
                }
                // The second pass runs only when nothing at or after the start index is visible;
                // if no button is visible at all, current keeps the start index, e.g. 2 for obj 1,
                // and that button still receives focus.
                if (!leftTaken) {
                    for (int j = 0; j < 4; j++) {
                        if (this.activity.levelButtons[j].getVisibility() == View.VISIBLE) {
                            current = j;
                            break;
                        }
                    }
                }
                // The hint index equals the button index, 0 to 3.
                this.activity.showHint(current);
                CommonUtil.setBtnFocus(this.activity.levelButtons[current]);
                return;
            case 4:
                // Code 4 focuses topButton1 with hint 0; code 5 below focuses choiceButton1 with
                // hint 4.
                this.activity.showHint(0);
                CommonUtil.setBtnFocus(this.activity.topButton1);
                return;
            case 5:
                this.activity.showHint(4);
                CommonUtil.setBtnFocus(this.activity.choiceButton1);
                return;
            default:
                return;
        }
    }
}
