/*
 * Handles LevelAmerica3_0Activity's messages on the given Looper. Message 0 clears isReady and
 * isBusy, and 3 opens CountryPassOverActivity with countryIndex 20. Message 2 unlocks, may move
 * shou, restores card focus at set counts, and resumes the segment whose index equals playing_.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;

class Level30Handler extends Handler {
	final LevelAmerica3_0Activity activity;

	Level30Handler(LevelAmerica3_0Activity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			this.activity.isReady = false;
			this.activity.isBusy = false;
			break;
		case 2:
			this.activity.isBusy = false;
			int index = (Integer)msg.obj;
			if (this.activity.count >= 3 && this.activity.num < 5
					&& this.activity.shou.getVisibility()==View.GONE) {
				this.activity.moveShou();
			}
            // At count 25 after an answer, focus goes to the first visible card: card 0 through a
            // post to its view, the others directly. Each hidden card passed over clears
            // isAnswered.
            if(this.activity.count == 25 && this.activity.isAnswered)
            {
                this.activity.background.setVisibility(View.VISIBLE);
                int i = 0;
                for (i = 0; i < this.activity.cardViews.length; i++) {
                    if(this.activity.cardViews[i].getVisibility() == View.VISIBLE)
                    {
                        if (i == 0)
                        {
                            this.activity.cardViews[i].post(new Level30FocusRunnable(this));	
                        }
                        else
                        {
                            CommonUtil.setBtnFocus(this.activity.cardViews[i]);
                        }
                        break;
                    }
                    else
                    {
                        this.activity.isAnswered = false;
                    }
                }
            }
 		   // At counts 29, 35, 41 and 47, a pending answer moves shou once and clears isAnswered,
 		   // so a repeat message at the same count skips this.
 		   if(this.activity.count == 29 || this.activity.count == 35
                   || this.activity.count == 41 || this.activity.count == 47)
 		   {
               if(this.activity.isAnswered)
               {
    			    this.activity.moveShou();
                    this.activity.isAnswered = false;
               }
 		   }
			// msg.obj must be an Integer. The segment restarts only if it still equals playing_.
			if (this.activity.videoView != null && this.activity.playing_ == index) {
				this.activity.videoView.seekTo(this.activity.startTime);
				this.activity.startSegmentTask(index);
			}
			
			break;
		case 3:
			this.activity.startActivity(new Intent(this.activity.context42,
					CountryPassOverActivity.class).putExtra("level", 1).putExtra(
					"countryIndex", 20));
			this.activity.finish();
			break;
		}
	}
}
