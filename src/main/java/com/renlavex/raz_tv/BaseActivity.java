package com.renlavex.raz_tv;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.renlavex.raz_tv.utils.CommonConstant;

/**
 * 所有界面的基类: 屏幕尺寸 (按 1280x720 设计坐标换算), context, 下载目录.
 */
public class BaseActivity extends Activity {
	/** 屏幕宽高 (像素), 同一数值的几个名字 */
	public int screenWidth, screenHeight;
	public int screenW, screenH;
	public int widthCoord, heightCoord;

	public Context context;
	public Context mContext;

	/** 资源包下载目录 <sdcard>/raz_english_tv/ (以 "/" 结尾) */
	public String rootPath;
	public String downloadPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		mContext = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = screenW = widthCoord = dm.widthPixels;
		screenHeight = screenH = heightCoord = dm.heightPixels;
		rootPath = CommonConstant.raz_english_tv;
		downloadPath = rootPath;
	}
}
