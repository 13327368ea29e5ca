/*
 * ImageButton that draws a rectangular stroke over its image after the normal drawing. The colour
 * and width come from its setters.
 */
package com.renlavex.raz_tv.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 带边框的ImageButton
 */
public class MyImageButton extends ImageButton {

	public MyImageButton(Context context) {
		super(context);
	}

	public MyImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Both start at 0. Colour 0 is fully transparent, so no border shows until setColour is
	 * called, and stroke width 0 draws a hairline.
	 */
	private int colour;
	private int borderWidth;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = canvas.getClipBounds();
		// Rect right and bottom are exclusive, so they are pulled in by a pixel to keep the line
		// inside the clip. The stroke is centred on the edges, so part of a wide border is cut.
		rect.bottom--;
		rect.right--;
		rect.left++;
		Paint paint = new Paint();
		paint.setColor(colour);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(borderWidth);
		canvas.drawRect(rect, paint);
	}

	/**
	 * 边框宽度
	 */
	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
	}

	/**
	 * 边框颜色
	 */
	public void setColour(int colour) {
		this.colour = colour;
	}

}
