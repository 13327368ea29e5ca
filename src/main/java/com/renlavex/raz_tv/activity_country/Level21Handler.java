package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAmerica;

/**
 * Runs the level's stage flow from message codes posted by the delayed runnables.
 */
class Level21Handler extends Handler {
	final LevelAmerica2_1Activity activity;

	Level21Handler(LevelAmerica2_1Activity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			// msg.obj must be an Integer; a null or any other type throws here.
			int index = (Integer)msg.obj;
			// Only replays if the video is still on this index; messages for an earlier index are
			// dropped.
			if (activity.videoView != null && activity.playingIndex == index) {
				this.activity.videoView.seekTo(this.activity.segmentStart);
				this.activity.playCircle(index);
			}
			break;
		case 0:
			this.activity.answerPending = false;
			this.activity.clickLocked = false;
			if (this.activity.stage == 3) {
				if (this.activity.sequenceIndex == 0) {
					activity.playAnswerP01(9);
					if(this.activity.stage == 3 && this.activity.roundCount == 0 && this.activity.sequenceIndex == 0){
						if(!activity.skipIntro){
							// Message 6 shows the hint 4200 ms later. It is scheduled only on the
							// first round, and only while skipIntro is still false.
							activity.playbackHandler.sendMessageDelayed(activity.playbackHandler.obtainMessage(6),
									4200);
						}
					}
				}
				this.activity.mainLayout.setVisibility(View.VISIBLE);
				if (this.activity.roundCount == 0){
					this.activity.subLayout.setVisibility(View.VISIBLE);
				}
				// The buttons are shown again every fourth round: 0, 4, 8 and so on.
				if(this.activity.roundCount % 4 == 0){
					this.activity.showButtons();
				}
				CommonUtil.setBtnFocus(this.activity.okButton);
			} else if (this.activity.stage == 9) {
				if(this.activity.roundCount == 4){
					activity.playAnswerP01(10);
				}
				this.activity.resetButtons();
				// Focus goes to the first choice whose view is not visible, checked in the order
				// A, D, C, B.
				if (this.activity.viewA.getVisibility() != View.VISIBLE) {
					CommonUtil.setBtnFocus(this.activity.choiceA);
				} else if (this.activity.viewD.getVisibility() != View.VISIBLE) {
					CommonUtil.setBtnFocus(this.activity.choiceD);
				} else if(this.activity.viewC.getVisibility() != View.VISIBLE){
					CommonUtil.setBtnFocus(this.activity.choiceC);
				} else if(this.activity.viewB.getVisibility() != View.VISIBLE){
					CommonUtil.setBtnFocus(this.activity.choiceB);
				}
			}
			break;
		case 6:
			// skipIntro is set here, so the delayed intro hint is scheduled only once.
			this.activity.skipIntro = true;
			this.activity.showHint();
			break;
		case 7:
			// msg.obj carries the next stage. roundCount is raised before the stage is switched,
			// and play restarts from column 3 of that stage's timing row.
			int stage = (Integer)msg.obj;
			this.activity.stageLayout.setVisibility(View.GONE);
			this.activity.hideHint();
			this.activity.roundCount+=1;
			this.activity.stage = stage;
			this.activity.startCirclePlay(ConstantAmerica.timeAmerica2_1[this.activity.stage][3]);
			break;
		case 9:
			this.activity.clickLocked = false;
			break;
		case 5:
			// After four rounds the layouts close and play moves on. Before that, only the click
			// lock is lifted.
			if(this.activity.roundCount >= 4){
				this.activity.mainLayout.setVisibility(View.GONE);
				this.activity.subLayout.setVisibility(View.GONE);
				this.activity.hideHint();
				this.activity.startCirclePlay(ConstantAmerica.timeAmerica2_1[this.activity.stage][3]);
			}else{
				this.activity.clickLocked = false;
			}
			break;
		case 3:
			this.activity.startActivity(new Intent(this.activity.context,
					CountryPassOverActivity.class).putExtra("level", 4).putExtra(
					"countryIndex", 19));
			this.activity.finish();
			break;
		}
	}

}
