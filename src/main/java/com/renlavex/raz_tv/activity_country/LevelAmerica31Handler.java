package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.renlavex.raz_tv.dialog.TextUtil;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonBitmap;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAmerica;

class LevelAmerica31Handler extends Handler {
	final LevelAmerica3_1Activity activity;

	LevelAmerica31Handler(LevelAmerica3_1Activity owner, Looper looper) {
		super(looper);
		activity = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// Both locks clear first so input is accepted again once a segment ends, whichever
			// branch follows.
			activity.promptPending = false;
			activity.clickLocked = false;
			System.out.println("------ case 0 ---------- currentIndex -----" + activity.segmentIndex);
			// Segment 3 opens the word-choice panels. The audio stop and panelC apply only on the
			// first round, when roundProgress is 0.
			if (activity.segmentIndex == 3) {
				if (activity.roundProgress == 0) {
					activity.stopAllAudio(2);
				}
				activity.panelA.setVisibility(View.VISIBLE);
				if (activity.roundProgress == 0) activity.panelC.setVisibility(View.VISIBLE);
				activity.setupRound();
				CommonUtil.setBtnFocus(activity.wordChoice0);
			} else if (activity.segmentIndex == 21) {
				// Segment 21 resets the counter to "0 / 5". At roundProgress 8 it also queues
				// message 11, which replays the round hint 2.2 s later.
				activity.counterButton.setText("0 / 5");
				activity.hintButton.setVisibility(View.VISIBLE);
				activity.smallWordImage.setBackgroundDrawable(CommonBitmap.drawableChange(activity.imagePath, "am_small_word_2"));
				activity.stopAllAudio(3);
				if (activity.roundProgress == 8)
					activity.handler.sendMessageDelayed(activity.handler.obtainMessage(11), 2200L);
				activity.nextRound();
			}
			break;
		case 5:
			// From round 4 on, the panels close and playback jumps to the start time in column 3
			// of this segment's row. Earlier rounds only unlock input.
			if (activity.roundProgress >= 4) {
				activity.panelA.setVisibility(View.GONE);
				activity.panelC.setVisibility(View.GONE);
				activity.jumpToSegment(ConstantAmerica.timeAmerica3_1[activity.segmentIndex][3]);
			} else {
				activity.clickLocked = false;
			}
			break;
		case 6:
			((ImageView)msg.obj).setVisibility(View.GONE);
			activity.clickLocked = false;
			if (activity.roundProgress < 4) activity.playRoundHint(activity.roundProgress);
			break;
		case 2:
			// obj is the play token. A token that no longer matches playToken, or a null
			// videoView, drops the restart.
			int i = (Integer)msg.obj;
			if (activity.videoView != null && activity.playToken == i) {
				activity.videoView.seekTo(activity.segmentStart);
				activity.loadSegmentMedia(i);
			}
			break;
		case 3:
			// Opens the pass-over screen at level 2 of country 20, then closes this screen.
			activity.startActivity(new Intent(activity.context43, CountryPassOverActivity.class).putExtra("level", 2).putExtra("countryIndex", 20));
			activity.finish();
			break;
		case 9:
			activity.clickLocked = false;
			break;
		case 7:
			int j = (Integer)msg.obj;
			activity.correctPending = false;
			activity.panelA.setVisibility(View.GONE);
			activity.panelB.setVisibility(View.GONE);
			activity.hideHandHint();
			// segmentIndex must be set before jumpToSegment reads that segment's row.
			activity.segmentIndex = j;
			activity.jumpToSegment(ConstantAmerica.timeAmerica3_1[activity.segmentIndex][3]);
			break;
		case 8:
			activity.clickLocked = false;
			// Round 13 or later jumps to row 22's start time; earlier rounds go on to the next
			// round.
			if (activity.roundProgress >= 13) {
				activity.correctPending = false;
				activity.panelB.setVisibility(View.GONE);
				activity.panelC.setVisibility(View.GONE);
				activity.hideHandHint();
				activity.jumpToSegment(ConstantAmerica.timeAmerica3_1[22][3]);
			} else {
				activity.feedbackView.setVisibility(View.GONE);
				activity.correctPending = false;
				activity.hideHandHint();
				activity.nextRound();
			}
			break;
		case 10:
			((ImageView)msg.obj).setBackgroundDrawable(null);
			CommonAnimation.startShouAnimation22(activity.topBanner);
			// Reads pictureNames at roundProgress - 1, so roundProgress must be at least 1.
			activity.topBanner.setBackgroundDrawable(CommonBitmap.drawableChange(activity.imagePath, "am_sub_sel_" + activity.pictureNames[activity.roundProgress - 1]));
			break;
		case 11:
			activity.playRoundHint(activity.roundProgress);
			break;
		case 12:
			String soundName = (String)msg.obj;
			if (!TextUtil.isBlank(soundName)) {
				// The j sound cancels checks with true and stops audio instead of playing. Other
				// names cancel with false and play, and blank names do nothing.
				if (soundName.equals("flash_j_sound.mp3")) {
					activity.cancelCheckJMessages(true);
					activity.stopAllAudio(0);
					break;
				}
				activity.cancelCheckJMessages(false);
				activity.audioPlayer(soundName, activity.rhymeEndings, 14);
			}
			break;
		case 13:
			// Disables both options of the active slot; a slotIndex outside 0 to 2 disables
			// nothing.
			if (activity.slotIndex == 0) {
				activity.disableOption(activity.slotChoice0);
				activity.disableOption(activity.slotChoice0Alt);
			} else if (activity.slotIndex == 1) {
				activity.disableOption(activity.slotChoice1Alt);
				activity.disableOption(activity.slotChoice1);
			} else if (activity.slotIndex == 2) {
				activity.disableOption(activity.slotChoice2Alt);
				activity.disableOption(activity.slotChoice2);
			}
			activity.playRoundHint(activity.roundProgress - 1);
			break;
		}
	}
}
