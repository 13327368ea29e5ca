package com.calvanex.api;

/********************************************************
 * OPD_PhysicalDevice 物理设备类
 */
public class OPD_PhysicalDevice
{
	/*!
	 *	\brief connection opereration code
	 */
	public static final int OPERATE_CONNECT                     = 10;
	/**
	 * The OPERATE codes are what the constructor's operation argument stores in mConnectStatus.
	 */
	public static final int OPERATE_DISCONNECT                  = 11;	
	
	/*!
	 *	\brief device state code
	 */
	public static final int PHYSICALDEVICE_STATE_DISCOVERED = 20;  // device is discovered.
	/**
	 * State codes run from 20 to 24, and none is assigned within this class.
	 */
	public static final int PHYSICALDEVICE_STATE_CONNECTING = 21;  // device is connecting.
	public static final int PHYSICALDEVICE_STATE_CONNECTED  = 22;  // connected.
	public static final int PHYSICALDEVICE_STATE_MATCHED    = 23;  // matched with virtule device
	public static final int PHYSICALDEVICE_STATE_FAILED     = 24;  // match failed.
	
	/*!
	 *	\brief Constructor of the physical device
	 *	\param[in] pdID 	   physical device ID
	 *	\param[in] pdName 	   physical device name
	 *	\param[in] pdAddr 	   physical device Address
	 *	\param[in] pdFeatureset  the feature set of this device
	 *	\param[in] dtype       physical device type
	 *	\param[in] operation   connect status of physical device
	 */
	public OPD_PhysicalDevice(int pdID, String pdName, String pdAddr, int pdFeatureset, int dtype, int operation)
	{
		// mVirtualDeviceID is not set here and stays 0 until assigned.
		mPhysicalDeviceID = pdID;
		mName = pdName;
		mAddress = pdAddr;
		mFeatureCode = pdFeatureset;
		mConnectStatus = operation;
		deviceType = dtype;
	}

	/**
	 * Two devices are equal when their ID, name and address match. Feature code, type, connection
	 * status and virtual ID are ignored.
	 */
	@Override
	public boolean equals(Object obj)
	{		
		if (obj == this)
			return true;
		if (obj != null) 
		{
			if (obj instanceof OPD_PhysicalDevice)
			{
				final OPD_PhysicalDevice other = (OPD_PhysicalDevice) obj;
				// A null name or address equals only another null.
				if ((this.mPhysicalDeviceID == other.mPhysicalDeviceID) &&
					(this.mName == null ? other.mName == null : this.mName.equals(other.mName)) &&
				    (this.mAddress == null ? other.mAddress == null : this.mAddress.equals(other.mAddress)))
				{
					return true;
				}
			}				
		}				
		return false;
	}

	@Override
	public int hashCode()
	{
		int result = mPhysicalDeviceID;
		result = 31 * result + (mName == null ? 0 : mName.hashCode());
		result = 31 * result + (mAddress == null ? 0 : mAddress.hashCode());
		return result;
	}
	
	/*!
	 *	\brief 物理设备ID
	 */
	public int mPhysicalDeviceID;
	
	
	/*!
	 *	\brief 虚拟设备ID
	 */
	public int mVirtualDeviceID;
	
	/**
	 * FeatureCode 特征码
	 */
	public int mFeatureCode ;
	
	/**
	 * deviceType 物理设备类型
	 */
	public int deviceType ;
	
	/**
	 *  connectStatus 连接状态
	 */
	public int mConnectStatus ;
	
	/**
	 * name 物理设备名称
	 */
	public String mName;
	
	/**
	 * address 物理设备地址
	 */
	public String mAddress;
}
