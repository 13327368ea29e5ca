package com.calvanex.api.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of the device match screen (opd_layout_devicefeaturelist) that lays its items out from
 * left to right. The layout inflates it, so it takes the (Context, AttributeSet) constructor.
 */
public class HorizontalListView extends LinearLayout {

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}
}
