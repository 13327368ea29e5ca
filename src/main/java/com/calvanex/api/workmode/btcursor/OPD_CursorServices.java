package com.calvanex.api.workmode.btcursor;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.view.WindowManager;

import com.calvanex.api.OPD_Agent;

/**
 * Owns the overlay's lifetime. onCreate creates and shows it, and the action intents drive it
 * afterwards.
 */
public class OPD_CursorServices extends Service {
	
	private float mScreenWidth, mScreenHeight;
	
	public static final String CURSOR_SHOW = "com.calvanex.btcursor.show";
	public static final String CURSOR_HIDE = "com.calvanex.btcursor.hide";
	public static final String CURSOR_UPDATE = "com.calvanex.btcursor.update";
	public static final String CURSOR_ONCLICK = "com.calvanex.btcursor.onclick";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		WindowManager wManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// Stored as float so that half of an odd width keeps its .5.
		mScreenWidth = wManager.getDefaultDisplay().getWidth();
		mScreenHeight = wManager.getDefaultDisplay().getHeight();
		BtCursor.getInstance(this).start();
		BtCursor.getInstance(this).ShowCursor(true);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// The system may deliver a null intent when it restarts the service.
		if(intent == null) {
			OPD_Agent.getInstance().printLog(Log.ERROR, "Error on OPD_CursorServices()"); 
		} else {
			if (CURSOR_SHOW.equals(intent.getAction())) {
				BtCursor.getInstance(this).ShowCursor(true);
				// Shown first because Update with autoShow false would not display it.
				BtCursor.getInstance(this).Update((float) (mScreenWidth / 2), (float) (mScreenHeight / 2), false);
			} else if (CURSOR_HIDE.equals(intent.getAction())) {
				BtCursor.getInstance(this).ShowCursor(false);
			} else if (CURSOR_UPDATE.equals(intent.getAction())) {

			} else if (CURSOR_ONCLICK.equals(intent.getAction())) {
				BtCursor.getInstance(this).onclick();
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}

}
