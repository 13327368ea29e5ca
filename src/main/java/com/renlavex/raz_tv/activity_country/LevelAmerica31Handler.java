/*
 * Runs on the looper it is given and turns numbered messages from the 3_1 level's worker tasks and
 * delayed posts into UI changes. Each case updates the activity's panels, the clickLocked and
 * keysLocked input gates and the playCount-driven hints. Some cases move playback instead, by
 * passing column 3 of a timeAmerica3_1 row to tiaoZhuan. Message 3 ends the level: it opens
 * CountryPassOverActivity with level 2 and countryIndex 20 and finishes this activity.
 */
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
			// Both flags are cleared before the branch, so input reopens after every segment end,
			// not only after segments 3 and 21.
			activity.bool = false;
			activity.clickLocked = false;
			System.out.println("------ case 0 ---------- currentIndex -----" + activity.index);
			// Segment 3 opens the word-choice panels. The audio stop and panelC apply only on the
			// first round, when playCount is 0.
			if (activity.index == 3) {
				if (activity.playCount == 0) {
					activity.playSound(2);
				}
				activity.rl1.setVisibility(View.VISIBLE);
				if (activity.playCount == 0) activity.rl3.setVisibility(View.VISIBLE);
				activity.shuffle();
				CommonUtil.setBtnFocus(activity.wd1);
			} else if (activity.index == 21) {
				// Segment 21 resets the counter to "0 / 5". At playCount 8 it also queues
				// message 11, which replays the round hint 2.2 s later.
				activity.countBtn.setText("0 / 5");
				activity.zsjzIv.setVisibility(View.VISIBLE);
				activity.lizi.setBackgroundDrawable(CommonBitmap.drawableChange(activity.imgPath, "am_small_word_2"));
				activity.playSound(3);
				if (activity.playCount == 8)
					activity.handler.sendMessageDelayed(activity.handler.obtainMessage(11), 2200L);
				activity.createbtn1();
			}
			break;
		case 5:
			// A playCount of 4 or more closes both panels and seeks to the current index's row.
			// Below 4, only the click lock is lifted, so another try is allowed.
			if (activity.playCount >= 4) {
				activity.rl1.setVisibility(View.GONE);
				activity.rl3.setVisibility(View.GONE);
				activity.tiaoZhuan(ConstantAmerica.timeAmerica3_1[activity.index][3]);
			} else {
				activity.clickLocked = false;
			}
			break;
		case 6:
			((ImageView)msg.obj).setVisibility(View.GONE);
			activity.clickLocked = false;
			if (activity.playCount < 4) activity.playSoundHint(activity.playCount);
			break;
		case 2:
			// obj is the play token. A token that no longer matches myTag, or a null
			// vv, drops the restart.
			int i = (Integer)msg.obj;
			// On a match it rewinds to curTime and passes the same token on to newCircles.
			if (activity.vv != null && activity.myTag == i) {
				activity.vv.seekTo(activity.curTime);
				activity.newCircles(i);
			}
			break;
		case 3:
			activity.startActivity(new Intent(activity.context, CountryPassOverActivity.class).putExtra("level", 2).putExtra("countryIndex", 20));
			activity.finish();
			break;
		case 9:
			activity.clickLocked = false;
			break;
		case 7:
			int j = (Integer)msg.obj;
			activity.keysLocked = false;
			activity.rl1.setVisibility(View.GONE);
			activity.rl2.setVisibility(View.GONE);
			activity.stopHand();
			// index must be set before tiaoZhuan reads that segment's row.
			activity.index = j;
			activity.tiaoZhuan(ConstantAmerica.timeAmerica3_1[activity.index][3]);
			break;
		case 8:
			activity.clickLocked = false;
			// From playCount 13 the round ends at fixed row 22. Below that, the correct marker is
			// hidden and createbtn1 runs again.
			if (activity.playCount >= 13) {
				activity.keysLocked = false;
				activity.rl2.setVisibility(View.GONE);
				activity.rl3.setVisibility(View.GONE);
				activity.stopHand();
				activity.tiaoZhuan(ConstantAmerica.timeAmerica3_1[22][3]);
			} else {
				activity.dtdCorrect.setVisibility(View.GONE);
				activity.keysLocked = false;
				activity.stopHand();
				activity.createbtn1();
			}
			break;
		case 10:
			((ImageView)msg.obj).setBackgroundDrawable(null);
			CommonAnimation.startShouAnimation22(activity.topPic);
			// Reads pictureNames at playCount - 1, so playCount must be at least 1.
			activity.topPic.setBackgroundDrawable(CommonBitmap.drawableChange(activity.imgPath, "am_sub_sel_" + activity.trys[activity.playCount - 1]));
			break;
		case 11:
			activity.playSoundHint(activity.playCount);
			break;
		case 12:
			String soundName = (String)msg.obj;
			// A blank name does nothing. flash_j_sound.mp3 calls animateFuxiPair with true, plays
			// sound 0 and leaves the switch early. Any other name calls animateFuxiPair with false
			// and plays through playItemSound with jja and 14.
			if (!TextUtil.isBlank(soundName)) {
				if (soundName.equals("flash_j_sound.mp3")) {
					activity.animateFuxiPair(true);
					activity.playSound(0);
					break;
				}
				activity.animateFuxiPair(false);
				activity.playItemSound(soundName, activity.jja, 14);
			}
			break;
		case 13:
			// Disables both options of the active slot; a flag1 outside 0 to 2 disables
			// nothing.
			if (activity.flag1 == 0) {
				activity.playShouAnimation(activity.fuxi2_1);
				activity.playShouAnimation(activity.fuxi4_1);
			} else if (activity.flag1 == 1) {
				activity.playShouAnimation(activity.fuxi4_2);
				activity.playShouAnimation(activity.fuxi2_2);
			} else if (activity.flag1 == 2) {
				activity.playShouAnimation(activity.fuxi4_3);
				activity.playShouAnimation(activity.fuxi2_3);
			}
			// This hint is one behind the one cases 6 and 11 play; for example, playCount 3
			// replays hint 2.
			activity.playSoundHint(activity.playCount - 1);
			break;
		}
	}
}
