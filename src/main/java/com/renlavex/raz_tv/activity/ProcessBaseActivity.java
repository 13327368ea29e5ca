/*
 * Base activity for screens with a top bar. Subclasses call setTopView after setContentView, and
 * the layout must contain progress_top holding process_title, or the lookups return null and
 * setText fails.
 */
package com.renlavex.raz_tv.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.R;

public class ProcessBaseActivity extends BaseActivity {
	public TextView title;
	public RelativeLayout topLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * 顶部布局
	 * 
	 * @param titlestr
	 */
	public void setTopView(String titlestr) {
		topLayout = (RelativeLayout) findViewById(R.id.progress_top);
		title = (TextView) topLayout.findViewById(R.id.process_title);

		title.setText(titlestr);
	}

}
