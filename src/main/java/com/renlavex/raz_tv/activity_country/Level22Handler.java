/*
 * Handles LevelAmerica2_2Activity's messages on its Looper. Message 2 resumes a circle segment if
 * its index matches playOrder, 0 unlocks and at count 3 shows the question, 4 hides the reward and
 * starts the next segment, 5 unlocks, and 3 opens CountryPassOverActivity.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAmerica;

class Level22Handler extends Handler {
	final LevelAmerica2_2Activity activity;

	Level22Handler(LevelAmerica2_2Activity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			int index = (Integer)msg.obj;
			if (activity.videoView != null && activity.playOrder == index) {
				this.activity.videoView.seekTo(this.activity.startTime);
				this.activity.startCirclePlay(index);
			}
			break;
		case 0:
			this.activity.isReady = false;
			this.activity.isBusy = false;
			// Only count 3 shows the mask and question and focuses cardButton0. Other counts just
			// clear the two flags.
			if (this.activity.count == 3) {
				this.activity.maskLayout.setVisibility(View.VISIBLE);
				this.activity.showQuestion();
				CommonUtil.setBtnFocus(this.activity.cardButton0);
				if(this.activity.current == 0){
					activity.playSound(4);
				}
			}
			break;
		case 3:
			this.activity.startActivity(new Intent(this.activity.context41,
					CountryPassOverActivity.class).putExtra("level", 2).putExtra(
					"countryIndex", 19));
			this.activity.finish();
			break;
		case 5:
			this.activity.isBusy = false;
			break;
		case 4:
			this.activity.rewardImage.setVisibility(View.GONE);
			this.activity.maskLayout.setVisibility(View.GONE);
			this.activity.promptLayout.setVisibility(View.GONE);
			this.activity.showShouAnimation();
			// The next segment starts from column 3 of the timeAmerica2_2 row for the current
			// count.
			this.activity.startOrder(ConstantAmerica.timeAmerica2_2[this.activity.count][3]);
			break;
		}
	}

}
