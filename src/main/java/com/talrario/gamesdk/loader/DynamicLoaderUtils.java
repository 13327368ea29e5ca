package com.talrario.gamesdk.loader;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

public class DynamicLoaderUtils {

	private static SdkClassLoader sLoader;
	private static SdkResources sdkResources;
	private static SdkContextWrapper wrapper;

	public static ClassLoader getClassLoader(Context context, File f) {
		ClassLoader mainAppLoader = null;

		if (sLoader != null) {
			mainAppLoader = sLoader;
		} else {
			try {
				loadSdk(context, f);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mainAppLoader = sLoader;
		}
		return mainAppLoader;

	}

	public static SdkResources getSdkResources() {
		return sdkResources;
	}

	public static SdkContextWrapper getWrapper() {
		return wrapper;
	}

	public static SdkClassLoader getsLoader() {
		return sLoader;
	}
	
	private static void loadSdk(Context context, File f) {

		Context applicationContext = context.getApplicationContext();
		SdkClassLoader loader = SdkClassLoader.getClassLoader(applicationContext, f.getAbsolutePath());
		SdkResources resources = SdkResources.getResources(applicationContext, f.getAbsolutePath());
		SdkContextWrapper contextWrapper = new SdkContextWrapper(applicationContext, loader, resources);
		if (loader == null || resources == null) {
			return;
		}
		sdkResources = resources;
		wrapper = contextWrapper;
		sLoader = loader;
	}
}
