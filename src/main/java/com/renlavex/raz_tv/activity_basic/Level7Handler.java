/*
 * Handles Level 7 messages on its looper, the thread where views and the SoundPool are used. The
 * codes cover cue completion, star reveals, segment seeks, advancing the playback loop and playing
 * sounds posted by Level7IndexSoundTask. Messages that carry a step are compared with
 * activity.stepIndex, so messages for an older step do nothing. Unknown codes fall to the default
 * case and are ignored.
 */
package com.renlavex.raz_tv.activity_basic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.utils.CommonAnimation;

    class Level7Handler extends Handler {
        final Level7_1Activity activity;

        Level7Handler(Level7_1Activity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message code 0: move to next step or show hints after current step
                case 0:
                    activity.pendingCue = false;
                    int completedStep = (int) msg.obj;

                    if (completedStep != activity.stepIndex) {
                        // Step mismatch, set flag and do nothing now
                        activity.pendingCue = true;
                        break;
                    }

                    // Before step 25: hide hand, stop hint animation for steps 17-24
                    if (activity.stepIndex < 25) {
                        // hideHand runs for every step below 25. Steps 25 to 28 take neither
                        // branch, so hand and hint stay as they are.
                        activity.hideHand();
                        if (activity.stepIndex > 16 && activity.stepIndex < 25) {
                            ViewHelper.stopAnimation(activity.hintImage);
                        }
                    }
                    // From step 29: show hint and hand animation
                    else if (activity.stepIndex >= 29) {
                        activity.hintImage.setVisibility(View.VISIBLE);
                        ViewHelper.startPulseAnimation(activity.hintImage);
                        activity.handImage.setVisibility(View.VISIBLE);
                        activity.animateView(activity.handImage, 6);
                        CommonAnimation.startShouAnimation(activity.handImage);
                    }

                    // Only a matching step clears clickLocked; the mismatch path above leaves it
                    // unchanged.
                    activity.clickLocked = false;
                    break;

                // Message code 1: show stars
                case 1:

                    int revealStep = (int) msg.obj;
                        // Only steps 18, 20, 22 and 24 reveal a star, one image each; other values
                        // do nothing.
                        if (revealStep == 18) {
                            activity.star1Image.setVisibility(View.VISIBLE);
                        } else if (revealStep == 20) {
                            activity.star2Image.setVisibility(View.VISIBLE);
                        } else if (revealStep == 22) {
                            activity.star3Image.setVisibility(View.VISIBLE);
                        } else if (revealStep == 24) {
                            activity.star4Image.setVisibility(View.VISIBLE);
                        }


                    break;

                // Message code 2: jump to video segment
                case 2:
                    int jumpStep = (int) msg.obj;
                     // Seeks to segmentStart only when the view exists and the message still names
                     // the current step.
                     if (activity.videoView != null && activity.stepIndex == jumpStep) {
                        activity.videoView.seekTo(activity.segmentStart);
                        activity.runBackgroundStep(jumpStep);
                    }

                    break;

                // Message code 3: advance through cue steps
                case 3:
                    // Steps at 50 and above are not advanced. pendingCue is set before
                    // startPlaybackLoop runs.
                    if (activity.stepIndex < 50) {
                        activity.pendingCue = true;
                        activity.startPlaybackLoop();
                    }

                    break;

                // Message code 4: play a sound effect
                case 4:
                    // obj holds a SoundPool sound id looked up by Level7IndexSoundTask, not a list
                    // index.
                    int soundIndex = (int) msg.obj;
                    // Play the pre-loaded sound (priority 1, no loop, normal rate)
                    activity.soundPool.play(soundIndex, 100, 100, 1, 0, 1);
                    break;

                default:
                    break;
            }
        }
    }
