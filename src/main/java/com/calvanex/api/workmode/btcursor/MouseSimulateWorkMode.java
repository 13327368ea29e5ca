package com.calvanex.api.workmode.btcursor;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.calvanex.api.workmode.OPD_AbsTouchWorkMode;

/**
 * Work mode 3 turns mouse motion into cursor movement and a key release into a click. It drives
 * the cursor through OPD_CursorServices intents.
 */
public class MouseSimulateWorkMode extends OPD_AbsTouchWorkMode {

	Context mContext;
	
	public static MouseSimulateWorkMode mInstance = null;
	
	float x=0, y=0;
	public static float motion_x = 0, motion_y = 0;
	
	private volatile Thread mThread;
	boolean isStartThread = false;
	/**
	 * Pixels moved per unit of motion per 25 ms tick. For example, motion_x 2 moves 12 px per
	 * tick, about 480 px/s.
	 */
	public static int cursorScope = 6;
	
	int mScreenWidth, mScreenHeight;

	
	public static MouseSimulateWorkMode getInstance(Context context){
    	if(mInstance == null){
    		mInstance = new MouseSimulateWorkMode(context);
    	}	
    	return mInstance;
    } 
	
	/**
	 * Screen size is read once here. Starting the service here creates the overlay.
	 */
	public MouseSimulateWorkMode(Context context) {
		mContext = context;
		WindowManager wManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		mScreenWidth = wManager.getDefaultDisplay().getWidth();
		mScreenHeight = wManager.getDefaultDisplay().getHeight();
		initService();
	}

	@Override
    public int getCurrentWorkMode() {
        return 3;
    }
    
	@Override
	public void onWorkModePrepare() {
		coursorShow(true);
	}

	@Override
	public void onWorkModeCompleted() {
		// Setting isStartThread true ends the mover loop at its next check.
		isStartThread = true;
		if (mThread != null) {
			mThread = null;
		}
		coursorShow(false);
		stopService();
	}
	
	private void changeCursorXY() {

		if (mThread == null) {
			// Keeps half the cursor size on screen. For example, width 1280 gives maxW 1260.
			final float maxW = (float) (mScreenWidth - BtCursor.mMouseSize * 0.5);
			final float maxH = (float) (mScreenHeight - BtCursor.mMouseSize * 0.5);
			mThread = new Thread() {

				@Override
				public void run() {
					// Runs while isStartThread is false and this thread is still mThread. Every
					// 25 ms it adds the latest motion times cursorScope.
					while (isStartThread != true) {
						try {
							Thread.sleep(25);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (mThread != this) {
							break;
						}
						x += motion_x * cursorScope;
						y += motion_y * cursorScope;
						// keep the cursor inside the screen edges
						if (x > maxW) {
							x = maxW;
						} else if (x < 0) {
							x = 0;
						}
						if (y > maxH) {
							y = maxH;
						} else if (y < 0) {
							y = 0;
						}
						// autoShow is false, so movement never re-shows a hidden cursor.
						BtCursor.getInstance(mContext).Update(x, y, false);
					}
				}
			};
			mThread.start();
		}
	}
	
	private void coursorShow(boolean state) {
		Intent coursorServices = new Intent(mContext, OPD_CursorServices.class);
		if (state) {
			// Recentres the mover's own position to match the service's recentring on CURSOR_SHOW.
			x = mScreenWidth / 2;
			y = mScreenHeight / 2;
			coursorServices.setAction(OPD_CursorServices.CURSOR_SHOW);
		} else
			coursorServices.setAction(OPD_CursorServices.CURSOR_HIDE);
		mContext.startService(coursorServices);
	}
	
	@Override
	public void onWorkModeMotionEvent(int dev, int action, float[] values, long ts) {
		super.onWorkModeMotionEvent(dev, action, values, ts);
		
		// Any other action counts as zero motion, which stops the mover.
		float mMotion_x = 0, mMotion_y = 0;
		final int TYPE_USER_MOUSE = 0x00003004;
		if(TYPE_USER_MOUSE == action) {
			mMotion_x= values[0];
			mMotion_y = values[1];
		}
		updateShow(mMotion_x, mMotion_y);
	}
	
	@Override
	public void onWorkModeKeyEvent(int dev, int code, int value, long ts) {
		super.onWorkModeKeyEvent(dev, code, value, ts);
		// Fires only on value 0, so one press gives one click.
		if(0x100A == code && value == 0) {
			mouseLeftclick();
		}
	}
	private void mouseLeftclick() {
		Intent coursorServices = new Intent(mContext, OPD_CursorServices.class);
		coursorServices.setAction(OPD_CursorServices.CURSOR_ONCLICK);
		mContext.startService(coursorServices);
		
	}
	
	private void updateShow(float motion_x, float motion_y) {
		if(motion_x == 0 && motion_y == 0) {
			isStartThread = true;
			if(mThread!= null)
				mThread = null;
		} else {
			isStartThread = false;
			// The mover reads these static fields each tick, so a running mover changes direction
			// without a new thread.
			MouseSimulateWorkMode.motion_x = motion_x;
			MouseSimulateWorkMode.motion_y = motion_y;
			changeCursorXY();
		}
		
	}

	private void initService() {
		Intent coursorServices = new Intent(mContext, OPD_CursorServices.class);
		mContext.startService(coursorServices);
	}
	
	private void stopService() {
		Intent coursorServices = new Intent(mContext, OPD_CursorServices.class);
		mContext.stopService(coursorServices);
	}

}
