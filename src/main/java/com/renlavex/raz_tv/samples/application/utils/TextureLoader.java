package com.renlavex.raz_tv.samples.application.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * An image from the assets as RGBA pixels, for the renderer to upload as a texture.
 */
public class TextureLoader {

	public int width;
	public int height;
	public ByteBuffer data;
	public int textureId = -1;

	/** null when the image can't be read. */
	public static TextureLoader load(String fileName, AssetManager assets) {
		try {
			InputStream in = assets.open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap == null) {
				return null;
			}
			TextureLoader texture = new TextureLoader();
			texture.width = bitmap.getWidth();
			texture.height = bitmap.getHeight();
			int[] pixels = new int[texture.width * texture.height];
			bitmap.getPixels(pixels, 0, texture.width, 0, 0, texture.width, texture.height);
			texture.data = ByteBuffer.allocateDirect(pixels.length * 4).order(ByteOrder.nativeOrder());
			for (int p : pixels) {
				texture.data.put((byte) (p >>> 16)).put((byte) (p >>> 8)).put((byte) p).put((byte) (p >>> 24));
			}
			texture.data.rewind();
			return texture;
		} catch (Exception e) {
			return null;
		}
	}
}
