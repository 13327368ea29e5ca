package com.renlavex.raz_tv.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.renlavex.raz_tv.dialog.BitmapLoader;

/**
 * 从 sdcard 资源包读取图片: dir + name + ".png"
 */
public class CommonBitmap {

	public static Drawable drawableChange(String dir, String name) {
		Bitmap bmp = BitmapLoader.loadBitmap(dir + name + ".png");
		return new BitmapDrawable(bmp);
	}

	public static Drawable drawableBmp(String dir, String name) {
		return drawableChange(dir, name);
	}
}
