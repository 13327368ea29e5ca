/*
 * Test screen that drives the OPD_Agent singleton. onCreate initializes and starts the agent,
 * registers its listeners, and wires buttons to device matching, remote settings, mapping profiles
 * and work modes. Matching sends a feature set to the agent; the matched devices come back through
 * onDeviceMatched, which opens the example activity and passes them to controlDevice to attach
 * listeners and a key combo. Status text from every path goes through printLog, which posts it to
 * changeHandler so that handler is the only code writing to the TextView. The back key destroys
 * the agent, and onResume resumes it.
 */
package com.calvanex.api.test;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calvanex.api.OPD_Agent;
import com.calvanex.api.OPD_Agent.OPD_OnConnectedDevicesUpdatedListener;
import com.calvanex.api.OPD_Agent.OPD_OnDeviceMatchedListener;
import com.calvanex.api.OPD_Agent.OPD_OnDiscoveredDevicesUpdatedListener;
import com.calvanex.api.OPD_Agent.OPD_OnGamePadVisiableChangedListener;
import com.calvanex.api.OPD_Agent.OPD_OnPhysicalDevicesStateChangedListener;
import com.calvanex.api.OPD_Agent.OPD_OnScreenButtonVisiableChangedListener;
import com.calvanex.api.OPD_Agent.OPD_OnServiceConnectStateChangedListener;
import com.calvanex.api.OPD_FeatureSet;
import com.calvanex.api.OPD_PhysicalDevice;
import com.calvanex.api.OPD_VirtualDevice;
import com.calvanex.api.R;
import com.calvanex.api.combokey.OPD_KeyCombo;
import com.calvanex.api.example.OPDExampleActivity;
import com.calvanex.api.example.OPD_EventListeners;
import com.calvanex.api.opd_event.OPD_KeyEvent;
import com.calvanex.api.opd_event.OPD_MotionEvent;
import com.calvanex.api.opd_event.OPD_ServiceStateEvent;
import com.calvanex.api.opd_event.OPD_StateEvent;
import com.calvanex.api.workmode.OPD_AbsTouchWorkMode.OPD_OnTouchModeKeyComboEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {
	/**
	 * Count of devices requested from the agent in matchDevice.
	 */
	private static final int NEED_DEVICE=4;
	TextView mTextView ;
	Button mouseStyleButton;
	private List<OPD_VirtualDevice> deviceList;
	private Timer mTimer;
	/**
	 * Each of these two strings is both a button label and the stored mouse-style state;
	 * changeHandler picks the next work mode by comparing the button text against them.
	 */
	private static final String GAMEPAD_STYLE_STANDARD="standard -> mouse simulator";
	private static final String GAMEPAD_STYLE_MOUSE="mouse simulator -> standard";
	/**
	 * Lets onDeviceMatched open the example activity only once; onResume sets it back to true.
	 */
	boolean exampleFlag=true;
	/**
	 * Created during field initialization with the no-argument constructor, so it is bound to the
	 * looper of the thread that builds the activity. Timer threads and agent callbacks therefore
	 * reach the views only through messages.
	 */
	Handler changeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// what 0 carries a log string in obj; what 1 toggles the mouse style.
			switch (msg.what) {
			case 0:
				String log = (String) msg.obj;
				// printLog can run before onCreate assigns mTextView, because listeners are
				// registered earlier, so a message arriving in that window is dropped instead of
				// throwing.
				if(mTextView != null){
				mTextView.setText(log);
				}
				break;
			case 1:
				// Label starts as GAMEPAD_STYLE_STANDARD, so the first message switches to work
				// mode 3 and the second switches back to mode 1, alternating after that.
				if(mouseStyleButton.getText().equals(GAMEPAD_STYLE_STANDARD)){
				mouseStyleButton.setText(GAMEPAD_STYLE_MOUSE);
				OPD_Agent.getInstance().setLocalAgentWorkMode(3);
				}else if(mouseStyleButton.getText().equals(GAMEPAD_STYLE_MOUSE)){
					mouseStyleButton.setText(GAMEPAD_STYLE_STANDARD);
					OPD_Agent.getInstance().setLocalAgentWorkMode(1);
				}
				break;

			default:
				break;
			}
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window features requested after content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		// init comes first so every later agent call, including listener registration and
		// OPD_AgentStart, runs on an initialized agent.
		OPD_Agent.getInstance().init(this);
		OPD_Agent.getInstance().setDebugMode(true);
		OPD_Agent.getInstance().setOnServiceConnectStateChangedListener(
				new OPD_OnServiceConnectStateChangedListener() {
					@Override
					public void onServiceConnectStateChanged(OPD_ServiceStateEvent event) {
						// Only state codes 16384 and 16386 get a reaction; all others are ignored.
						switch (event.getStateCode()) {
						case 16384:
							printLog("远程服务连接异常，断开，时间-->" + event.getEventTime());
							break;
						case 16386:
							Toast.makeText(MainActivity.this, "请先安装服务端", Toast.LENGTH_LONG).show();
							break;
						default:
							break;
						}
					}
				});
		// The service-state listener above is registered before this start call.
		OPD_Agent.getInstance().OPD_AgentStart();
		OPD_Agent.getInstance().setSupportDpadEightDirection(true);
		OPD_Agent.getInstance().setOnScreenButtonVisiableChangedListener(
				new OPD_OnScreenButtonVisiableChangedListener() {
					@Override
					public void onScreenButtonVisiableChanged(boolean buttonState) {
						printLog("系统组合键-->是否显示屏幕按键" + buttonState);
					}
				});
		OPD_Agent.getInstance().setOnConnectedDeviceConnectionChangedListener(
				new OPD_OnConnectedDevicesUpdatedListener() {
					
					@Override
					public void onConnectedDevicesUpdated(
							ArrayList<OPD_PhysicalDevice> devices) {
						// Only the size is printed; the list itself is not kept.
						System.out.println(devices.size());
						
					}
				});
		OPD_Agent.getInstance().setOnDiscoveredDevicesUpdateListener(
				new OPD_OnDiscoveredDevicesUpdatedListener() {
					@Override

					public void onDiscoveredDevicesUpdated(
							ArrayList<OPD_PhysicalDevice> devices) {
						// Only the first discovered device is logged, and the size check keeps
						// get(0) from failing on an empty list.
						if(devices.size()>0)
						printLog(devices.get(0).mName+"----"+devices.get(0).mConnectStatus);

					}
				});
		
		OPD_Agent.getInstance().setOnPhysicalDevicesStateChangedListener(
				new OPD_OnPhysicalDevicesStateChangedListener() {

					@Override
					public void onPhysicalDevicesStateChanged(
							OPD_StateEvent event) {
						printLog("OnPhysicalDevicesStateChanged : "+event.getDeviceName()+event.getStateCode());
					}
				});

		// Assigned after the listeners above, which is why changeHandler checks mTextView for
		// null.
		mTextView = (TextView) findViewById(R.id.textView1);
		Button mBtnMatchDevice = (Button) findViewById(R.id.button1);
		mBtnMatchDevice.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				
				
				matchDevice();

			}
		});

		mouseStyleButton = (Button) findViewById(R.id.button_mousestyle);
		mouseStyleButton.setText(GAMEPAD_STYLE_STANDARD);
		mouseStyleButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Mouse size, color and speed are set on every click before the toggle message, so
				// each switch reuses the same pointer settings.
				OPD_Agent.getInstance().setMouseSize(45);
				OPD_Agent.getInstance().setMouseColor(1);
				OPD_Agent.getInstance().setMouseSpeed(20);
				changeHandler.sendEmptyMessage(1);
			}
		});
		Button mBtnStartScan = (Button) findViewById(R.id.button2);
		mBtnStartScan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Reads five boolean remote settings and logs them, then turns reconnect and
				// connect off; despite the button's variable name, it starts no scan.
				boolean usbconnect=OPD_Agent.getInstance().getRemoteSettingValue("setting_usbconnect");
				boolean bluetoothconnect=OPD_Agent.getInstance().getRemoteSettingValue("setting_bluetoothconnect");
				boolean reconnect=OPD_Agent.getInstance().getRemoteSettingValue("setting_reconnect");
				boolean connect=OPD_Agent.getInstance().getRemoteSettingValue("setting_connect");
				boolean search=OPD_Agent.getInstance().getRemoteSettingValue("setting_search");
				printLog("设置： usbconnect->"+usbconnect+" /bluetoothconnect-->"+bluetoothconnect+" /reconnect-->"+reconnect
						+" /connect-->"+connect+" /search-->"+search);
				OPD_Agent.getInstance().setRemoteSetting("setting_reconnect", false);
				OPD_Agent.getInstance().setRemoteSetting("setting_connect", false);
				
			}
		});
		findViewById(R.id.button_paser).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Loads the touch mapping profile before switching to work mode 2, then registers
				// the touch-mode key combos and their listener.
				OPD_Agent.getInstance().setTouchScreenMappingProfile("opd_gamepadtouch_config/opd_gamepad_mapping.xml");
				OPD_Agent.getInstance().setLocalAgentWorkMode(2);
				initTouchCombokey();
			}
		});
		findViewById(R.id.button_hid).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same order for HID: load the profile first, then switch to work mode 4.
				OPD_Agent.getInstance().setHidMappingProfile("opd_hidkey_config/opd_hidkey_mapping.xml");
				OPD_Agent.getInstance().setLocalAgentWorkMode(4);
			}
		});
		
		OPD_Agent.getInstance().setOnDeviceMatchedListener(	new OPD_OnDeviceMatchedListener() {
			
			@Override
			public void onDeviceMatched(HashMap<Integer, OPD_VirtualDevice> devices) {
				printLog("设备匹配成功：设备数量-->"+devices.size());
				// Example: after a resume the first match opens OPDExampleActivity and clears the
				// flag. Later matches only call controlDevice until onResume sets the flag again.
				if(exampleFlag){
					exampleFlag=false;
					Intent intent =new Intent(MainActivity.this,OPDExampleActivity.class);
					startActivity(intent);
				}
				controlDevice(devices);
				
			}
		});
		findViewById(R.id.main_layout).setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				printLog("触屏："+event.getX()+"---------"+event.getY());
				// Returning false leaves the touch unconsumed, so the layout's other touch
				// handling still runs after the coordinates are logged.
				return false;
			}
		});
		
		findViewById(R.id.button_startsearch).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OPD_Agent.getInstance().manuallySearchDevice();
			}
		});
		findViewById(R.id.button_combokey).setOnClickListener(new OnClickListener() {
			// Each click sends the current value and then flips it, so the first click sends
			// false, the second true, and so on.
			private boolean isTakeEffect=false;
			@Override
			public void onClick(View v) {
				OPD_Agent.getInstance().setRemoteSetting("setting_combokey_effect", isTakeEffect);
				isTakeEffect=!isTakeEffect;
			}
		});
		findViewById(R.id.button_keyboard).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this,KeyboardTestActivity.class));
				
			}
		});
		
	}
	/**
	 * Builds two named combos of two behaviors each, registers them for touch work mode, and
	 * installs one listener that reacts to whichever combo fires.
	 */
	final void initTouchCombokey(){
		OPD_KeyCombo keyCombo = new OPD_KeyCombo(
				"touch_keycombo1");
		keyCombo.addBehavior(
				1,
				4096,
				0x0000, 0, 1000);
		keyCombo.addBehavior(
				1,
				4097,
				0x0000, 0, 1000);
		OPD_Agent.getInstance().addTouchWorkModeKeyCombo(
				keyCombo);

		OPD_KeyCombo keyCombo2 = new OPD_KeyCombo(
				"touch_keycombo2");
		keyCombo2.addBehavior(
				1,
				4099,
				0x0000, 0, 1000);
		keyCombo2.addBehavior(
				1,
				4100,
				0x0000, 0, 1000);
		OPD_Agent.getInstance().addTouchWorkModeKeyCombo(
				keyCombo2);
		OPD_Agent.getInstance().setOnTouchWorkModeComboKeyListener(
				new OPD_OnTouchModeKeyComboEventListener() {

					@Override
					public void onKeyComboEvent(
							OPD_KeyCombo keyCombo) {
						printLog("Touch组合键:"+keyCombo.getKeyComboName()+"----"+keyCombo.getKeyComboEventTime());
						// touch_keycombo1 loads a different profile path from the one the mapping
						// button uses and stays in mode 2. Any other combo name sets mouse size
						// and color and switches to mode 3.
						if(keyCombo.getKeyComboName().equals("touch_keycombo1")){
						OPD_Agent.getInstance().setTouchScreenMappingProfile("opd_gamepad_config/opd_gamepad_mapping.xml");
						OPD_Agent.getInstance().setLocalAgentWorkMode(2);
						}else{
						OPD_Agent.getInstance().setMouseSize(45);
						
						OPD_Agent.getInstance().setMouseColor(1);
						OPD_Agent.getInstance().setLocalAgentWorkMode(3);
						}
					}
				});
	}
	/**
	 * Expects the map from onDeviceMatched, keyed by virtual device ID.
	 */
	final void controlDevice(HashMap<Integer, OPD_VirtualDevice> devices) {
		
		// A null map is logged and ignored; an empty map just skips the loop.
		if(devices==null){
			printLog("返回OPD_VirtualDevice列表空");
			return;
		}
		printLog("匹配虚拟设备成功");
		Set<Integer> keySet = devices.keySet();
		for (int key : keySet) {
			OPD_VirtualDevice opdVirtualDevice = devices
					.get(key);
			printLog(
					"获取虚拟设备ID：" + key + " "
							+ opdVirtualDevice.getPhysicalDeivceName());
			// Listeners are attached only if the device is in connection state 16385, while the
			// combo below is added regardless of that state.
			setDeviceListener(opdVirtualDevice);
						
			OPD_KeyCombo comboKey1 = new OPD_KeyCombo(
					"MY_COMBO_1");
			// MY_COMBO_1 has two behaviors: a seven-argument one on codes 12288 and 12289 with a
			// 0.9 to 1.1 range and a 2000 limit, then a five-argument one on code 4096.
			comboKey1.addBehavior(1,
					12288, 12289, 0.9f, 1.1f, 0, 2000);
						
			comboKey1.addBehavior(1,
					4096, 0x0000, 0, 2000);
			opdVirtualDevice.addKeyCombo(comboKey1);
			
 			OPD_KeyCombo comboKey2=new OPD_KeyCombo("MY_COMBO_2");
			comboKey2.addBehavior(1,
					4099, 0x0000, 0, 1000);
			comboKey2.addBehavior(1,
					4096, 0x0000, 0, 1000);
 			
			OPD_KeyCombo comboKey3=new OPD_KeyCombo("MY_COMBO_3");
			comboKey3.addBehavior(1,
					4097, 0x0000, 0, 1000);
			comboKey3.addBehavior(1,
					4096, 0x0000, 0, 1000);
		}
	}
	private void removeDevice2() {
		printLog("移除回调设备监听器");
		if (deviceList == null || deviceList.size()<=0) {
			return;
		}
		for (OPD_VirtualDevice opdVirtualDevicse : deviceList) {
			int connectionState = opdVirtualDevicse.getConnectionState();
			if (connectionState == 16385) {
				opdVirtualDevicse.removeKeyEventListener();
				opdVirtualDevicse.removeMotionEventListener();
				opdVirtualDevicse.removeStateChangeListener();
				opdVirtualDevicse.removeComboKeyEventListener();
			}
		}

	}
	/**
	 * Requests NEED_DEVICE (4) virtual devices having these ten input features and one output
	 * feature. The result arrives asynchronously through the onDeviceMatched listener, not as a
	 * return value.
	 */
	final void matchDevice(){
		printLog("开始匹配虚拟设备");
		OPD_FeatureSet featureSet = new OPD_FeatureSet();
		
		featureSet.addInputFeature(20489);
		featureSet.addInputFeature(20490);
		featureSet.addInputFeature(20481);
		featureSet.addInputFeature(20482);
		featureSet.addInputFeature(20484);
		featureSet.addInputFeature(20485);
		featureSet.addInputFeature(20492);
		featureSet.addInputFeature(20493);
		featureSet.addInputFeature(20494);
		featureSet.addInputFeature(20495);
		

		featureSet.addOutputFeature(20504, 2);
		OPD_Agent.getInstance().matchDevice(featureSet, NEED_DEVICE,false);
		
	}
	private void onGameMainThread(final OPD_VirtualDevice device) {
		printLog("设置轮询设备监听器");
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				setDeviceScan(device);

			}
		}, 0, 5000);
	}

	/**
	 * Polling read of a virtual device's latest state, key and motion events, doing nothing unless
	 * its connection state is 16385.
	 */
	final void setDeviceScan(OPD_VirtualDevice opdVirtualDevicse) {

			int connectionState = opdVirtualDevicse.getConnectionState();

			if (connectionState == 16385) {
				
				OPD_StateEvent stateEvent = opdVirtualDevicse
						.getStateEvent();
				// Logged only when a state event exists and its code is 8192.
				if (stateEvent != null&&stateEvent.getStateCode()==8192) {
					
					printLog("轮询监听---->设备ID:"
							+ stateEvent
									.getVirtualDeviceID() + " KEYCODE_POWER\t时间："
							+ stateEvent.getEventTime());
				}

				OPD_KeyEvent keyCodeStateEvent = opdVirtualDevicse
						.getKeyEventByKeyCode(4096);
				// Null means no event is stored for code 4096; a key value of 0 is logged as
				// pressed and any other value as released.
				if (keyCodeStateEvent != null) {
					if (keyCodeStateEvent.getKeyValue() == 0) {// A键按下
						printLog("轮询监听---->设备ID:"
								+ keyCodeStateEvent.getVirtualDeviceID()
								+ " A键按下\t时间："
								+ keyCodeStateEvent.getEventTime());
					} else {
						printLog("轮询监听---->设备ID:"
								+ keyCodeStateEvent.getVirtualDeviceID()
								+ " A键抬起 \t时间："
								+ keyCodeStateEvent.getEventTime());
					}

				}

				OPD_MotionEvent motionCodeStateEvent = opdVirtualDevicse
						.getMotionEventByKeyCode(12288);
				if (motionCodeStateEvent != null) {
					// Requires at least three values in the motion array, since indexes 0 to 2 are
					// read without a length check.
					float[] motionValue = motionCodeStateEvent.getMotionValue();
                               
					printLog("轮询监听---->设备ID:"
							+ motionCodeStateEvent.getVirtualDeviceID()
							+ " x轴 \t" + motionValue[0] + " y轴 \t" + motionValue[1]
							+ " z轴 \t" + motionValue[2] + "时间："
							+ motionCodeStateEvent.getEventTime());
				}

			}

	}

	/**
	 * Every device gets the same listener objects from the OPD_EventListeners singleton, so events
	 * from all matched devices go to one shared set of handlers.
	 */
	private void setDeviceListener(OPD_VirtualDevice opdVirtualDevice) {
		printLog("设置回调设备监听器");
		int connectionState = opdVirtualDevice.getConnectionState();
		if (connectionState == 16385) {
			opdVirtualDevice.setKeyEventListener(OPD_EventListeners
					.getInstance().onKeyEventListener);
			opdVirtualDevice.setMotionEventListener(OPD_EventListeners
					.getInstance().onMotionEventListener);
			opdVirtualDevice.setOnStateChangeListener(OPD_EventListeners
					.getInstance().onSteteChangeListener);
			opdVirtualDevice.setOnComboKeyEventListener(OPD_EventListeners.getInstance().onComboKeyEventListener);
		}
	}
	
	private void stopGameMainThread() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * Sends the text to the agent log at level 4 and posts a what-0 message, so callers on any
	 * thread can use it without touching views.
	 */
	final void printLog(String log) {
		OPD_Agent.getInstance().printLog(4, log);
		Message mag = new Message();
		mag.obj = log;
		mag.what = 0;
		changeHandler.sendMessage(mag);
	}
	
	
	/**
	 * Inner, non-static dialog that registers itself as the agent's gamepad-visibility listener as
	 * soon as it is constructed; its callback only prints a divider.
	 */
	public class GameHelpDialog extends Dialog implements OPD_OnGamePadVisiableChangedListener {
		private Context context;
		public GameHelpDialog(Context context) {
			super(context);
			this.context=context;
			OPD_Agent.getInstance().setOnGamePadVisiableChangedListener(this);
		}

		@Override
		public void onGamePadVisiableChanged(boolean isVisibility) {
			System.out.println("--------------");
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		
		// The agent is destroyed before finish, and the event still goes to the superclass so its
		// default back handling and return value are kept.
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
			OPD_Agent.getInstance().OPD_AgentDestroy();
			this.finish();
		}
		
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting the flag lets the next match after returning to this screen open the example
		// activity again.
		exampleFlag=true;
		OPD_Agent.getInstance().OPD_AgentResume();
	}
	

}
