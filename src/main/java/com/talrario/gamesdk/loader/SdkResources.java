/*
 * Builds a separate Resources object for the package at dexPath so code from it can read its own
 * assets and resources. getResources adds the path to a new AssetManager, then reads the package
 * attribute from that path's AndroidManifest.xml and fails if it is missing. It then wraps the
 * AssetManager in a Resources that uses the host context's display metrics and configuration.
 */
package com.talrario.gamesdk.loader;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Method;

/**
 * 封装 Resources 相关
 * 
 * 
 */
public class SdkResources
{

	public static final String SDK_ASSETS_METHOD_NAME = "addAssetPath";
	public static final String MANIFEST_FILE_NAME = "AndroidManifest.xml";
	public static final String MANIFEST_NODE_NAME = "manifest";
	public static final String PACKAGE_PARAMETER_NAME = "package";

	private AssetManager mAssetManager;
	private Resources mResources;

	SdkResources(String pkgName, Resources resources, AssetManager assetManager)
	{
		mResources = resources;
		mAssetManager = assetManager;
	}

	public static SdkResources getResources(Context context, String dexPath)
	{
		try
		{
			AssetManager assetManager = AssetManager.class.newInstance();
			// getMethod only finds public methods, so addAssetPath must be public on the running
			// platform.
			Method method = assetManager.getClass().getMethod(SDK_ASSETS_METHOD_NAME, String.class);
			method.invoke(assetManager, dexPath);

			String pkgName = null;

			XmlResourceParser parser = assetManager.openXmlResourceParser(MANIFEST_FILE_NAME);

			// 读取 manifest 节点的 package 属性，找到后即停止解析
			parse:
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.nextToken())
			{
				switch (eventType)
				{
					case XmlPullParser.START_TAG:
						// Only the first start tag named manifest is read; all other tags and
						// event types are skipped.
						if (MANIFEST_NODE_NAME.equals(parser.getName()))
						{
							pkgName = parser.getAttributeValue(null, PACKAGE_PARAMETER_NAME);
							break parse;
						}
						break;
				}
			}
			parser.close();

			if(pkgName == null)
			{
				// Reached when no manifest tag appears before END_DOCUMENT or the tag has no
				// package attribute.
				throw new RuntimeException(PACKAGE_PARAMETER_NAME + " not found in " + MANIFEST_FILE_NAME + " [" + dexPath + "]");
			}

			Resources aRes = context.getResources();
			Resources resources = new Resources(assetManager, aRes.getDisplayMetrics(), aRes.getConfiguration());

			SdkResources sdkResources = new SdkResources(pkgName, resources, assetManager);
			return sdkResources;
		}
		catch (Exception e)
		{
			// Runtime exceptions, such as the missing-package error above, are thrown again
			// unchanged. Checked ones from reflection or parsing are wrapped, so every Exception
			// reaches the caller as a RuntimeException.
			if(e instanceof RuntimeException)
				throw (RuntimeException) e;
			else
				throw new RuntimeException(e);
		}
	}

	public AssetManager getAssets()
	{
		return mAssetManager;
	}

	public Resources getResources()
	{
		return mResources;
	}

}
