/*
 * Draws a SeekBar vertically by giving its base class swapped width and height when measuring and
 * resizing, then rotating the canvas so the horizontal bar appears on its side.
 */
package com.calvanex.api.example;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * @Name: VerticalSeekBar
 * @Desctiption: 垂直seekbar。
 * @Parameter : null
  * 
 */
public class VerticalSeekBar extends SeekBar {

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Both are static, so every instance overwrites the same values on each draw.
	 */
	public static int With = 0;
	public static int Height = 0;

	@Override
	protected synchronized void onDraw(Canvas c) {
		With = this.getWidth();
		Height = this.getHeight();
		// After the -90 rotation and the -height shift, bar position x shows at screen y = height
		// - x, so x = 0 is at the bottom edge.
		c.rotate(-90);
		c.translate(-getHeight(), 0);

		super.onDraw(c);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		// With the specs swapped, the base class measures a horizontal bar, and the result is then
		// swapped back.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}
}
