/*
 * Shows one or two controller panes and routes controller events to them. Each pane has a GL view,
 * text labels and two vertical seek bars. Events arrive as Handler messages through the handler
 * registered with OPD_EventListeners. Virtual device 0 drives mPlayerL and the first pane, and
 * device 1 drives mPlayer2 and the second. The handler stores button flags and stick values in
 * fields that both renderers poll every frame. Message 5, posted by ExampleRenderer, copies
 * trigger values and positions back into the views.
 */
package com.calvanex.api.example;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;

import com.calvanex.api.OPD_Agent;
import com.calvanex.api.R;
import com.calvanex.api.opd_event.OPD_KeyEvent;
import com.calvanex.api.opd_event.OPD_MotionEvent;

public class OPDExampleActivity extends Activity
{
    private static boolean isControl=false;
	private static float leftShake = 0.0f;
	private static float rightShake = 0.0f;
	private static boolean shake = false;
	
	/**
	 * Both players are built with the activity itself before onCreate runs. The renderers reach
	 * them through the activity, so both threads share these same objects.
	 */
	ExamplePlayer mPlayerL = new ExamplePlayer(this, 0.0f, 1.0f, 0.0f);
	ExamplePlayer2 mPlayer2 = new ExamplePlayer2(this, 0.0f, 1.0f, 0.0f);
	private GLSurfaceView mView = null;
	private FrameLayout m_FL2 = null;
	TextView xTV = null;
	TextView yTV = null;
	TextView keyTV = null;
	TextView directTV = null;
	TextView playerOrder = null;
	TextView playerType = null;
	VerticalSeekBar verticalSeekBarL = null;
	VerticalSeekBar verticalSeekBarR = null;
	
	private GLSurfaceView mView2 = null;
	TextView xTV2 = null;
	TextView yTV2 = null;
	TextView keyTV2 = null;
	TextView directTV2 = null;
	TextView playerOrder2 = null;
	TextView playerType2 = null;
	VerticalSeekBar verticalSeekBarL2 = null;
	VerticalSeekBar verticalSeekBarR2 = null;
	
	/**
	 * Each flag stays true from its press event until the matching release event. Because the
	 * renderer polls it every frame, holding A keeps shrinking the shape.
	 */
	boolean isStartKeyDown = false;
	boolean isAKeyDown = false;
	boolean isBKeyDown = false;
	
	boolean isStartKeyDown2 = false;
	boolean isAKeyDown2 = false;
	boolean isBKeyDown2 = false;
	private int m_lastKeyCode = 0;
	private int m_lastKeyAction = KeyEvent.ACTION_UP;
	
	/**
	 * These are trigger values from motion code 0x3008. They are stored here and reach the seek
	 * bars only when message 5 arrives.
	 */
	float mThumb1l = 0, mThumb1r = 0;
	float mThumb2l = 0, mThumb2r = 0;
	
	boolean bJotyStickConnected = false;
	
	@Override
    protected void onCreate(Bundle icicle)
    {	
    	super.onCreate(icicle);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	setContentView(R.layout.main_surfaceview);
        mView = (GLSurfaceView) findViewById(R.id.glsurfaceview);
        mView2 = (GLSurfaceView) findViewById(R.id.glsurfaceview2);
        xTV = (TextView) findViewById(R.id.textView4X);
        yTV = (TextView) findViewById(R.id.textView4Y);
        keyTV = (TextView) findViewById(R.id.textView4Key);
        directTV = (TextView) findViewById(R.id.textView4Direct);
        playerOrder = (TextView) findViewById(R.id.playerOrder);
        playerType = (TextView) findViewById(R.id.playerType);
        
        xTV2 = (TextView) findViewById(R.id.textView4X2);
        yTV2 = (TextView) findViewById(R.id.textView4Y2);
        keyTV2 = (TextView) findViewById(R.id.textView4Key2);
        directTV2 = (TextView) findViewById(R.id.textView4Direct2);
        playerOrder2 = (TextView) findViewById(R.id.playerOrder2);
        playerType2 = (TextView) findViewById(R.id.playerType2);
        m_FL2 =(FrameLayout) findViewById(R.id.testFL2);
        // The second pane starts hidden. Nothing here shows it except the device-count check
        // below, which runs once at creation.
        m_FL2.setVisibility(View.GONE);
        
        verticalSeekBarL = (VerticalSeekBar) this.findViewById(R.id.verticalSeekBarL);
        // A maximum of 10 matches the refresh formula, which maps a trigger value from 0 to 1 onto
        // a progress from 10 down to 0.
        verticalSeekBarL.setMax(10);
        verticalSeekBarR = (VerticalSeekBar) this.findViewById(R.id.verticalSeekBarR);
        verticalSeekBarR.setMax(10);
        verticalSeekBarL2 = (VerticalSeekBar) this.findViewById(R.id.verticalSeekBar2L);
        verticalSeekBarL2.setMax(10);
        verticalSeekBarR2 = (VerticalSeekBar) this.findViewById(R.id.verticalSeekBar2R);
        verticalSeekBarR2.setMax(10);
        
        
        if(OPD_Agent.getInstance().getMathcedDeviceCount() > 1)
		{
			m_FL2.setVisibility(View.VISIBLE);
			
		}
        // Each view gets its own renderer: ExampleRenderer for mPlayerL and ExampleRenderer2 for
        // mPlayer2.
        mView.setRenderer(new ExampleRenderer(this));
        mView.setKeepScreenOn(true);
        
        mView2.setRenderer(new ExampleRenderer2(this));
        mView2.setKeepScreenOn(true);
        
        // The handler is registered last, after every view it touches has been looked up.
        OPD_EventListeners.getInstance().setCallbackHandler(mHandler);
    }

	@Override
	protected void onDestroy() {
		// The handler is detached from the listener singleton first, and then any messages already
		// queued to it are dropped. This keeps handleMessage from working on the views of a
		// finished activity.
		OPD_EventListeners.getInstance().setCallbackHandler(null);
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The handler is built during construction on the main thread, so handleMessage runs there and
	 * may touch views. For message 101, msg.obj carries an OPD_KeyEvent; for message 102, it
	 * carries an OPD_MotionEvent.
	 */
	Handler mHandler = new Handler(){
    	
		public void handleMessage(android.os.Message msg) {
			
			int keyCode = 0;
		
			if(msg.what == 2) //已经连接
			{
				// The toast below shows only on a change from connected to disconnected, so
				// repeated disconnect messages do not stack up toasts.
				if(!bJotyStickConnected)
					bJotyStickConnected = true;
			}
			else if(msg.what == 3) //已经断开连接
			{
				if(bJotyStickConnected)
				{
					bJotyStickConnected = false;
					Toast.makeText(OPDExampleActivity.this, "手柄连接已断开，请重新连接",Toast.LENGTH_LONG).show();
				}
					
			}
			else if(msg.what == 101) //按键事件
			{
				OPD_KeyEvent tmpKeyEvent = (OPD_KeyEvent) msg.obj;
				// Only virtual devices 0 and 1 are handled. Key and motion events from any other
				// ID change nothing.
				if(tmpKeyEvent.getVirtualDeviceID() == 0)
				{
					keyCode = tmpKeyEvent.getKeyCode();
					switch (keyCode) 
					{
					case 4096:
						keyTV.setText("按键 : A");
						// Any value other than 0 clears the flag, so the renderer sees the button
						// as held exactly between the two events.
						if(tmpKeyEvent.getKeyValue() == 0) //按下事件
							isAKeyDown = true;
						else
							isAKeyDown = false;
						break;
					case 4097:
						keyTV.setText("按键 : B");
						if(tmpKeyEvent.getKeyValue() == 0) //按下事件
							isBKeyDown = true;
						else
							isBKeyDown = false;
						break;
					case 4099:
						keyTV.setText("按键 : X");
						break;
					case 4100:
						keyTV.setText("按键 : Y");
						break;
					case 4103: 
						keyTV.setText("按键 : SELECT");
						break;
					case 4102:
						keyTV.setText("按键 : START");
						if(tmpKeyEvent.getKeyValue() == 0) //按下事件
							isStartKeyDown = true;
						else
							isStartKeyDown = false;
						break;
					case 4112:
						keyTV.setText("按键 : THUMBL");
						break;
					case 4113:
						keyTV.setText("按键 : THUMBR");
						break;
					case 4106:
						keyTV.setText("按键 : L1");
						break;
					case 4108:
						keyTV.setText("按键 : L2");
						int pressure = mPlayerL.mButtonL2;
						int pressure1 = mPlayerL.mButtonR2;
						break;
					case 4107:
						keyTV.setText("按键 : R1");
						break;
					case 4109:
						keyTV.setText("按键 : R2");
						int p5 = mPlayerL.mButtonL2;
						int p6 = mPlayerL.mButtonR2;
						break;
					case 4116:
						keyTV.setText("按键 : Up");
						break;
					case 4117:
						keyTV.setText("按键 : Down");
						break;
					case 4119:
						keyTV.setText("按键 : Left");
						break;
					case 4138:
						keyTV.setText("按键 : Right");
						break;
					}
					
					// This label is rewritten on every key event from device 0, even for key codes
					// that match no case.
					if(playerOrder != null)
					{
						playerOrder.setText("第1个手柄");
					}
				}
				else if(tmpKeyEvent.getVirtualDeviceID() == 1)
				{
					keyCode = tmpKeyEvent.getKeyCode();
					switch (keyCode)
					{
						case 4096:
							keyTV2.setText("按键 : A");
							if(tmpKeyEvent.getKeyValue() == 0) //按下事件
								isAKeyDown2 = true;
							else
								isAKeyDown2 = false;
							break;
						case 4097:
							keyTV2.setText("按键 : B");
							if(tmpKeyEvent.getKeyValue() == 0) //按下事件
								isBKeyDown2 = true;
							else
								isBKeyDown2 = false;
							break;
						case 4099:
							keyTV2.setText("按键 : X");
							break;
						case 4100:
							keyTV2.setText("按键 : Y");
							break;
						case 4103: 
							keyTV2.setText("按键 : SELECT");
							
							break;
						case 4102:
							keyTV2.setText("按键 : START");
							if(tmpKeyEvent.getKeyValue() == 0) //按下事件
								isStartKeyDown2 = true;
							else
								isStartKeyDown2 = false;
							break;
						case 4112:
							keyTV2.setText("按键 : THUMBL");
							break;
						case 4113:
							keyTV2.setText("按键 : THUMBR");
							break;
						case 4106:
							keyTV2.setText("按键 : L1");
							break;
						case 4108:
							keyTV2.setText("按键 : L2");
							int pressure1 = mPlayerL.mButtonL2;
							int pressure2 = mPlayerL.mButtonR2;
							break;
						case 4107:
							keyTV2.setText("按键 : R1");
							break;
						case 4109:
							keyTV2.setText("按键 : R2");
							int p5 = mPlayerL.mButtonL2;
							int p6 = mPlayerL.mButtonR2;
							break;
						case 4116:
							keyTV2.setText("按键 : Up");
							break;
						case 4117:
							keyTV2.setText("按键 : Down");
							break;
						case 4119:
							keyTV2.setText("按键 : Left");
							break;
						case 4138:
							keyTV2.setText("按键 : Right");
							break;
					}
					if(playerOrder2 != null)
					{
						playerOrder2.setText("第2个手柄");
					}
					if(playerType2 != null)
					{
						// Unlike the first pane, which updates its coordinates only on message 5,
						// the second pane also refreshes its mode and coordinates on every key
						// event from device 1.
						playerType2.setText("连接模式："+OPD_Agent.getInstance().getLocalAgentWorkMode());
					}
					if(xTV2 != null)
					{
						xTV2.setText("x 坐标 :" + mPlayer2.mX);
					}
					if(yTV2 != null)
					{
						// Zero is printed as is, because negating 0.0 would display -0.0. Other
						// values are negated so that the shown y grows with positive stick Y,
						// which the renderer subtracts.
						yTV2.setText("y 坐标 :" + (mPlayer2.mY == 0 ? mPlayer2.mY : -mPlayer2.mY));
					}
				}
			}
			else if(msg.what == 102) //摇杆事件
			{
				OPD_MotionEvent tmpEvent = (OPD_MotionEvent) msg.obj;
				// Indexes 0 and 1 are read, so each handled motion code expects at least two
				// values. For the sticks these are X then Y; for 0x3008 they are the two triggers.
				float[] currentPos = tmpEvent.getMotionValue();
				if(tmpEvent.getVirtualDeviceID() == 0)
				{
					mPlayerL.mplayerOrder = 1;
					// Both stick codes write the same mAxisX and mAxisY, so the shape follows
					// whichever stick reported last. The second setText on each label replaces the
					// first, leaving the Y text showing.
					if(tmpEvent.getKeyCode() == 0x3000)
					{
						directTV.setText("左摇杆" + currentPos[0]);
						keyTV.setText("X 轴");
						mPlayerL.mAxisX = currentPos[0];
						
						directTV.setText("左摇杆" + currentPos[1]);
						keyTV.setText("Y 轴");
						mPlayerL.mAxisY = currentPos[1];
					}
					
					if(tmpEvent.getKeyCode() == 0x3004)
					{
						directTV.setText("右摇杆" + currentPos[0]);
						keyTV.setText("X 轴");
						mPlayerL.mAxisX = currentPos[0];
						
						directTV.setText("右摇杆" + currentPos[1]);
						keyTV.setText("Y 轴");
						mPlayerL.mAxisY = currentPos[1];
					}

                    if(tmpEvent.getKeyCode() == 0x3008)    // 左右扳机
					{
						keyTV.setText("AXIS_RTRIGGER 按键");
						// For device 0, the first value goes to mThumb1l and the second to
						// mThumb1r. The left and right seek bars read them on the next refresh.
						mThumb1l = currentPos[0];
						
						keyTV.setText("AXIS_LTRIGGER 按键");
						mThumb1r = currentPos[1];
					}
					if(playerOrder != null)
					{
						playerOrder.setText("第1个手柄");
					}
				}
				else if(tmpEvent.getVirtualDeviceID() == 1)
				{
					// The whole array is shown first. If the code matches a case below, the later
					// setText calls replace it.
					directTV2.setText("摇杆"+ Arrays.toString(currentPos));
					mPlayer2.mplayerOrder = 2;
					
					if(tmpEvent.getKeyCode() == 0x3000)
					{
						directTV2.setText("左摇杆" + currentPos[0]);
						keyTV2.setText("X 轴");
						mPlayer2.mAxisX = currentPos[0];
						
						directTV2.setText("左摇杆" + currentPos[1]);
						keyTV2.setText("Y 轴");
						mPlayer2.mAxisY = currentPos[1];
					}
					
					if(tmpEvent.getKeyCode() == 0x3004)
					{
						directTV2.setText("右摇杆" + currentPos[0]);
						keyTV2.setText("X 轴");
						mPlayer2.mAxisX = currentPos[0];
						
						directTV2.setText("右摇杆" + currentPos[1]);
						keyTV2.setText("Y 轴");
						mPlayer2.mAxisY = currentPos[1];
					}
					
					if(tmpEvent.getKeyCode() == 0x3008)    // 左右扳机
					{
						keyTV2.setText("AXIS_LTRIGGER 按键");
						mThumb2l = currentPos[0];
						
						keyTV2.setText("AXIS_RTRIGGER 按键");
						mThumb2r = currentPos[1];
					}
					
					if(playerOrder2 != null)
					{
						playerOrder2.setText("第2个手柄");
					}
				}
				
				
			}
			else if(msg.what == 5) //界面刷新
			{
				// A trigger value of 0 gives progress 10. A value of 0.55 gives 10 - 5 = 5,
				// because the cast truncates. A value of 1 gives 0. After each change,
				// onSizeChanged is called with the sizes held in VerticalSeekBar's static fields.
				verticalSeekBarL.setProgress(10 - (int)(mThumb1l * 10));
				verticalSeekBarL.onSizeChanged(VerticalSeekBar.With, VerticalSeekBar.Height, 0, 0);
				
				verticalSeekBarR.setProgress(10 - (int)(mThumb1r * 10));
				verticalSeekBarR.onSizeChanged(VerticalSeekBar.With, VerticalSeekBar.Height, 0, 0);
				
				verticalSeekBarL2.setProgress(10 - (int)(mThumb2l * 10));
				verticalSeekBarL2.onSizeChanged(VerticalSeekBar.With, VerticalSeekBar.Height, 0, 0);
				
				verticalSeekBarR2.setProgress(10 - (int)(mThumb2r * 10));
				verticalSeekBarR2.onSizeChanged(VerticalSeekBar.With, VerticalSeekBar.Height, 0, 0);
				
				// This branch is the only place the first pane's mode and coordinate labels are
				// written. They therefore change only as often as ExampleRenderer posts message 5.
				if(playerType != null)
				{
					playerType.setText("手柄工作模式："+OPD_Agent.getInstance().getLocalAgentWorkMode());
				}
				if(xTV != null)
				{
					xTV.setText("x 坐标 :" + mPlayerL.mX);
				}
				if(yTV != null)
				{
					yTV.setText("y 坐标 :" + (mPlayerL.mY == 0 ? mPlayerL.mY : -mPlayerL.mY));
				}
				
				if(xTV2 != null)
				{
					xTV2.setText("x 坐标 :" + mPlayer2.mX);
				}
				if(yTV2 != null)
				{
					yTV2.setText("y 坐标 :" + (mPlayer2.mY == 0 ? mPlayer2.mY : -mPlayer2.mY));
				}
			}
			// Every message, whether handled above or not, is passed on to the base Handler.
			super.handleMessage(msg);
		}
    };
    
    @Override
    protected void onPause()
    {
    	isControl=true;
    	// GLSurfaceView needs these lifecycle calls so that each view's rendering thread pauses
    	// here and resumes in onResume.
    	mView.onPause();
    	mView2.onPause();
    	super.onPause();  
    }

    @Override
    protected void onResume()
    {
    	super.onResume();
    	isControl=false;
    	mView.onResume();
   	    mView2.onResume();
    	// Only the first player's mConnection is reset, and the agent is resumed after both GL
    	// views on every return to the foreground.
    	mPlayerL.mConnection = 1;
    	
    	OPD_Agent.getInstance().OPD_AgentResume();
    }
}
