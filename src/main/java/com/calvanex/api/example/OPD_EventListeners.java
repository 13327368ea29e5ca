/*
 * Holds one shared instance whose four listener fields each log an incoming virtual-device event
 * through OPD_Agent and then pass it on as a Message to the Handler last given to
 * setCallbackHandler. In each Message, what holds a LISTENER_TYPE code and obj holds the event
 * object itself, so the receiving Handler switches on what and casts obj to the matching type.
 * Until a non-null Handler is set, events are only logged.
 */
package com.calvanex.api.example;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.calvanex.api.OPD_Agent;
import com.calvanex.api.OPD_VirtualDevice.OPD_OnKeyComboEventListener;
import com.calvanex.api.OPD_VirtualDevice.OPD_OnKeyEventListener;
import com.calvanex.api.OPD_VirtualDevice.OPD_OnMotionEventListener;
import com.calvanex.api.OPD_VirtualDevice.OPD_OnStateChangeListener;
import com.calvanex.api.combokey.OPD_KeyCombo;
import com.calvanex.api.opd_event.OPD_KeyEvent;
import com.calvanex.api.opd_event.OPD_MotionEvent;
import com.calvanex.api.opd_event.OPD_StateEvent;

/**
 * @Name:  OPD_EventListeners
 * @Desctiption: 一个单例模式。调用OPD_EventListeners.getInstance().setCallbackHandler(Handler handler)后，将在接收到相关事件后将事件发送到Handler所在线程处理
 * 
 */

public class OPD_EventListeners {
	/**
	 * Values put in Message.what so the Handler can tell which listener sent a message and which
	 * type to cast Message.obj to.
	 */
	public static final int LISTENER_TYPE_KEY = 101;
	public static final int LISTENER_TYPE_MOTION = 102;
	public static final int LISTENER_TYPE_STATE = 103;
	public static final int LISTENER_TYPE_TOUCH = 104;
	public static final int LISTENER_TYPE_COMBOKEY = 105;
	/**
	 * Created on the first getInstance call and returned by every later one, so the listeners and
	 * their Handler are shared.
	 */
	public static OPD_EventListeners instance;
	/**
	 * Where each listener sends its events; while it is null, events are only logged. Setting a
	 * new Handler redirects later events only, because messages already sent keep their original
	 * target.
	 */
	Handler mHandler;

	
	/**
	 * @Name: getInstance
	 * @Desctiption: 得到OPD_EventListeners实例
	 * @Parameter : null
	 * @ReturnType: OPD_EventListeners 实例
	 *
	 */
	public static OPD_EventListeners getInstance() {
		if (instance == null) {
			instance = new OPD_EventListeners();
		}
		return instance;
	}

	/**
	 * @Name: setCallbackHandler
	 * @Desctiption: 设置监听器回调方法的消息回调对象Handler，以将监听器异步回调的事件转到Handler所在线程处理
	 * @Parameter : handler  其他线程的Handler
	 * @ReturnType: null
	 *
	 */
	public void setCallbackHandler(Handler handler) {
		// Passing null stops forwarding, since each listener checks mHandler before it sends.
		this.mHandler = handler;
	}

	/**
	 * @Name: onKeyEventListener
	 * @Desctiption: 按键监听器
	 * @Parameter : event OPD_KeyEvent对象
	 * @ReturnType: null
	 * 
	 */
	public OPD_OnKeyEventListener onKeyEventListener = new OPD_OnKeyEventListener() {
		@Override
		public void onKeyEvent(OPD_KeyEvent event) {
			OPD_Agent.getInstance().printLog(
					Log.INFO,
					"auto listen---->"+"Device ID:"
							+ event.getVirtualDeviceID() + "-->"
							+ event.getKeyCode() + "-->"
							+ event.getKeyValue() + "-->"
							+ event.getEventTime());

			// The Message holds a reference to this same OPD_KeyEvent, not a copy, and it is
			// handled later on the Handler's thread.
			if (mHandler != null) {
				Message msg = new Message();
				msg.what = LISTENER_TYPE_KEY;
				msg.obj = event;
				mHandler.sendMessage(msg);
			}
		}
	};

	/**
	 * @Name: onMotionEventListener
	 * @Desctiption: 动作监听器
	 * @Parameter : event OPD_MotionEvent对象
	 * @ReturnType: null
	 * 
	 */
	public OPD_OnMotionEventListener onMotionEventListener = new OPD_OnMotionEventListener() {

		@Override
		public void onMotionEvent(OPD_MotionEvent event) {

			// Reads motion values 0, 1 and 2, so the array must have at least three entries or
			// this line throws before anything is forwarded.
			OPD_Agent.getInstance()
					.printLog(
							Log.INFO,
							"auto listen---->"+"Device ID:"
									+ event.getVirtualDeviceID() + " 按键:"
									+ event.getKeyCode() + " Motion: "
									+ event.getMotionValue()[0] + ","
									+ event.getMotionValue()[1] + ","
									+ event.getMotionValue()[2] + "Time："
									+ event.getEventTime());

			if (mHandler != null) {
				Message msg = new Message();
				msg.what = LISTENER_TYPE_MOTION;
				msg.obj = event;
				mHandler.sendMessage(msg);
			}
		}
	};

	/**
	 * @Name: onSteteChangeListener
	 * @Desctiption: 状态监听器
	 * @Parameter : event OPD_StateEvent对象
	 * @ReturnType: null
	 * 
	 */
	public OPD_OnStateChangeListener onSteteChangeListener = new OPD_OnStateChangeListener() {

		@Override
		public void OPD_StateEvent(OPD_StateEvent event) {

			// Only a disconnect is logged, but every state code, connects included, is still
			// forwarded below.
			if (OPD_StateEvent.ACTION_DISCONNECTED == event.getStateCode()) {

				OPD_Agent.getInstance().printLog(
						Log.INFO,
						"Disconnect ----> " + "Device ID:"
								+ event.getVirtualDeviceID() + ",Time："
								+ event.getEventTime());
		
			}

			if (mHandler != null) {
				Message msg = new Message();
				msg.what = LISTENER_TYPE_STATE;
				msg.obj = event;
				mHandler.sendMessage(msg);

			}
		}
	};

	/**
	 * @Name: onComboKeyEventListener
	 * @Desctiption: 组合按键监听器
	 * @Parameter : event OPD_KeyCombo对象
	 * @ReturnType: null
	 * 
	 */
	public OPD_OnKeyComboEventListener onComboKeyEventListener = new OPD_OnKeyComboEventListener() {

		@Override
		public void onKeyComboEvent(OPD_KeyCombo event) {
			OPD_Agent.getInstance()
					.printLog(
							Log.INFO,
							"ComboKey---->"+"Device ID:"
									+ event.getDeviceID() + " 组合键:"
									+ event.getKeyComboName() + "Time："
									+ event.getKeyComboEventTime());

			// Sends the OPD_KeyCombo object itself under LISTENER_TYPE_COMBOKEY, so the Handler
			// must cast obj to OPD_KeyCombo, not to an event class.
			if (mHandler != null) {
				Message msg = new Message();
				msg.what = LISTENER_TYPE_COMBOKEY;
				msg.obj = event;
				mHandler.sendMessage(msg);
			}

		}
	};

}
