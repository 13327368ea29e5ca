package com.talrario.homesdk.campaign;

import android.content.Context;

/**
 * Login requests of the loaded SDK. Both answer through the listener.
 */
public interface CampaignsInterface
{
	/**
	 * 查询登录状态，未登录时弹出登录框
	 */
	void reqIsloginDialog(Context context, CampaignsDataReqListener listener);

	/**
	 * 查询登录状态
	 */
	void reqIslogin(Context context, CampaignsDataReqListener listener);
}
