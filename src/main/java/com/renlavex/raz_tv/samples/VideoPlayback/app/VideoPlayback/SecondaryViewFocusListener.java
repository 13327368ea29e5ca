/*
 * On any focus change, brings the activity's first dialog button forward and shows it while hiding
 * the second button.
 */
package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

import android.view.View;

class SecondaryViewFocusListener implements View.OnFocusChangeListener{

	final MofaActivity activity;
	
	SecondaryViewFocusListener (MofaActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.dialogFirstButton.bringToFront();
		activity.dialogFirstButton.setVisibility(View.VISIBLE);
		// The third button's visibility is not touched here.
		activity.dialogSecondButton.setVisibility(View.INVISIBLE);
		
	}

}
