/*
 * Decodes an image file at a given path into a Bitmap and prints the result, returning null when
 * the file cannot be opened or decoded.
 */
package com.renlavex.raz_tv.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapLoader {
	/**
	 * 获取本地bitmap
	 * 
	 * @param path 图片文件路径
	 */
	public static Bitmap loadBitmap(String path){
		Bitmap bmp = decodeBitmapFile(path) ;
		System.out.println("bmp :"+bmp);
		return bmp ;
	}
	/**
	 * 解码BitmapFile的方法
	 */
	public static Bitmap decodeBitmapFile(String path){
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inDither = false;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 64 KB scratch buffer that the decoder uses while decoding.
		opt.inTempStorage = new byte[64 * 1024];
		Bitmap bm = null ;
		File f= new File(path);
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(f);
			if (inputStream != null) {
				bm = BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, opt);
			}
		}catch(IOException e){
			// A missing or unreadable file ends up here and leaves bm null.
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bm ;
	}
}
