/*
 * On any focus change, brings the activity's second dialog button forward and shows it while
 * hiding the first button.
 */
package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

import android.view.View;

class TertiaryViewFocusListener implements View.OnFocusChangeListener{

	final MofaActivity activity;
	
	TertiaryViewFocusListener (MofaActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.dialogSecondButton.bringToFront();
		activity.dialogFirstButton.setVisibility(View.INVISIBLE);
		// The third button's visibility is not touched here.
		activity.dialogSecondButton.setVisibility(View.VISIBLE);
		
	}

}
