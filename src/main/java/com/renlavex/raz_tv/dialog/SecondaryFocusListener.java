/*
 * Mirror of PrimaryFocusListener for the cancel button: shows the secondary image and hides the
 * primary one on any focus change, gained or lost.
 */
package com.renlavex.raz_tv.dialog;

import android.view.View;
import android.widget.ImageView;

class SecondaryFocusListener implements View.OnFocusChangeListener {
	private final ImageView primaryImage;
	private final ImageView secondaryImage;

	SecondaryFocusListener(ImageView primaryImage, ImageView secondaryImage) {
		this.primaryImage = primaryImage;
		this.secondaryImage = secondaryImage;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		primaryImage.setVisibility(View.INVISIBLE);
		secondaryImage.setVisibility(View.VISIBLE);
	}
}
