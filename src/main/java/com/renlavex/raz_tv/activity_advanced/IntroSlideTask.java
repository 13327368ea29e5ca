/*
 * Advances the intro's page index and sends message 0 so the handler shows that page. The index
 * wraps to 0 after the last page, e.g. with three pages it runs 0, 1, 2, 0. It uses the same
 * file-or-resource test as IntroSlideHandler, so it checks the length of the array the handler
 * reads.
 */
package com.renlavex.raz_tv.activity_advanced;

class IntroSlideTask implements Runnable {

	final CountryIntroductionActivity activity;

	IntroSlideTask(CountryIntroductionActivity countryIntroductionActivity) {
		activity = countryIntroductionActivity;
	}

	@Override
	public void run() {
		activity.imageSwitcher.invalidate();
		if (activity.continentIndex > 2 || (activity.continentIndex == 2 && activity.levelIndex > 0)) {
			if (activity.pageCount == activity.textPaths.length - 1) {
				activity.pageCount = 0;
			} else {
				activity.pageCount++;
			}
		} else {
			if (activity.pageCount == activity.imageResIds.length - 1) {
				activity.pageCount = 0;
			} else {
				activity.pageCount++;
			}
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(0));
	}
}
