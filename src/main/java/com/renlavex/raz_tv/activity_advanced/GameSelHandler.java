/*
 * On message 0, looks up four icon ids for the current continent and level in CountryTables. Entry
 * 0 goes to the preview image and entries 1 to 3 to the three buttons. It then places the three
 * stars at slots 0 to 2, lays out the buttons and places the back button, so the array must hold
 * at least four ids.
 */
package com.renlavex.raz_tv.activity_advanced;

import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.dialog.CountryTables;

class GameSelHandler extends Handler {

	final CountryGameSelActivity activity;

	GameSelHandler(CountryGameSelActivity countryGameSelActivity) {
		activity = countryGameSelActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// 加载图像
			int[] iconIds = CountryTables.getIconIds(activity.continentIndex, activity.levelIndex);
			activity.previewImage.setImageResource(iconIds[0]);
			activity.playButton.setBackgroundResource(iconIds[1]);
			activity.secondButton.setBackgroundResource(iconIds[2]);
			activity.thirdButton.setBackgroundResource(iconIds[3]);
			activity.applyOtherLayout(activity.star1Image, 0);
			activity.applyOtherLayout(activity.star2Image, 1);
			activity.applyOtherLayout(activity.star3Image, 2);
			activity.layoutButtons();
			activity.applyLayoutWithPosition(activity.backButton, 0);
			break;
		}
	}
}
