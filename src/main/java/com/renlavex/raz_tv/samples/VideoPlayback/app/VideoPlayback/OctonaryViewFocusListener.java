/*
 * Focus handler that brings the activity's first dialog button to the front and makes it the only
 * visible one of the three.
 */
package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

import android.view.View;

class OctonaryViewFocusListener implements View.OnFocusChangeListener{

	final MofaActivity activity;
	
	OctonaryViewFocusListener (MofaActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// hasFocus is ignored, so gaining or losing focus gives the same result.
		activity.dialogFirstButton.bringToFront();
		activity.dialogFirstButton.setVisibility(View.VISIBLE);
		activity.dialogSecondButton.setVisibility(View.INVISIBLE);
		activity.dialogThirdButton.setVisibility(View.INVISIBLE);
	}

}
