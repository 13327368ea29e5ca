package com.renlavex.raz_tv.activity_country;

import android.view.View;

import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;

class Africa20UiShowTask implements Runnable 
{
	final Africa20UiDelayTask parentTask;
	private final int position;

	Africa20UiShowTask(Africa20UiDelayTask parent, int position) 
	{
		this.parentTask = parent;
		this.position = position;
	}

	@Override
	public void run() 
	{
		// Runs on the UI thread. hintImage and nextButton are placed at the same position, and
		// advanceRequested is set only after the button has focus.
		parentTask.activity.hintImage.setVisibility(View.VISIBLE);
		parentTask.activity.positionView(parentTask.activity.hintImage, position);
		CommonAnimation.startShouAnimation(parentTask.activity.hintImage);
		parentTask.activity.positionView(parentTask.activity.nextButton, position);
		parentTask.activity.nextButton.setVisibility(View.VISIBLE);
		CommonUtil.setBtnFocus(parentTask.activity.nextButton);
		parentTask.activity.advanceRequested = true;
	}
}
