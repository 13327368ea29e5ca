/*
 * Shows the current intro page on message 0, then schedules the slide task again 2000 ms later.
 * That task advances pageCount and sends message 0 back here, so pages change roughly every two
 * seconds in a loop. Levels past the first of continent 2, and all later continents, load page
 * bitmaps from files named in textPaths. Earlier levels use the drawable ids in imageResIds.
 */
package com.renlavex.raz_tv.activity_advanced;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.dialog.BitmapLoader;
import com.renlavex.raz_tv.utils.ConstantEp;

class IntroSlideHandler extends Handler {

	final CountryIntroductionActivity activity;

	IntroSlideHandler(CountryIntroductionActivity countryIntroductionActivity) {
		activity = countryIntroductionActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// Same test as in IntroSlideTask, so pageCount indexes the same array that the task
			// wrapped it against.
			if (activity.continentIndex > 2 || (activity.continentIndex == 2 && activity.levelIndex > 0)) {
				if (activity.continentIndex == 2) {
					Bitmap bitmap = BitmapLoader.loadBitmap(ConstantEp.path_reading03_images + activity.textPaths[activity.pageCount]);
					// A failed load returns null, and the previous background stays in place.
					if (bitmap != null) {
						BitmapDrawable drawable = new BitmapDrawable(bitmap);
						activity.imageSwitcher.setBackgroundDrawable(drawable);
					}
				} else {
					// Continent 3 and any higher continent both read from the reading04 folder.
					if (activity.continentIndex == 3) {
						Bitmap bitmap = BitmapLoader.loadBitmap(ConstantEp.path_reading04_images + activity.textPaths[activity.pageCount]);
						if (bitmap != null) {
							BitmapDrawable drawable = new BitmapDrawable(bitmap);
							activity.imageSwitcher.setBackgroundDrawable(drawable);
						}
					} else {
						Bitmap bitmap = BitmapLoader.loadBitmap(ConstantEp.path_reading04_images + activity.textPaths[activity.pageCount]);
						if (bitmap != null) {
							BitmapDrawable drawable = new BitmapDrawable(bitmap);
							activity.imageSwitcher.setBackgroundDrawable(drawable);
						}
					}
				}
			} else {
				activity.imageSwitcher.setBackgroundResource(activity.imageResIds[activity.pageCount]);
			}
			// Reposting keeps the slide loop going; posting goes through the activity's handler
			// field.
			activity.handler.postDelayed(activity.initRunnable, 2000L);
			break;
		}
	}
}
