package com.renlavex.raz_tv.samples.VideoPlayback.ui.SampleAppMenu;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

/**
 * One group of the menu. A click sends the view's command (its tag) to the menu's listener; a
 * toggle whose command fails goes back to its former state.
 */
public class SampleAppMenuGroup implements View.OnClickListener {

	final SampleAppMenu menu;
	final LinearLayout groupView;
	private RadioGroup options;

	SampleAppMenuGroup(SampleAppMenu menu, String title) {
		this.menu = menu;
		groupView = new LinearLayout(menu.activity);
		groupView.setOrientation(LinearLayout.VERTICAL);
		if (title != null) {
			TextView titleView = new TextView(menu.activity);
			titleView.setText(title);
			groupView.addView(titleView);
		}
	}

	public View addItem(String text, int command) {
		TextView item = new TextView(menu.activity);
		item.setText(text);
		item.setFocusable(true);
		return add(item, command);
	}

	public View addToggle(String text, int command, boolean on) {
		Switch toggle = new Switch(menu.activity);
		toggle.setText(text);
		toggle.setChecked(on);
		return add(toggle, command);
	}

	public View addOption(String text, int command, boolean selected) {
		if (options == null) {
			options = new RadioGroup(menu.activity);
			groupView.addView(options);
		}
		RadioButton option = new RadioButton(menu.activity);
		option.setText(text);
		option.setTag(command);
		option.setOnClickListener(this);
		options.addView(option);
		option.setChecked(selected);
		return option;
	}

	private View add(View view, int command) {
		view.setTag(command);
		view.setOnClickListener(this);
		groupView.addView(view);
		return view;
	}

	@Override
	public void onClick(View v) {
		boolean done = menu.listener.menuProcess((Integer) v.getTag());
		if (!done && v instanceof Switch) {
			((CompoundButton) v).setChecked(!((CompoundButton) v).isChecked());
		}
	}
}
