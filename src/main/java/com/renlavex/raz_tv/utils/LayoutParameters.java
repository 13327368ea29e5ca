/*
 * Builds RelativeLayout.LayoutParams in static methods that keep no state. Three methods size a
 * box in dp, converted through DensityUtil.dpToPx, and centre it on another view's on-screen
 * position. The setViewPositionParams overloads and setShouPositionParams work in pixels, scaling
 * given sizes and offsets by fractions. The centring methods read getLocationOnScreen, so the view
 * must already be laid out, and the margins equal screen positions only when the target parent
 * starts at the screen origin.
 */
package com.renlavex.raz_tv.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.dialog.DensityUtil;

/**
 * @Description View 的LayoutParams
 * 
 *
 */
public class LayoutParameters {

	/**
	 * Example: a view at (100, 200) measuring 80×40 px, where dpToPx(120) returns 240, gives
	 * leftMargin 100+40−240 = −100 and topMargin 200+20−240 = −20.
	 */
	public static RelativeLayout.LayoutParams bigShowLayoutParam(Context context, View view){
		
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		
		RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 240.0F), DensityUtil.dpToPx(context, 240.0F));
		layoutparams.leftMargin = Float.valueOf(location[0] + view.getWidth()/2 - DensityUtil.dpToPx(context, 120.0F)).intValue();
		layoutparams.topMargin = Float.valueOf(location[1] + view.getHeight()/2 - DensityUtil.dpToPx(context, 120.0F)).intValue();
		return layoutparams;
	}
	
	public static RelativeLayout.LayoutParams setLayoutParam(Context context, View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);

		// The same centring as bigShowLayoutParam, with an 80 dp box and a 40 dp half-size.
		RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 80.0F), DensityUtil.dpToPx(context, 80.0F));
		layoutparams.leftMargin = Float.valueOf(location[0] + view.getWidth()/2 - DensityUtil.dpToPx(context, 40.0F)).intValue();
		layoutparams.topMargin = Float.valueOf(location[1] + view.getHeight()/2 - DensityUtil.dpToPx(context, 40.0F)).intValue();
		return layoutparams;
	}

	public static RelativeLayout.LayoutParams showLayoutParam(Context context, View view, int height, int width,	int OxLeft, int OxRight) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);

		// The height argument becomes the params' width and width becomes its height; OxLeft
		// shifts the left margin and OxRight the top margin, both in dp. height/2 uses integer
		// division, so 81 halves to 40.
		RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, height), DensityUtil.dpToPx(context, width));
		layoutparams.leftMargin = Float.valueOf(location[0] + view.getWidth()/2 - DensityUtil.dpToPx(context, height/2) + DensityUtil.dpToPx(context, OxLeft)).intValue();
		layoutparams.topMargin = Float.valueOf(location[1] + view.getHeight()/2 - DensityUtil.dpToPx(context, width/2) + DensityUtil.dpToPx(context, OxRight)).intValue();
		return layoutparams;
	}
	
	/**
	 * Full width with wrapped height; only the top margin moves. Example: height 1080 and fracY
	 * 0.25 give a top margin of 270.
	 */
	public static RelativeLayout.LayoutParams setViewPositionParams(int width,int height,float fracX,float fracY){
		RelativeLayout.LayoutParams position = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		position.topMargin = Float.valueOf(height * fracY).intValue();
		return position;
	}
	
	public static RelativeLayout.LayoutParams setViewPositionParams(int width,int height,int setWidth,int setheight){
		RelativeLayout.LayoutParams position = new RelativeLayout.LayoutParams(Float.valueOf(width).intValue(),Float.valueOf(height).intValue());
		position.topMargin = Float.valueOf(setheight).intValue();
		position.leftMargin = Float.valueOf(setWidth).intValue();
		// Negative right and bottom margins of half the size: width 200 gives rightMargin −100.
		position.rightMargin = -width+(width/2);
		position.bottomMargin = -height+(height/2);
		return position;
	}
	
	/**
	 * Size and margins scale by fraction over zoom. Example: width 100, fracX 1.5 and zoom 2 give
	 * width 75; leftMargin is (PivotX+oXX)×fracX/zoom.
	 */
	public static RelativeLayout.LayoutParams setViewPositionParams(int width,int height,int PivotX,int PivotY,float fracX,float fracY,int oXX,int oXY,float zoom){
		RelativeLayout.LayoutParams position = new RelativeLayout.LayoutParams(Float.valueOf(width*fracX/zoom).intValue(),Float.valueOf(height*fracY/zoom).intValue());
		position.topMargin = Float.valueOf(PivotY*fracY/zoom + oXY*fracY/zoom).intValue();
		position.leftMargin =Float.valueOf(PivotX*fracX/zoom + oXX*fracX/zoom).intValue();
		return position;
	}
	/**
	 * The margins come only from PivotX×fracX and PivotY×fracY, with no zoom; oXX and oXY do not
	 * change the result.
	 */
	public static RelativeLayout.LayoutParams setShouPositionParams(int width,int height,int PivotX,int PivotY,float fracX,float fracY,int oXX,int oXY){
		RelativeLayout.LayoutParams position = new RelativeLayout.LayoutParams(Float.valueOf(width*fracX/1).intValue(),Float.valueOf(height*fracY/1).intValue());
		position.topMargin = Float.valueOf(PivotY*fracY/1 + 0*fracY/1).intValue();
		position.leftMargin =Float.valueOf(0*fracX/1 + PivotX*fracX/1).intValue();
		return position;
	}
}
