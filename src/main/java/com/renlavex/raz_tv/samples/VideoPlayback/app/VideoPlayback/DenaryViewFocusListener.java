/*
 * Focus handler that raises the activity's third dialog button to the front and makes it the only
 * visible one of the three.
 */
package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

import android.view.View;

class DenaryViewFocusListener implements View.OnFocusChangeListener{

	final MofaActivity activity;
	
	DenaryViewFocusListener (MofaActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// hasFocus is not checked, so losing focus runs the same steps as gaining it.
		activity.dialogThirdButton.bringToFront();
		activity.dialogFirstButton.setVisibility(View.INVISIBLE);
		activity.dialogSecondButton.setVisibility(View.INVISIBLE);
		activity.dialogThirdButton.setVisibility(View.VISIBLE);
	}

}
