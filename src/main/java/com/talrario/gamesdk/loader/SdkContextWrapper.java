/*
 * Context that passes everything to a base context, except that it hands out a plugin's assets and
 * resources when an SdkResources is given. It also keeps the plugin class loader; with no
 * SdkResources, assets and resources come from the base.
 */
package com.talrario.gamesdk.loader;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

public class SdkContextWrapper extends ContextWrapper
{

	private SdkClassLoader mLoader;
	private SdkResources mResources;

	public SdkContextWrapper(Context base, SdkClassLoader loader, SdkResources resources)
	{
		super(base);

		mLoader = loader;
		mResources = resources;
	}

	/**
	 * Returns the stored loader under its own name; getClassLoader is not overridden, so it still
	 * comes from the base context.
	 */
	public ClassLoader getLoader()
	{
		return mLoader;
	}

	@Override
	public AssetManager getAssets()
	{
		if(mResources == null)
		{
			return super.getAssets();
		}
		else
		{
			return mResources.getAssets();
		}
	}

	@Override
	public Resources getResources()
	{
		if(mResources == null)
		{
			return super.getResources();
		}
		else
		{
			return mResources.getResources();
		}
	}

}
