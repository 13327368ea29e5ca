/*
 * On click, branches on GlobalState.gameId. A value of 1 clears confirmedLaunch and launches video
 * playback, and any other value opens the shop. The dialog is cancelled in either case.
 */
package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

import android.app.AlertDialog;
import android.view.View;

import com.renlavex.raz_tv.samples.application.utils.GlobalState;

class ModeDialogClickListener implements android.view.View.OnClickListener{

	private final AlertDialog dialog;
	final MofaActivity activity;
	
	
	ModeDialogClickListener(MofaActivity activity, AlertDialog alertDialog){
		this.activity = activity;
		dialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		if(GlobalState.gameId == 1){
			
						// On this path confirmedLaunch is false during launchVideoPlayback, unlike
						// the confirm handlers, which set it to true afterwards.
						GlobalState.confirmedLaunch = false;
						

						activity.launchVideoPlayback();
					
		
		
		}else{
			activity.openShop();
		}
		
		//无论哪种模式在完成时  dialog消失
		dialog.cancel();
	

	}

}
