package com.calvanex.api.workmode.btcursor;

import android.app.Instrumentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Draws a software mouse pointer in a full-screen overlay window and injects taps at its position.
 * One shared instance comes from getInstance.
 */
public class BtCursor {
    private Context mContext;
    
    private OverlayView	mView;
    
    public static float mMouseSize = 40f;
    public static final float DEFAULT_MOUSE_SIZE = 40f;
    
    public static final int DEFAULT_MOUSE_COLOR = 0;
    public static int mMouseColor = 0;
    
    private static BtCursor mInstance = null;
    
    float offsetX, offsetY;
    
    public static BtCursor getInstance(Context context){
    	if(mInstance == null){
    		synchronized (BtCursor.class) {
    			mInstance = new BtCursor(context);
			}
    	}
    	return mInstance;
    }   
    
    
    /**
     * Returns false while no overlay exists, either before start or after stop. In that case it
     * asks the mouse work mode to prepare, and the caller's request is dropped rather than queued.
     */
    private boolean checkCursorView(OverlayView view) {
    	boolean result = true;
    	if(view == null){
    		MouseSimulateWorkMode.getInstance(mContext).onWorkModePrepare();
    		result = false;
    	}
		return result;
	}
    
	class OverlayView extends ViewGroup {
        
        Bitmap cursor = null;
        public float x = 0, y = 0;
		boolean mShowCursor;
		private Paint mLoadPaint;
        
        public OverlayView(Context context) {
            super(context);
            cursor = genCursor();
            mLoadPaint = new Paint();
            mLoadPaint.setAntiAlias(true);
            mLoadPaint.setTextSize(10);
            mLoadPaint.setARGB(0xff, 0xff, 0, 0);
            // A ViewGroup skips onDraw unless told otherwise, and onDraw paints the cursor.
            setWillNotDraw(false);
        }
        
        private Bitmap genCursor() {
        	// The bitmap is twice mMouseSize on each side, 80x80 px at the default 40. The arrow
        	// only spans x 0..0.7071*size and y 0..size, so the rest stays transparent.
        	Bitmap pBitmap = Bitmap.createBitmap((int)(mMouseSize*2), (int)(mMouseSize*2), Bitmap.Config.ARGB_8888);
        	Canvas pCanvas = new Canvas(pBitmap);
        	pCanvas.drawColor(Color.TRANSPARENT);
        	Path pPath = new Path();
			// The tip sits at the bitmap's top-left corner, so that corner is the hot spot. onDraw
			// places the bitmap at (x, y), and clicks use those same coordinates.
			pPath.moveTo(0,0);
			pPath.lineTo(0.7071f*mMouseSize, 0.7071f*mMouseSize);
			pPath.lineTo(0.4243f*mMouseSize, 0.7071f*mMouseSize);
			pPath.lineTo(0.5276f*mMouseSize, 0.9002f*mMouseSize);
			pPath.lineTo(0.3006f*mMouseSize, mMouseSize);
			pPath.lineTo(0.2123f*mMouseSize, 0.7879f*mMouseSize);
			pPath.lineTo(0, mMouseSize);
			pPath.close();
			// Clipping keeps the fill inside the outline. Colour 0 fills white and 1 fills black;
			// any other value leaves only the black outline. The colour is read when the bitmap is
			// built, which is when start creates the view.
			pCanvas.clipPath(pPath);
			if(mMouseColor == 0)
				pCanvas.drawColor(Color.WHITE);
			else if(mMouseColor == 1) 
				pCanvas.drawColor(Color.BLACK);
			Paint pPaint = new Paint();
			pPaint.setStyle(Paint.Style.STROKE);
			pPaint.setColor(Color.BLACK);
			pCanvas.drawPath(pPath, pPaint);
        	return pBitmap;
        }
        
        public void ShowCursor(boolean bShow) {
        	mShowCursor = bShow;
        }
        
        public void Update(float x, float y) {
        this.x = x;
        this.y = y;
    }
        
        public boolean isCursorShown() {
			return mShowCursor;
		}
        
        @Override
        public boolean onTouchEvent(MotionEvent event) {
        	return true;
        }

		/**
		 * The view has no children, so there is nothing to lay out.
		 */
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			
		}
		
		 @Override
		 protected void onDraw(Canvas pCanvas) {
	            super.onDraw(pCanvas);
	            if(mShowCursor) 
	            	pCanvas.drawBitmap(cursor, x, y, null);
		 }
    }
	
	public BtCursor(Context context)
    {
    	mContext = context;
    }
    
    /**
     * Creates a new overlay on every call. The full-screen window is neither touchable nor
     * focusable, so input passes to whatever is below. Top-left gravity makes view coordinates
     * equal screen coordinates.
     */
    public void start() {
    	mView = new OverlayView(this.mContext);
    	WindowManager wManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    	WindowManager.LayoutParams wParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, 
    			WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
    			PixelFormat.TRANSLUCENT);
    	wParams.gravity = Gravity.LEFT | Gravity.TOP;
    	wParams.setTitle("Cursor");
    	wManager.addView(mView, wParams);
    }
    
    /**
     * Clearing mView sends later Update and ShowCursor calls down the prepare path in
     * checkCursorView.
     */
    public void stop() {
    	if (mView != null) {
    		WindowManager wManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    		wManager.removeView(mView);
    		mView = null;
    	}
    }
    
    /**
     * Also stores (x, y) as the click position. The cursor is auto-shown only for a non-origin
     * position with autoShow set; otherwise it is just redrawn. ShowCursor(true) redraws too.
     * postInvalidate is used because the mover thread calls this.
     */
    public void Update(float x, float y, boolean autoShow) {
    	if(checkCursorView(mView)) {
    		mView.Update(x, y);
    		if ((x 	!= 0 || y != 0) && autoShow && !mView.isCursorShown()) 
    			ShowCursor(true);
    		else 
    			mView.postInvalidate();
    		offsetX = x;
    		offsetY = y;
    	}
    }
    
    public void ShowCursor(boolean bShow) {
    	if(checkCursorView(mView)) {
    		mView.ShowCursor(bShow);
    		mView.postInvalidate();
    	}
    	
    }
    
    /**
     * Sends down then up at the last Update position, only while the cursor is visible. This runs
     * on a new thread because Instrumentation.sendPointerSync must not run on the main thread. Any
     * failure is printed and dropped.
     */
    public void onclick() {
    	if(checkCursorView(mView) && mView.isCursorShown()) {
    		new Thread (){
    			public void run() {
    				try {
    					Instrumentation inst = new Instrumentation();
    					inst.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, offsetX, offsetY, 0));
    					inst.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, offsetX, offsetY, 0));

    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    			}
    		}.start();
    	}
    }
    
    /**
     * Other values are ignored. The change shows only after the next start rebuilds the bitmap.
     */
    public void setMouseColor(int mouseColor) {
    	if(mouseColor == 0 || mouseColor == 1)
    		mMouseColor = mouseColor;
    }
}
