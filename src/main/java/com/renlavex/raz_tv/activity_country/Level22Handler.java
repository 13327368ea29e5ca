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
			// msg.obj must be an Integer; a null or any other type throws here.
			int index = (Integer)msg.obj;
			// A message for a clip that is no longer current is dropped.
			if (activity.videoView != null && activity.playId == index) {
				this.activity.videoView.seekTo(this.activity.segmentStart);
				this.activity.playSoundAsync(index);
			}
			break;
		case 0:
			this.activity.segmentReady = false;
			this.activity.busy = false;
			if (this.activity.segmentIndex == 3) {
				this.activity.maskLayout.setVisibility(View.VISIBLE);
				this.activity.showQuestion();
				CommonUtil.setBtnFocus(this.activity.cardButton0);
				// The prompt audio plays only while no answer is correct yet.
				if(this.activity.correctCount == 0){
					activity.playAnswerP03(4);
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
			this.activity.busy = false;
			break;
		case 4:
			this.activity.rewardImage.setVisibility(View.GONE);
			this.activity.maskLayout.setVisibility(View.GONE);
			this.activity.promptLayout.setVisibility(View.GONE);
			this.activity.hideHandPointer();
			// Column 3 of the current segment's timing row is where play resumes.
			this.activity.seekToSegment(ConstantAmerica.timeAmerica2_2[this.activity.segmentIndex][3]);
			break;
		}
	}

}
