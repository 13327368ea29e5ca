package com.talrario.homesdk.campaign;

import android.content.Context;

import com.talrario.gamesdk.loader.ReflectUtil;

/**
 * Builds the campaigns front for the loaded SDK object. As in HomeSDK, every call is forwarded by
 * name through ReflectUtil.
 */
public class CampaignsBuilder
{

	public static CampaignsInterface getInstance(final Object sdk)
	{
		return new CampaignsInterface()
		{
			@Override
			public void reqIsloginDialog(Context context, CampaignsDataReqListener listener)
			{
				ReflectUtil.callMethod(sdk, "reqIsloginDialog", new Class<?>[] { Context.class, CampaignsDataReqListener.class }, new Object[] { context, listener });
			}

			@Override
			public void reqIslogin(Context context, CampaignsDataReqListener listener)
			{
				ReflectUtil.callMethod(sdk, "reqIslogin", new Class<?>[] { Context.class, CampaignsDataReqListener.class }, new Object[] { context, listener });
			}
		};
	}
}
