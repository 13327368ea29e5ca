/*
 * Loads classes from the dex or APK at dexPath, with its optimized output in the app's private
 * "dex" directory. It asks the host context's class loader first, so classes the host already has
 * come from there.
 */
package com.talrario.gamesdk.loader;

import android.content.Context;

import dalvik.system.DexClassLoader;

/**
 * 创建一个dex包的ClassLoader
 * 
 */
public class SdkClassLoader extends DexClassLoader
{

	SdkClassLoader(String dexPath, String oDirectory, String librarySearchPath, ClassLoader parent)
	{
		super(dexPath, oDirectory, librarySearchPath, parent);
	}

	public static SdkClassLoader getClassLoader(Context context, String dexPath)
	{
		String dex_dir = context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath();
		SdkClassLoader loader = new SdkClassLoader(dexPath, dex_dir, null, context.getClassLoader());
		return loader;
	}

}
