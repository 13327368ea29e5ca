/*
 * Supplies the views that an image switcher cycles through. Each call builds a new ImageView on
 * the intro screen's context, which stretches its image to its bounds (FIT_XY) and wraps its
 * content size.
 */
package com.renlavex.raz_tv.activity_advanced;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class IntroImageFactory implements ViewSwitcher.ViewFactory {
	final CountryIntroductionActivity activity;

	IntroImageFactory(CountryIntroductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public View makeView() {
		ImageView imageView = new ImageView(activity.context8);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ViewSwitcher.LayoutParams params = new ViewSwitcher.LayoutParams(ViewSwitcher.LayoutParams.WRAP_CONTENT,
				ViewSwitcher.LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(params);
		return imageView;
	}
}
