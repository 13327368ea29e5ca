/*
 * Lets the user bind currently connected physical devices to numbered virtual device slots and
 * then submit the binding to OPD_Agent. getPhysicalDeviceinfo reads the agent's connected devices
 * and getVirtualDeviceinfo requests a slot redraw. Each posts a message, and mHandler then
 * rebuilds the device list or the slot row. Clicking a list row binds or releases a device through
 * physicalDeviceIsMatch and disMatchDevice, which keep virtualDevices and virtualDeviceMap in
 * step. The match button sends virtualDeviceMap to OPD_Agent.matchPhysicalDevice. The agent's
 * connection listener re-reads devices until onDestroy unregisters it.
 */
package com.calvanex.api.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvanex.api.OPD_Agent;
import com.calvanex.api.OPD_PhysicalDevice;
import com.calvanex.api.profilepaser.OPD_KeyCodeMapping;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps one rule across its methods: a bound device's index in virtualDevices equals its
 * mVirtualDeviceID and its value in virtualDeviceMap, keyed by mPhysicalDeviceID.
 */
public class OPD_DeviceMatchActivity extends Activity {
	
	/** 标记配对操作是否已执行，避免重复配对*/
	boolean isFinished = true;
	
	/** 虚设备布局 */
	private LinearLayout matchDeviceLayout;
	
	/** 分隔线左箭头 */
	private  ImageView mArrawLeft;
	
	/** 分隔线右箭头 */
	private ImageView mArrawRight;
	
	/** 配对功能View*/
	private HorizontalListView mDeviceFeatureListView;
	
	/** 屏幕宽度*/
  	private int mScreenWidth;
  	
  	/** 屏幕高度*/
  	private int mScreenHeight;
	
 /** 物理设备和虚设备间映射关系记录表*/
	HashMap<Integer, Integer> virtualDeviceMap = new HashMap<Integer, Integer>();
	
	/** 虚设备绑定的物理设备列表*/
	ArrayList<OPD_PhysicalDevice> virtualDevices = new ArrayList<OPD_PhysicalDevice>();
	
	/** 当前已连接设备列表*/
	ArrayList<OPD_PhysicalDevice> physicalDevices;
	
	/** 物理设备列表控件*/
	ListView mConnectedDeviceListView;

	/** 物理设备列表控件适配*/
	ConnectDeviceAdapter connectDeviceAdapter;
	
	/** 配对按钮*/
	private Button matchDeviceButton;
	
	/** 无设备时布局*/
	private RelativeLayout cloudLayout;

	/** 设备列表刷新消息处理*/
	private Handler mHandler = new Handler() {
		// Requests are posted here rather than drawn at once, so all view changes run on the
		// thread whose Looper the Handler was created with, which is the one that built the
		// activity.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 实时更新虚设备绑定列表
				matchedDeviceUpdate(virtualDevices);
				break;
			case 1:// 实时更新物理设备列表
				if(physicalDevices.isEmpty()) {
					showDeviceEmpty(true);
				} else {
					showDeviceEmpty(false );
					// 物理设备列表更新
					connectDeviceAdapter = new ConnectDeviceAdapter(physicalDevices,OPD_DeviceMatchActivity.this);
					mConnectedDeviceListView.setAdapter(connectDeviceAdapter);
					connectDeviceAdapter.notifyDataSetChanged();			
				}
				break;
			default:
			}
		}
	};
	
	/**
	 * 虚设备绑定列表中删除指定物理设备硬绑定 该方法调用同时需要重新更新物理设备列表
	 * 
	 * @param physicalDevice
	 */
	final void disMatchDevice(OPD_PhysicalDevice physicalDevice) {
		// Removes the map entry keyed by the device's physical ID. Then both lists are refreshed,
		// because the slot row and the list checkboxes both depend on virtualDevices.
		if (virtualDeviceMap.containsKey(physicalDevice.mPhysicalDeviceID)) {
			virtualDeviceMap.remove(physicalDevice.mPhysicalDeviceID);
		}
		virtualDevices.remove(physicalDevice);
		// Renumbering keeps slots contiguous. For example, A, B and C sit in slots 0, 1 and 2;
		// removing B gives A slot 0 and C slot 1, so the next bound device gets slot 2 from the
		// list size.
		for (int i = 0; i < virtualDevices.size(); i++) {
			OPD_PhysicalDevice remaining = virtualDevices.get(i);
			remaining.mVirtualDeviceID = i;
			virtualDeviceMap.put(remaining.mPhysicalDeviceID, i);
		}
		getVirtualDeviceinfo();// 实时更新虚设备绑定列表
		getPhysicalDeviceinfo();// 实时更新物理设备列表
	}
	
	/**
	 * 返回设备编号名称
	 * @param id
	 * @return
	 */
	private String getMatchedDeviceName(int id) {
		// Gives the numeral for index plus one, so 2 gives the third numeral. Indexes outside 0–9
		// fall to the default and reuse the first numeral.
		String strIDName = "一";
		switch (id) {
		case 1:
			strIDName = "二";
			break;
		case 2:
			strIDName = "三";
			break;
		case 3:
			strIDName = "四";
			break;
		case 4:
			strIDName = "五";
			break;
		case 5:
			strIDName = "六";
			break;
		case 6:
			strIDName = "七";
			break;
		case 7:
			strIDName = "八";
			break;
		case 8:
			strIDName = "九";
			break;
		case 9:
			strIDName = "十";
			break;
		case 0:
		default:
			strIDName = "一";
			break;
		}
		return strIDName;
	}

	/**
	 * 实时更新设备列表
	 */
	final void getPhysicalDeviceinfo() {
		// Created on the first call, which comes from onCreate; later calls clear and refill the
		// same list.
		if (physicalDevices == null) {
			physicalDevices = new ArrayList<OPD_PhysicalDevice>();
		} else {
			physicalDevices.clear();
		}
		for (OPD_PhysicalDevice deviceInfo : OPD_Agent.getInstance().getAllConnectedDevices()) {
			Log.e("matchactivity","连接:Discovered "+ deviceInfo.mConnectStatus + "/" + deviceInfo.mName + "/"+ deviceInfo.mAddress);
			// Only devices with connect status 22 are listed, the same status
			// physicalDeviceIsMatch requires for binding.
			if(deviceInfo.mConnectStatus == 22)
			physicalDevices.add(deviceInfo);
		}
		Message msg = mHandler.obtainMessage();
		msg.what = 1;
		mHandler.sendMessage(msg);
	}

	/**
	 * 实时更新虚设备绑定列表
	 */
	private void getVirtualDeviceinfo() {
		// 配对按钮绑定
		Message msg = mHandler.obtainMessage();
		msg.what = 0;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * 控件初始化
	 */
	private void initView() {
		matchDeviceLayout = (LinearLayout)findViewById(ResourceUtils.getId(this, "opd_layout_matcheddevice_layout"));
		mArrawLeft = (ImageView)findViewById(ResourceUtils.getId(this, "opd_layout_arrowleft"));
		mArrawRight = (ImageView)findViewById(ResourceUtils.getId(this, "opd_layout_arrowRight"));
		/**虚设备功能列表初始化*/
		mDeviceFeatureListView =  (HorizontalListView)findViewById(ResourceUtils.getId(this, "opd_layout_devicefeaturelist"));
 		mDeviceFeatureListView.setVisibility(View.VISIBLE);
 		
		mConnectedDeviceListView = (ListView)findViewById(ResourceUtils.getId(this, "opd_layout_connectdevicelist"));
		/**物理设备列表焦点移动监听*/
		mConnectedDeviceListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				connectDeviceAdapter.notifyDataSetChanged(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		/**物理设备列表点击监听*/
		mConnectedDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the outer physicalDevices list, which is the list the
				// current adapter was built from.
				OPD_PhysicalDevice physicalDevice = physicalDevices.get(position);
				// A pad that has the needed features takes the next slot; any other pad is
				// disconnected.
				if (!virtualDevices.contains(physicalDevice) && physicalDeviceIsMatch(physicalDevice)) {
					getVirtualDeviceinfo();
					getPhysicalDeviceinfo();
				} else {
					if (virtualDevices.contains(physicalDevice))
						disMatchDevice(physicalDevice);
					// Reached both for a device that is already bound, which is released first,
					// and for one that fails the feature check. Either way it is passed to the
					// agent with operation code 11.
					OPD_Agent.getInstance().operatePhysicalDeviceByID(physicalDevice.mPhysicalDeviceID, 11);
				}
			}
		});
		
		matchDeviceButton = (Button)findViewById(ResourceUtils.getId(this, "opd_layout_matchdevice_btn"));
		/** 配对监听*/
		matchDeviceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// onCreate arms this flag. It is set back after the first press whatever the
				// result, so later presses do nothing, and the activity closes only when the agent
				// accepts the map.
				if(!isFinished) {
					if(OPD_Agent.getInstance().matchPhysicalDevice(virtualDeviceMap)) {
						// 配对成功
						OPD_Agent.getInstance().printLog(4, "OPD_DeviceMatchActivity() 匹配成功");
						finish();
					}
					isFinished = true;
				}
			}
		});
		cloudLayout = (RelativeLayout)findViewById(ResourceUtils.getId(this, "opd_layout_bg_clound"));
	}
	
	/**
	 * 绑定设备列表更新
	 * @param devicelist 当前绑定物理设备列表
	 */
	final void matchedDeviceUpdate(final ArrayList<OPD_PhysicalDevice> devicelist) {
		// Slot views are rebuilt from scratch on each call. The slot count comes from the agent's
		// needed count, not from the bound list. For example, with 3 needed and 1 bound, slot 0
		// shows the connected text in orange and slots 1 and 2 show the disconnect text in grey.
		matchDeviceLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(this);;
		int deviceNeedCount = OPD_Agent.getInstance().getNeededVirtualDeviceCount();
		final int deviceCount = devicelist.size();
		final int viewID = ResourceUtils.getLayoutId(this, "opd_matcheddevice_item_layout");
	  	final int textViewID = ResourceUtils.getId(this, "opd_layout_md_item_name");
	  	final int textViewInfoID = ResourceUtils.getId(this, "opd_layout_md_item_info");
	  	final int focusID = ResourceUtils.getDrawableId(this, "opd_api_selectdevice_button_focus");
	  	final int unfocusID = ResourceUtils.getDrawableId(this, "opd_api_selectdevice_button");
	  	// Each slot is sized from the screen measured in onCreate. On 1920×1080 that gives
	  	// (int)412.8 = 412 by (int)216.0 = 216 pixels.
	  	final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(mScreenWidth*0.215),(int)(mScreenHeight*0.2));
	  	
		for(int i = 0; i < deviceNeedCount; i++) {
			final View view = inflater.inflate(viewID, null);
			final Button textNameButton = (Button)view.findViewById(textViewID);
			String strName = "";
			TextView strInfo = null;
			strInfo  = (TextView)view.findViewById(textViewInfoID);
			boolean isConnected = false;
			strName = "设备" + getMatchedDeviceName(i);
			// Only the first deviceNeedCount bound devices get a slot view. Clicking either the
			// button or the slot view of a bound device releases it.
			if(i < deviceCount) {
				isConnected = true;
				 final OPD_PhysicalDevice device = devicelist.get(i);
				
				textNameButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						disMatchDevice(device);
					}
				});
				
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						disMatchDevice(device);
					}
				});
			} 

			/** 按钮焦点监听*/
			textNameButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus) {
						view.setBackgroundResource(focusID);
					} else {
						view.setBackgroundResource(unfocusID);
					}
				}
		 });	
			String strConnected="";
			if(isConnected) {
				strConnected = getResources().getString(ResourceUtils.getStringId(this, "opd_string_connected"));
				strInfo.setTextColor(Color.rgb(236, 157, 45));
			}else {
				strConnected = getResources().getString(ResourceUtils.getStringId(this, "opd_string_disconnect"));
				strInfo.setTextColor(Color.rgb(170, 170, 170));
			}
			textNameButton.setText(strName);
			strInfo.setText(strConnected);
			matchDeviceLayout.addView(view, params);
		}
	}
	
	/**
	 * 判断设备是否符合虚设备需求，符合则加入虚设备绑定列表
	 * @param device
	 * @return
	 */
	private boolean physicalDeviceIsMatch(OPD_PhysicalDevice device) {
		boolean isMatch = false;
		int neededFeatureCode = OPD_KeyCodeMapping.getFeatureCodeByFeatureList(OPD_Agent.getInstance()
				.getVirtualDeviceFeature().getNeededFeatureSet());
		// 设备需已连接且具备全部所需功能
		if(device != null && device.mConnectStatus == 22
				&& (neededFeatureCode ^ device.mFeatureCode & neededFeatureCode) == 0) {
			isMatch = true;
			// The new slot is the current list size, so the device is appended at that same index
			// and the slot invariant holds.
			int virtualID = device.mVirtualDeviceID = virtualDevices.size();
			virtualDevices.add(device);
			virtualDeviceMap.put(device.mPhysicalDeviceID, virtualID);
		}
		return isMatch;
  	}
	
	/**
	 * 显示无设备时布局
	 * @param show
	 */
	final void showDeviceEmpty(boolean show) {
		if(show) {
			cloudLayout.setVisibility(View.VISIBLE);
			matchDeviceButton.setVisibility(View.GONE);
		} else {
			cloudLayout.setVisibility(View.GONE);
			matchDeviceButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature request has to come before setContentView further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		isFinished = false;
		setContentView(ResourceUtils.getLayoutId(this,"opd_deviceconnect_layout"));
		WindowManager m = (WindowManager)getSystemService(WINDOW_SERVICE);
		mScreenWidth = m.getDefaultDisplay().getWidth();
		mScreenHeight = m.getDefaultDisplay().getHeight();
		// Both calls only post messages. These are handled after onCreate returns, by which time
		// initView has assigned every view the handler uses.
		getVirtualDeviceinfo();
		getPhysicalDeviceinfo();
		initView();		
		OPD_Agent.getInstance().setHidMappingProfile("opd_hidkey_config/opd_hidkey_mapping.xml");
		// onPause switches the agent to mode 1.
		OPD_Agent.getInstance().setLocalAgentWorkMode(4);
		/** 添加连接监听*/
		OPD_Agent.getInstance().setOnConnectedDeviceConnectionChangedListener(new OPD_Agent.OPD_OnConnectedDevicesUpdatedListener() {

			@Override
			public void onConnectedDevicesUpdated(ArrayList<OPD_PhysicalDevice> dev) {
				String strstring=" ";
				for (OPD_PhysicalDevice deviceInfo : dev) {
					strstring = strstring + deviceInfo.mName+ "_"+ deviceInfo.mAddress;
				}
				Log.e("matchactivity","连接: Connected " + dev.size() + strstring);
				// Every connection change re-reads the agent's device list and redraws the
				// physical list.
				getPhysicalDeviceinfo();
			}
		});
		
		/** 添加发现设备监听*/
		OPD_Agent.getInstance().setOnDiscoveredDevicesUpdateListener(new OPD_Agent.OPD_OnDiscoveredDevicesUpdatedListener() {
			@Override
			public void onDiscoveredDevicesUpdated(ArrayList<OPD_PhysicalDevice> dev) {
				String strstring=" ";
				for (OPD_PhysicalDevice deviceInfo : dev) {
					strstring = strstring + deviceInfo.mName+ "_"+ deviceInfo.mAddress;
				}
				// Discovery updates are logged only; the displayed lists do not change.
				Log.e("matchactivity","连接:Discovered "+ dev.size() +strstring);
			}
		});
	}
	
	/**
	 * 设备列表适配器
	 */
	final class ConnectDeviceAdapter extends BaseAdapter {
		/**
		 * Shadows the outer field but is given that same list by the handler.
		 */
		ArrayList<OPD_PhysicalDevice> physicalDevices = null; 
		Context mContext;
		LayoutInflater mInflater;
		int selection = 0;
		int layoutResID;
		int nameTextViewResID;
		int checkBoxResID;
		int outLayoutID;
		
		
		public ConnectDeviceAdapter(ArrayList datas, Context cxt) {
			super();
			this.physicalDevices = datas;
			this.mContext = cxt;
			mInflater = LayoutInflater.from(mContext);
			layoutResID = ResourceUtils.getLayoutId(mContext, "opd_connectdevice_item_layout");
			nameTextViewResID = ResourceUtils.getId(mContext, "opd_layout_cd_item_name");
			checkBoxResID = ResourceUtils.getId(mContext, "opd_layout_cd_item_checkbox");
			outLayoutID = ResourceUtils.getId(mContext, "opd_layout_md_item_out");
		}
		
		@Override
		public int getCount() {
			return physicalDevices.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the device; the click listener reads the device from the
			// outer list itself.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, so every visible field is set again below.
			if(convertView == null) {
				convertView = mInflater.inflate(layoutResID, null);
			}
			TextView idTextView = (TextView)convertView.findViewById(nameTextViewResID);
			CheckBox checkBox = (CheckBox)convertView.findViewById(checkBoxResID);
			if(physicalDevices.size() > position) {
				OPD_PhysicalDevice n = physicalDevices.get(position);
				boolean selected = false;
				// The checkbox reflects membership in the outer virtualDevices list, so it needs a
				// redraw after each bind or release.
				selected = virtualDevices.contains(n);
				String strName = n.mName ;
				idTextView.setText(strName + " " +n.mAddress);
				checkBox.setChecked(selected);
				// Only the row last reported by the selection listener gets the lighter text.
				if(selection == position) {
					idTextView.setTextColor(Color.rgb(0xf1, 0xf1, 0xf1));
				}else {
					idTextView.setTextColor(Color.rgb(0xa4, 0xb5, 0xe2));
				}
			}
			
			return convertView;
		}
		
		/**
		 * 刷新物理设备列表记录当前选中位置
		 * @param position
		 */
		public void notifyDataSetChanged(int position) {
			selection = position;
			super.notifyDataSetChanged();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Pressing up on the top list row moves focus to the first slot view, since the slot row
		// sits above the list.
		if(keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			int index = mConnectedDeviceListView.getSelectedItemPosition();
			if(index == 0){
				matchDeviceLayout.getChildAt(0).requestFocus();
			}
		} 
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		/** 由API管理模式修改为返回上显示界面*/
		OPD_Agent.getInstance().setLocalAgentWorkMode(1);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Clearing both listeners stops the agent from calling into this activity after it is
		// gone.
		OPD_Agent.getInstance().setOnConnectedDeviceConnectionChangedListener(null);
		OPD_Agent.getInstance().setOnDiscoveredDevicesUpdateListener(null);
		// Dropping queued refresh messages stops the handler from touching views after
		// destruction.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
