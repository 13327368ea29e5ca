package com.talrario.gamesdk.loader;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Loads the SDK class from a plug-in APK through DynamicLoaderUtils and makes one instance of it.
 */
public class DynamicLoader
{

	private static final String TAG = "DynamicLoader";
	private static DynamicLoader sInstance;

	private Context mContext;
	private String mApkPath;
	private String mClassName;

	private DynamicLoader()
	{

	}

	public static DynamicLoader getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new DynamicLoader();
		}
		return sInstance;
	}

	public DynamicLoader init(Context context, String apkPath, String className)
	{
		mContext = context;
		mApkPath = apkPath;
		mClassName = className;
		return this;
	}

	/**
	 * @return the new SDK object, or null when the APK is missing or the class can't be loaded
	 */
	public Object load()
	{
		if (mApkPath == null || !new File(mApkPath).exists())
		{
			Log.e(TAG, "no plug-in at " + mApkPath);
			return null;
		}
		try
		{
			ClassLoader loader = DynamicLoaderUtils.getClassLoader(mContext, new File(mApkPath));
			return loader.loadClass(mClassName).newInstance();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
